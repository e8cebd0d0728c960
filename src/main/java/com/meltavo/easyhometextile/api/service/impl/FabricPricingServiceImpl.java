/*
 * Wraps each FabricPricingForApp.asmx operation in a typed result. It posts the operation name,
 * plus an optional parameter map, through WebServiceHelper.PostMethod, then copies the JSON reply
 * onto model objects field by field with org.json. The three list lookups send no parameters and
 * expect a top-level array; GetYarnTypeAndDataList and Pricing send the caller's map and expect a
 * top-level object. The class keeps no fields, so the calls can be made in any order. A malformed
 * reply or a field of the wrong type raises a JSONException that reaches the caller.
 */
package com.meltavo.easyhometextile.api.service.impl;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.api.model.AfterCureView;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.DataListView;
import com.meltavo.easyhometextile.api.model.YarnTypeView;
import com.meltavo.easyhometextile.api.service.FabricPricingService;
import com.meltavo.easyhometextile.webService.WebServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls FabricPricingForApp.asmx through WebServiceHelper.PostMethod. A reply of exactly "-1" is
 * treated as failure, and the list methods then return an empty list, never null.
 */
public class FabricPricingServiceImpl implements FabricPricingService {

    /**
     * Every array element yields one AfterCureView, even when all four keys are missing or null;
     * such keys just leave their setters uncalled.
     */
    public List<AfterCureView>GetAfterCure() throws Exception{
        List<AfterCureView> _listData=new ArrayList<>();
        String _msg=WebServiceHelper.PostMethod(null,"GetAfterCure","FabricPricingForApp.asmx");
        if (!_msg.equals("-1")) {
            // Any reply other than "-1" must be a JSON array text, or this constructor throws.
            JSONArray _jsonArray = new JSONArray(_msg);
            for (int i=0;i<_jsonArray.length();i++) {
                AfterCureView item = new AfterCureView();
                JSONObject _object=_jsonArray.getJSONObject(i);
                if (_object.has("SYSNUMBER") && !_object.isNull("SYSNUMBER")) {
                    item.setSYSNUMBER(_object.getString("SYSNUMBER"));
                }
                if (_object.has("NAME") && !_object.isNull("NAME")) {
                    item.setNAME(_object.getString("NAME"));
                }
                if (_object.has("PRICE") && !_object.isNull("PRICE")) {
                    // PRICE and HCLSL are read with getInt, so a numeric value with a fraction is
                    // cut to its integer part (12.8 becomes 12), and text that is not numeric
                    // throws and loses the whole list.
                    item.setPRICE(_object.getInt("PRICE"));
                }
                if (_object.has("HCLSL") && !_object.isNull("HCLSL")) {
                    item.setHCLSL(_object.getInt("HCLSL"));
                }
                _listData.add(item);
            }
            return _listData;
        }
        return _listData;
    }

    public List<CodeItem>GetExchangeRate() throws Exception{
        List<CodeItem> _listData=new ArrayList<>();
        String _msg=WebServiceHelper.PostMethod(null,"GetExchangeRate","FabricPricingForApp.asmx");
        if (!_msg.equals("-1")) {
            JSONArray _jsonArray = new JSONArray(_msg);
            for (int i=0;i<_jsonArray.length();i++) {
                CodeItem item = new CodeItem();
                JSONObject _object=_jsonArray.getJSONObject(i);
                if (_object.has("NAME") && !_object.isNull("NAME")) {
                    // The JSON NAME goes into the item's value and VALUE into its key. For
                    // example, a row {NAME: "X", VALUE: 7.1} gives key "7.1" and value "X".
                    item.setValue(_object.getString("NAME"));
                }
                if (_object.has("VALUE") && !_object.isNull("VALUE")) {
                    item.setKey(_object.getString("VALUE"));
                }
                _listData.add(item);
            }
            return _listData;
        }
        return _listData;
    }


    public List<CodeItem>GetOrderQuantity() throws Exception{
        List<CodeItem> _listData=new ArrayList<>();
        String _msg=WebServiceHelper.PostMethod(null,"GetOrderQuantity","FabricPricingForApp.asmx");
        if (!_msg.equals("-1")) {
            JSONArray _jsonArray = new JSONArray(_msg);
            for (int i=0;i<_jsonArray.length();i++) {
                CodeItem item = new CodeItem();
                JSONObject _object=_jsonArray.getJSONObject(i);
                if (_object.has("NAME") && !_object.isNull("NAME")) {
                    item.setValue(_object.getString("NAME"));
                }
                // Same layout as GetExchangeRate, with SYSNUMBER as the key and NAME as the
                // display value.
                if (_object.has("SYSNUMBER") && !_object.isNull("SYSNUMBER")) {
                    item.setKey(_object.getString("SYSNUMBER"));
                }
                _listData.add(item);
            }
            return _listData;
        }
        return _listData;
    }

