/*
 * Declares five lookup calls. Each takes a string-to-string parameter map, returns the reply as an
 * ExtJsonForm, and may throw Exception.
 */
package com.meltavo.easyhometextile.api.service;

import com.meltavo.easyhometextile.Json.ExtJsonForm;

import java.util.Map;

public interface PriceCalculationService {
	public ExtJsonForm GetYarnNameList(Map<String, String> _map) throws Exception;

	public ExtJsonForm GetGuXiangList(Map<String, String> _map) throws Exception;

	public ExtJsonForm GetChengFeiList(Map<String, String> _map) throws Exception;

	public ExtJsonForm GetLongvalueList(Map<String, String> _map) throws Exception;

	public ExtJsonForm GetResultList(Map<String, String> _map) throws Exception;
}
