/*
 * Fetches sea-freight lookup data from the remote OceanFreightService.asmx endpoint through
 * WebServiceHelper.PostMethod and turns the JSON replies into model objects. Two methods read a
 * top-level JSON array and build one CodeItem per element, each holding a single field. The third
 * reads an object whose "rows" member holds an array and copies ten named fields onto one
 * SeaFreightVeiw per row. All three return an empty list, rather than throwing, when the reply is
 * "-1" or blank. Malformed JSON or a non-object element raises a JSONException to the caller.
 */
package com.meltavo.easyhometextile.api.service.impl;

import android.util.Log;

import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.SeaFreightVeiw;
import com.meltavo.easyhometextile.api.service.SeaFreightShareService;
import com.meltavo.easyhometextile.webService.WebServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeaFreightShareServiceImpl implements SeaFreightShareService {
    @Override
    public List<CodeItem> GetHxData() throws Exception {
        List<CodeItem> _listData = new ArrayList<CodeItem>();
        // This operation takes no parameters, so a null map is sent.
        String data = WebServiceHelper.PostMethod(null, "GetHxData", "OceanFreightService.asmx");
        // Because of trim(), a reply of only whitespace counts as empty; it and "-1" both lead to
        // the same empty-list return.
        if (data.equals("-1") || data.trim().length() <= 0) {
            return _listData;
        } else {
            JSONArray jsonArrayData = new JSONArray(data);
            CodeItem codeItem = null;
            for (int i = 0; i < jsonArrayData.length(); i++) {
                JSONObject mainObj = jsonArrayData.getJSONObject(i);
                codeItem = new CodeItem();
                // An element that lacks HX, or has HX set to JSON null, still adds a CodeItem with
                // no value, so the list is as long as the array. For example, [{"HX":"A"},{}]
                // gives two items, the second without a value.
                if (mainObj.has("HX") && !mainObj.isNull("HX"))
                    codeItem.setValue(mainObj.getString("HX"));

                _listData.add(codeItem);
            }
            return _listData;
        }
    }

    @Override
    public List<CodeItem> GetDestinationsGK(Map<String, String> _map) throws Exception {
        List<CodeItem> _listData = new ArrayList<CodeItem>();
        // The remote operation name is spelled GetDestinationsGk, which differs in case from this
        // method's name; it must follow the server's spelling, not the Java name.
        String data = WebServiceHelper.PostMethod(_map, "GetDestinationsGk", "OceanFreightService.asmx");
        if (data.equals("-1") || data.trim().length() <= 0) {
            return _listData;
        } else {
            JSONArray jsonArrayData = new JSONArray(data);
            CodeItem codeItem = null;
            for (int i = 0; i < jsonArrayData.length(); i++) {
                JSONObject mainObj = jsonArrayData.getJSONObject(i);
                codeItem = new CodeItem();
                // Only NAME is read, and any other members of each element are ignored.
                if (mainObj.has("NAME") && !mainObj.isNull("NAME"))
                    codeItem.setValue(mainObj.getString("NAME"));


                _listData.add(codeItem);
            }
            return _listData;
        }
    }

    @Override
    public List<SeaFreightVeiw> GetList(Map<String, String> _map) throws Exception {
        // The map's parameters are logged under the "syso" tag, and _map must be non-null here
        // because toString is called on it.
        Log.i("syso", "====>>" + _map.toString());
        String data = WebServiceHelper.PostMethod(_map, "GetList", "OceanFreightService.asmx");
        List<SeaFreightVeiw> _listData = new ArrayList<SeaFreightVeiw>();
        if (data.equals("-1") || data.trim().length() <= 0) {
            return _listData;
        } else {
            JSONObject jsonObjectData = new JSONObject(data);
            // A reply object with no rows member, or with rows set to null, gives the empty list
            // instead of an error.
            if (jsonObjectData.has("rows") && !jsonObjectData.isNull("rows")) {

                // rows is fetched as text and parsed again into an array, so a value that is not
                // array text raises a JSONException.
                JSONArray jsonArrayData = new JSONArray(jsonObjectData.getString("rows"));
                SeaFreightVeiw seaFreightVeiw = null;
                for (int i = 0; i < jsonArrayData.length(); i++) {
                    JSONObject mainObj = jsonArrayData.getJSONObject(i);
                    seaFreightVeiw = new SeaFreightVeiw();
                    // Each field is copied only when it is present and not JSON null, and
                    // otherwise its setter is never called; getString returns numeric JSON values
                    // as their text form.
                    if (mainObj.has("HYXS") && !mainObj.isNull("HYXS"))
                        seaFreightVeiw.setHYXS(mainObj.getString("HYXS"));
                    if (mainObj.has("YXSJ") && !mainObj.isNull("YXSJ"))
                        seaFreightVeiw.setYXSJ(mainObj.getString("YXSJ"));
                    if (mainObj.has("START_GK") && !mainObj.isNull("START_GK"))
                        seaFreightVeiw.setSTART_GK(mainObj.getString("START_GK"));
                    if (mainObj.has("DESTINATIONS_GK") && !mainObj.isNull("DESTINATIONS_GK"))
                        seaFreightVeiw.setDESTINATIONS_GK(mainObj.getString("DESTINATIONS_GK"));
                    if (mainObj.has("GP20") && !mainObj.isNull("GP20"))
                        seaFreightVeiw.setGP20(mainObj.getString("GP20"));
                    if (mainObj.has("GP40") && !mainObj.isNull("GP40"))
                        seaFreightVeiw.setGP40(mainObj.getString("GP40"));
                    if (mainObj.has("HQ40") && !mainObj.isNull("HQ40"))
                        seaFreightVeiw.setHQ40(mainObj.getString("HQ40"));
                    if (mainObj.has("VOYAGE") && !mainObj.isNull("VOYAGE"))
                        seaFreightVeiw.setVOYAGE(mainObj.getString("VOYAGE"));
                    if (mainObj.has("SHIPCOMPANY") && !mainObj.isNull("SHIPCOMPANY"))
                        seaFreightVeiw.setSHIPCOMPANY(mainObj.getString("SHIPCOMPANY"));
                    if (mainObj.has("HX") && !mainObj.isNull("HX"))
                        seaFreightVeiw.setHX(mainObj.getString("HX"));
                    // Every row is added, even one in which none of the ten fields were found.
                    _listData.add(seaFreightVeiw);
                }
                return _listData;
            } else
                return _listData;

        }

    }
}