    /**
     * Builds one YarnTypeView from a top-level object that holds four string-list sections and a
     * DataList of row objects. A section that is absent or null leaves its setter uncalled, and a
     * "-1" reply returns the view with nothing set.
     */
    public YarnTypeView GetYarnTypeAndDataList(Map<String, String> _map) throws Exception{
        YarnTypeView view=new YarnTypeView();
        String _msg=WebServiceHelper.PostMethod(_map,"GetYarnTypeAndDataList","FabricPricingForApp.asmx");
        if (!_msg.equals("-1")) {
            JSONObject jsonObject = new JSONObject(_msg);
            if (jsonObject.has("Element") && !jsonObject.isNull("Element")) {
                // The section is fetched with getString and then parsed again. With Android's
                // org.json this accepts either a nested array or an array encoded as a string.
                JSONArray subArray=new JSONArray(jsonObject.getString("Element"));
                List<String> subList=new ArrayList<>();
                for(int i=0;i<subArray.length();i++){
                    // Elements are coerced to text, so a number 40 is stored as "40".
                    subList.add(subArray.getString(i));
                }
                view.setElement(subList);
            }
            if (jsonObject.has("LongValue") && !jsonObject.isNull("LongValue")) {
                // Same read-as-text-then-parse pattern as Element. This top-level LongValue list
                // is separate from the LongValue string on each DataList row.
                JSONArray subArray=new JSONArray(jsonObject.getString("LongValue"));
                List<String> subList=new ArrayList<>();
                for(int i=0;i<subArray.length();i++){
                    subList.add(subArray.getString(i));
                }
                view.setLongValue(subList);
            }
            if (jsonObject.has("GuXian") && !jsonObject.isNull("GuXian")) {
                JSONArray subArray=new JSONArray(jsonObject.getString("GuXian"));
                List<String> subList=new ArrayList<>();
                for(int i=0;i<subArray.length();i++){
                    subList.add(subArray.getString(i));
                }
                view.setGuXian(subList);
            }
            if (jsonObject.has("ChenFenBi") && !jsonObject.isNull("ChenFenBi")) {
                JSONArray subArray=new JSONArray(jsonObject.getString("ChenFenBi"));
                List<String> subList=new ArrayList<>();
                for(int i=0;i<subArray.length();i++){
                    subList.add(subArray.getString(i));
                }
                view.setChenFenBi(subList);
            }
            if (jsonObject.has("DataList") && !jsonObject.isNull("DataList")) {
                // Each DataList element must be an object. Every element yields a DataListView,
                // and only its present, non-null keys are set, all as strings.
                JSONArray subArray=new JSONArray(jsonObject.getString("DataList"));
                List<DataListView> subList=new ArrayList<>();
                for(int i=0;i<subArray.length();i++){
                    JSONObject _subObject=subArray.getJSONObject(i);
                    DataListView item=new DataListView();
                    if(_subObject.has("ElementName") && !_subObject.isNull("ElementName")) {
                        item.setElementName(_subObject.getString("ElementName"));
                    }
                    // The key is matched exactly as spelled, YranName, so the reply must use that
                    // spelling for this field to be filled.
                    if(_subObject.has("YranName") && !_subObject.isNull("YranName")){
                        item.setYranName(_subObject.getString("YranName"));
                    }
                    if(_subObject.has("LongValue") && !_subObject.isNull("LongValue")) {
                        item.setLongValue(_subObject.getString("LongValue"));
                    }
                    if(_subObject.has("GUXIAN") && !_subObject.isNull("GUXIAN")) {
                        item.setGUXIAN(_subObject.getString("GUXIAN"));
                    }
                    if(_subObject.has("CHENGFEI") && !_subObject.isNull("CHENGFEI")) {
                        item.setCHENGFEI(_subObject.getString("CHENGFEI"));
                    }
                    subList.add(item);
                }
                view.setDataList(subList);
            }
        }
        return view;
    }

    /**
     * Converts the pricing reply into an ExtJsonForm. Success true gives status 1 and false gives
     * 0; a missing or null Success leaves status unset. Message and Data are copied as text.
     */
    public ExtJsonForm Pricing(Map<String, String> _map) throws Exception{
        String _msg=WebServiceHelper.PostMethod(_map,"Pricing","FabricPricingForApp.asmx");
        ExtJsonForm json=new ExtJsonForm();
        if (!_msg.equals("-1")) {
            JSONObject jsonObject = new JSONObject(_msg);
            if (jsonObject.has("Success") && !jsonObject.isNull("Success")) {
                if(jsonObject.getBoolean("Success")){
                    json.setStatus(1);
                }
                else{
                    json.setStatus(0);
                }
            }
            if (jsonObject.has("Message") && !jsonObject.isNull("Message")) {
                json.setMsg(jsonObject.getString("Message"));
            }
            if (jsonObject.has("Data") && !jsonObject.isNull("Data")) {
                // Data is read with getString, so a nested object or array is stored as its JSON
                // text for the caller to parse.
                json.setData(jsonObject.getString("Data"));
            }
        }
        else{
            // A "-1" reply becomes status 0 with an empty message and no data, so the caller sees
            // the same status as for an explicit Success false.
            json.setStatus(0);
            json.setMsg("");
        }
        return  json;
    }
}
