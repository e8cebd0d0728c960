/*
 * Declares the trade data lookups. Most take a string-to-string parameter map and return typed
 * model lists rather than a raw reply. The CHN, Usa and Sa product name calls are each paired with
 * a supplier or buyer data call, and two year-list calls also take an Android Context. Only
 * GetCantonAndCountryList returns an ExtJsonForm.
 */
package com.meltavo.easyhometextile.api.service;

import android.content.Context;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.EuropeDataView;
import com.meltavo.easyhometextile.api.model.ProNameView;
import com.meltavo.easyhometextile.api.model.PurchaserAndSupplierNumberView;
import com.meltavo.easyhometextile.api.model.SaBuyerDataView;
import com.meltavo.easyhometextile.api.model.StatisticsView;
import com.meltavo.easyhometextile.api.model.SupplierView;
import com.meltavo.easyhometextile.api.model.UsaBuyerDataView;

import java.util.List;
import java.util.Map;

public interface TradeDataService {
    public List<ProNameView> GetCHNProName(Map<String, String> _map) throws Exception;
    public List<SupplierView> GetCHNSupplierData(Map<String, String> _map) throws Exception;
    public List<ProNameView> GetUsaProName(Map<String, String> _map) throws Exception;
    public List<UsaBuyerDataView> GetUsaBuyerData(Map<String, String> _map) throws Exception;
    /**
     * Unlike the other ProNameView calls, this one takes no parameter map.
     */
    public List<ProNameView> GetRusProName() throws Exception;
    public List<StatisticsView> GetStatisticsData(Map<String, String> _map) throws Exception;
    /**
     * This is one of the two calls here that need a Context in addition to the map; GetSaYearList
     * is the other.
     */
    public List<CodeItem> GetStatisticsYearList(Map<String, String> _map,Context _context) throws Exception;
    public List<ProNameView> GetSaProName(Map<String, String> _map) throws Exception;
    public List<SaBuyerDataView> GetSaBuyerData(Map<String, String> _map) throws Exception;
    public List<CodeItem> GetSaYearList(Map<String, String> _map,Context _context) throws Exception;
    /**
     * Returns a single view rather than a list, and takes no parameters.
     */
    public PurchaserAndSupplierNumberView GetPurchaserAndSupplierNumber() throws Exception;
    public ExtJsonForm GetCantonAndCountryList() throws Exception;
    public List<EuropeDataView> getEuropeData(Map<String, String> _map) throws Exception;

}
