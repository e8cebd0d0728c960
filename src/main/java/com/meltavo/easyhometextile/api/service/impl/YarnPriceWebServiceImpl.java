package com.meltavo.easyhometextile.api.service.impl;

import android.content.Context;

import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.YarnPriceView;
import com.meltavo.easyhometextile.api.service.YarnPriceWebService;
import com.meltavo.easyhometextile.webService.WebServiceHelper;

import java.util.List;
import java.util.Map;

public class YarnPriceWebServiceImpl implements YarnPriceWebService {

    @Override
    public List<CodeItem> getYarnNameList(Context context, Map<String, String> _map) throws Exception {
        // This service is addressed with the "?wsdl" suffix, unlike UserServiceForApp.asmx, and
        // the name is passed to PostMethod unchanged.
        String jsonString = WebServiceHelper.PostMethod(_map,"GetYarnNameList","YarnPriceWebService.asmx?wsdl");
        // Fully qualified: this package has its own ParseJson class
        return com.meltavo.easyhometextile.webService.ParseJson.getYarnNameList(context,jsonString);
    }

    @Override
    public List<YarnPriceView> getResultList(Context context, Map<String, String> _map) throws Exception {
        String jsonString = WebServiceHelper.PostMethod(_map,"GetResultList","YarnPriceWebService.asmx?wsdl");
        // The parser takes the Context as well as the raw response string.
        return com.meltavo.easyhometextile.webService.ParseJson.getResultList(context,jsonString);
    }

}
