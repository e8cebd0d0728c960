/*
 * Turns server reply text into app objects. parseJson fills an ExtJsonForm envelope, and three
 * card readers each pull a named array out of an object and hand it to Jackson.getList as CardView
 * items. parseClass binds JSON text directly onto a given class. All methods are static and share
 * no state.
 */
package com.meltavo.easyhometextile.api.service.impl;

import com.meltavo.easyhometextile.Json.ExtJsonForm;
import com.meltavo.easyhometextile.Json.Jackson;
import com.meltavo.easyhometextile.api.model.CardView;

import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class ParseJson {
    public static ExtJsonForm parseJson(String strJson)throws Exception{
        JSONObject jsonObject = new JSONObject(strJson);
        ExtJsonForm json = new ExtJsonForm();
        // Each of status, msg, errors and data is copied only when present and non-null. Status
        // must be an integer, while errors and data are read as text, so a nested object lands in
        // data as its JSON string.
        if (jsonObject.has("status") && !jsonObject.isNull("status")) {
            json.setStatus(jsonObject.getInt("status"));
        }
        if (jsonObject.has("msg") && !jsonObject.isNull("msg")) {
            json.setMsg(jsonObject.getString("msg"));
        }
        if (jsonObject.has("errors") && !jsonObject.isNull("errors")) {
            json.setErrors(jsonObject.getString("errors"));
        }
        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
            json.setData(jsonObject.getString("data"));
        }
        return json;
    }

    public static List<CardView> parseCard(String str) throws Exception {
        JSONObject jsonObject = new JSONObject(str);
        String data = "";
        if (jsonObject.has("myNameCard") && !jsonObject.isNull("myNameCard")) {
            data = jsonObject.getString("myNameCard");
        }
        JSONArray subArray = new JSONArray(data);
        // The array's elements are turned into CardView objects by Jackson.getList.
        List<CardView> _list = Jackson.getList(subArray, CardView.class);
        return _list;
    }

    public static List<CardView> getListClubs(String str) throws Exception {

        // Delegates to parseCard, so it also reads the myNameCard array.
        return ParseJson.parseCard(str);
    }

    public static List<CardView> getFindFriends(String str) throws Exception {
        JSONObject jsonObject = new JSONObject(str);
        String data = "";
        if (jsonObject.has("nameCards") && !jsonObject.isNull("nameCards")) {
            data = jsonObject.getString("nameCards");
        }
        JSONArray subArray = new JSONArray(data);
        List<CardView> _list = Jackson.getList(subArray, CardView.class);
        return _list;
    }

	public static List<CardView> getNewFriends(String str) throws Exception {
		JSONObject jsonObject = new JSONObject(str);
		String data = "";
		// The three card readers differ only in the key they read: myNameCard, nameCards or list.
		if (jsonObject.has("list") && !jsonObject.isNull("list")) {
			data = jsonObject.getString("list");
		}
		JSONArray subArray = new JSONArray(data);
		List<CardView> _list = Jackson.getList(subArray, CardView.class);
		return _list;
	}

    public static <T> Object parseClass(String strData,Class<T> instance)throws Exception{
        ObjectMapper mapper = new ObjectMapper();
        // Turning off FAIL_ON_UNKNOWN_PROPERTIES makes JSON properties with no matching field get
        // ignored instead of failing. A new ObjectMapper is built on every call, and the caller
        // must cast the returned Object.
        mapper.getDeserializationConfig().set(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        Object obj = mapper.readValue(strData, instance);
        return obj;
    }

}
