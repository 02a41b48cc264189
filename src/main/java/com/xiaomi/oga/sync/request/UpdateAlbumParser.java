/*
 * Builds an UpdateAlbumResult from a response's data object: the album record when one is present,
 * the success flag, and on failure the integer from errorCode.code. A missing data or success
 * field, or a missing errorCode on failure, becomes UnretriableException carrying the whole
 * response.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAlbumParser implements JsonParser<UpdateAlbumResult> {
    @Override
    public UpdateAlbumResult parse(JSONObject jo) throws UnretriableException {
        UpdateAlbumResult result = new UpdateAlbumResult();
        try {
            JSONObject data = jo.getJSONObject("data");
            final JSONObject album = data.optJSONObject("album");
            if (album != null) {
                Gson gson = new Gson();
                BabyAlbumRecord balbum =gson.fromJson(album.toString(), BabyAlbumRecord.class);
                result.setAlbum(balbum);
            }
            result.setSuccess(data.getBoolean("success"));
            if (!result.isSuccess()) {
                // errorCode is an object whose code is a string, so {"code":"12"} gives 12.
                result.setErrorCode(Integer.valueOf(data.getJSONObject("errorCode").getString("code")));
            }
        } catch (JSONException e) {
            throw new UnretriableException(jo.toString());
        }
        return result;
    }
}
