/*
 * Holds a secret code with its create and expire times, which Gson reads from data.secretInfo in a
 * response. A missing data or secretInfo object raises UnretriableException whose message is the
 * whole response.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SecretCodeInfo {
    @SerializedName("code")
    public String code;
    @SerializedName("createTime")
    public long createTime;
    @SerializedName("expireTime")
    public long expireTime;

    public static class SecretCodeInfoParser implements JsonParser<SecretCodeInfo> {
        @Override
        public SecretCodeInfo parse(JSONObject jo) throws UnretriableException {
            try {
                final JSONObject secretInfo = jo.getJSONObject("data")
                        .getJSONObject("secretInfo");
                Gson gson = new Gson();
                // The object is serialized back to text so that Gson can map its fields by their
                // SerializedName keys.
                return gson.fromJson(secretInfo.toString(), SecretCodeInfo.class);
            } catch (JSONException e) {
                throw new UnretriableException(jo.toString());
            }
        }
    }
}
