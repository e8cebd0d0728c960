/*
 * Builds an ExtJsonForm from a response object by copying the Status, Data, errors and Msg keys
 * when they are present.
 */
package com.meltavo.easyhometextile.Json;

import org.json.JSONObject;

public class ExtJsonFormBuilder extends JSONBuilder<ExtJsonForm> {
    @Override
    public ExtJsonForm build(JSONObject jsonObject) throws Exception {
        ExtJsonForm extJsonForm = new ExtJsonForm();
        // Each key is read only when it is present and not JSON null, so absent keys leave the
        // form's field at its default instead of throwing. Key names are case-sensitive, and
        // errors is the one written in lowercase.
        if (jsonObject.has("Status") && !jsonObject.isNull("Status")) {
            extJsonForm.setStatus(jsonObject.getInt("Status"));
        }
        if (jsonObject.has("Data") && !jsonObject.isNull("Data")) {
            extJsonForm.setData(jsonObject.getString("Data"));
        }
        if (jsonObject.has("errors") && !jsonObject.isNull("errors")) {
            extJsonForm.setErrors(jsonObject.getString("errors"));
        }
        if (jsonObject.has("Msg") && !jsonObject.isNull("Msg")) {
            extJsonForm.setMsg(jsonObject.getString("Msg"));
        }
        return extJsonForm;
    }
}
