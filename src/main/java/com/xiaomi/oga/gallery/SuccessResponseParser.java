/*
 * Reads a server reply as a yes or no: true only when a data object exists and its "success" field
 * is true.
 */
package com.xiaomi.oga.gallery;

import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONObject;

class SuccessResponseParser implements JsonParser {
    /**
     * The key inside the data object that decides success; it is never reassigned.
     */
    private String successKey = "success";

    public SuccessResponseParser() {
    }

    @Override
    public Object parse(JSONObject json) {
        return parseSuccess(json);
    }

    public Boolean parseSuccess(JSONObject jsonObject) {
        if (jsonObject == null) {
            return Boolean.valueOf(false);
        }
        JSONObject dataJSONObject = jsonObject.optJSONObject("data");
        // Example: {"data":{"success":"yes"}} gives false, since optBoolean accepts only true or
        // the string "true".
        if (dataJSONObject != null && dataJSONObject.optBoolean(this.successKey)) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }
}
