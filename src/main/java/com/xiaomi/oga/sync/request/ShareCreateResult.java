/*
 * Holds a share url and token, which Gson maps from a response's data object by field name, since
 * no SerializedName is given. A missing data key raises UnretriableException carrying the whole
 * response.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCreateResult {
    public String url;
    public String token;

    public static class ShareCreateResultParser implements JsonParser<ShareCreateResult> {
        @Override
        public ShareCreateResult parse(JSONObject jo) throws UnretriableException {
            try {
                JSONObject data = jo.getJSONObject("data");
                if (data == null) {
                    return null;
                }
                Gson gson = new Gson();
                // Gson ignores keys in data that have no matching field.
                return gson.fromJson(data.toString(), ShareCreateResult.class);
            } catch (JSONException e) {
                throw new UnretriableException(jo.toString());
            }
        }
    }
}
