/*
 * Base for parsers that turn one JSONObject into a T, with a settable root.
 */
package com.meltavo.easyhometextile.Json;

import org.json.JSONObject;

public abstract class JSONBuilder<T> {
    protected String root = "";

    public abstract T build(JSONObject jsonObject) throws Exception;

    public void setRoot(String root) {
        this.root = root;
    }
}
