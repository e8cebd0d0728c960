/*
 * Declares the fabric pricing calls: three parameterless lookups that return lists, a map-driven
 * yarn type query, and a map-driven pricing call that returns an ExtJsonForm. Any of them may
 * throw Exception.
 */
package com.meltavo.easyhometextile.api.service;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.api.model.AfterCureView;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.YarnTypeView;

import java.util.List;
import java.util.Map;

public interface FabricPricingService  {

    public List<AfterCureView> GetAfterCure() throws Exception;

    public List<CodeItem> GetExchangeRate() throws Exception;

    public List<CodeItem> GetOrderQuantity() throws Exception;

    public YarnTypeView GetYarnTypeAndDataList(Map<String, String> _map) throws Exception;

    public ExtJsonForm Pricing(Map<String, String> _map) throws Exception;



}
