/*
 * Result of a media update, holding the returned MediaInfo, a success flag and an error code.
 * UpdateMediaParser fills it from a response's data object: media when present, success every
 * time, and errorCode.code parsed as an integer only on failure. A missing data or success field,
 * or a missing errorCode on failure, raises UnretriableException carrying the whole response.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMediaResult {
    @SerializedName("media")
    public MediaInfo mediaInfo;
    @SerializedName("success")
    public boolean success;
    /**
     * Stays 0 unless the parser saw a failed update.
     */
    @SerializedName("errorCode")
    public int errorCode;

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public static class UpdateMediaParser implements JsonParser<UpdateMediaResult> {
        @Override
        public UpdateMediaResult parse(JSONObject jo) throws UnretriableException {
            UpdateMediaResult result = new UpdateMediaResult();
            try {
                JSONObject data = jo.getJSONObject("data");
                // optJSONObject gives null when media is absent, so mediaInfo stays null instead
                // of the parse failing.
                final JSONObject media = data.optJSONObject("media");
                if (media != null) {
                    Gson gson = new Gson();
                    result.setMediaInfo(gson.fromJson(media.toString(), MediaInfo.class));
                }
                result.setSuccess(data.getBoolean("success"));
                if (!result.isSuccess()) {
                    // errorCode arrives as an object with a string code, so {"code":"12"} gives
                    // 12, while the field itself is a plain int.
                    result.setErrorCode(Integer.valueOf(data.getJSONObject("errorCode").getString("code")));
                }
            } catch (JSONException e) {
                throw new UnretriableException(jo.toString());
            }
            return result;
        }
    }
}
