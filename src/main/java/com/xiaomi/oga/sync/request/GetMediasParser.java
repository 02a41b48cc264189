/*
 * Maps the data object of a media list response onto GetMediasResult with Gson; a missing data
 * object becomes UnretriableException carrying the full response text.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMediasParser implements JsonParser<GetMediasResult> {
    @Override
    public GetMediasResult parse(JSONObject result) throws UnretriableException {
        try {
            JSONObject data = result.getJSONObject("data");
            Gson gson = new Gson();
            // Keys absent from data keep Java defaults.
            return gson.fromJson(data.toString(), GetMediasResult.class);
        } catch (JSONException e) {
            throw new UnretriableException(result.toString());
        }
    }
}
