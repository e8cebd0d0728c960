/*
 * Bridges org.json and Jackson. getList decodes each element of a JSONArray into the given class,
 * and getJSONObject serializes any object with Jackson and reparses the text as an org.json
 * JSONObject.
 */
package com.meltavo.easyhometextile.Json;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class Jackson {
    public static <T> List<T> getList(JSONArray array, Class<T> c) throws Exception {
        List<T> list = new ArrayList<>();
        ObjectMapper objectMapper = new ObjectMapper();
        // An empty array yields an empty list; the first element that fails to decode aborts the
        // whole call with its exception.
        for (int i = 0; i < array.length(); i++) {
            T t = objectMapper.readValue(array.getString(i), c);
            list.add(t);
        }
        return list;
    }

    public static JSONObject getJSONObject(Object o) throws Exception {
        StringWriter sw = new StringWriter();
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.writeValue(sw, o);
        JSONObject jsonObj = new JSONObject(sw.toString());
        return jsonObj;
    }
}
