/*
 * Declares three sea freight calls: a map-filtered list of SeaFreightVeiw rows, a parameterless
 * CodeItem list and a map-filtered CodeItem list.
 */
package com.meltavo.easyhometextile.api.service;

import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.SeaFreightVeiw;

import java.util.List;
import java.util.Map;

public interface SeaFreightShareService {
    public List<SeaFreightVeiw> GetList(Map<String, String> _map) throws Exception;
    public List<CodeItem> GetHxData() throws Exception;
    public List<CodeItem> GetDestinationsGK(Map<String, String> _map) throws Exception;
}
