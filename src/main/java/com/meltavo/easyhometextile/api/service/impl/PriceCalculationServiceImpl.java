/*
 * Forwards five price-calculation lookups to the remote PriceCalculationService.asmx endpoint
 * through WebServiceHelper.PostMethod. Each call passes on the caller's parameter map and an
 * operation name that equals the Java method's own name. Every method wraps the reply the same way
 * in a new ExtJsonForm: the reply "-1" gives status 0 with no data, and any other reply gives
 * status 1 with the raw string as data. Calls share no state, and exceptions from the web call
 * reach the caller unchanged.
 */
package com.meltavo.easyhometextile.api.service.impl;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.api.service.PriceCalculationService;
import com.meltavo.easyhometextile.webService.WebServiceHelper;

import java.util.Map;

public class PriceCalculationServiceImpl implements PriceCalculationService {
    @Override
    public ExtJsonForm GetLongvalueList(Map<String, String> _map) throws Exception {
        // The operation name string must match the remote method exactly; here it is the same as
        // this Java method's name.
        String data = WebServiceHelper.PostMethod(_map, "GetLongvalueList", "PriceCalculationService.asmx");
        ExtJsonForm extJsonForm = new ExtJsonForm();
        // Only the exact string "-1" counts as failure, so an empty reply still gets status 1 with
        // empty data; a reply of "[]" gives status 1 and data "[]".
        if (data.equals("-1")) {
            extJsonForm.setStatus(0);
        } else {
            extJsonForm.setStatus(1);
            // The reply is stored unparsed, so the caller must decode the JSON itself.
            extJsonForm.setData(data);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm GetYarnNameList(Map<String, String> _map) throws Exception {
        String data = WebServiceHelper.PostMethod(_map, "GetYarnNameList", "PriceCalculationService.asmx");
        ExtJsonForm extJsonForm = new ExtJsonForm();
        if (data.equals("-1")) {
            extJsonForm.setStatus(0);
        } else {
            extJsonForm.setStatus(1);
            extJsonForm.setData(data);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm GetChengFeiList(Map<String, String> _map) throws Exception {
        String data = WebServiceHelper.PostMethod(_map, "GetChengFeiList", "PriceCalculationService.asmx");
        ExtJsonForm extJsonForm = new ExtJsonForm();
        if (data.equals("-1")) {
            extJsonForm.setStatus(0);
        } else {
            extJsonForm.setStatus(1);
            extJsonForm.setData(data);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm GetGuXiangList(Map<String, String> _map) throws Exception {
        String data = WebServiceHelper.PostMethod(_map, "GetGuXiangList", "PriceCalculationService.asmx");
        ExtJsonForm extJsonForm = new ExtJsonForm();
        if (data.equals("-1")) {
            extJsonForm.setStatus(0);
        } else {
            extJsonForm.setStatus(1);
            extJsonForm.setData(data);
        }
        return extJsonForm;
    }

    @Override
    public ExtJsonForm GetResultList(Map<String, String> _map) throws Exception {
        String data = WebServiceHelper.PostMethod(_map, "GetResultList", "PriceCalculationService.asmx");
        ExtJsonForm extJsonForm = new ExtJsonForm();
        if (data.equals("-1")) {
            extJsonForm.setStatus(0);
        } else {
            extJsonForm.setStatus(1);
            extJsonForm.setData(data);
        }
        return extJsonForm;
    }
}
