/*
 * Parses a paged response object into an ExtGridLoad, decoding each pageData entry through
 * Jackson.getList into the element class given to the constructor.
 */
package com.meltavo.easyhometextile.Json;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtGridLoadBuilder extends JSONBuilder<ExtGridLoad> {
    private Class<?> c;

    public <T> ExtGridLoadBuilder(Class<T> c) {
        this.c = c;
    }

    @Override
    public ExtGridLoad build(JSONObject jsonObject) throws Exception {
        ExtGridLoad extGridLoad = new ExtGridLoad();
        // Defaults to 0, so a missing or JSON-null totalCount still yields a number; pageData, by
        // contrast, stays null when it is absent.
        extGridLoad.setTotalCount(0L);
        if (jsonObject.has("totalCount") && !jsonObject.isNull("totalCount")) {
            extGridLoad.setTotalCount(jsonObject.getLong("totalCount"));
        }
        if (jsonObject.has("pageData") && !jsonObject.isNull("pageData")) {
            JSONArray array = jsonObject.getJSONArray("pageData");
            List<?> list = Jackson.getList(array, this.c);
            extGridLoad.setPageData(list);
        }
        return extGridLoad;
    }
}
