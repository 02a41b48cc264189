/*
 * Reads data.thumbnails from a response as a map from id to ThumbnailInfo; a missing level or
 * non-object value becomes UnretriableException with the full response text.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.sync.task.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThumbnailsUrlParser implements JsonParser<Map<Long, ThumbnailInfo>> {
    @Override
    public Map<Long, ThumbnailInfo> parse(JSONObject result) throws UnretriableException {
        try {
            JSONObject thumbJson = result.getJSONObject("data").getJSONObject("thumbnails");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic Map<Long, ThumbnailInfo> type
            // that erasure would drop, letting Gson turn each JSON string key into a Long.
            Type type = new TypeToken<Map<Long, ThumbnailInfo>>() {
            }.getType();
            return gson.fromJson(thumbJson.toString(), type);
        } catch (JSONException e) {
            throw new UnretriableException(result.toString());
        }
    }
}
