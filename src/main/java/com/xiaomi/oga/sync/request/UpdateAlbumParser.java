package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads data.album, which is optional, and data.success, which is required. The error code is read
 * only when success is false.
 */
public class UpdateAlbumParser implements JsonParser<UpdateAlbumResult> {
    @Override
    public UpdateAlbumResult parse(JSONObject jo) throws UnretriableException {
        UpdateAlbumResult storagePageName = new UpdateAlbumResult();
        try {
            JSONObject croppedObject = jo.getJSONObject("data");
            final JSONObject album = croppedObject.optJSONObject("album");
            if (album != null) {
                Gson gson = new Gson();
                BabyAlbumRecord balbum =gson.fromJson(album.toString(), BabyAlbumRecord.class);
                storagePageName.setAlbum(balbum);
            }
            storagePageName.setSuccess(croppedObject.getBoolean("success"));
            if (!storagePageName.isSuccess()) {
                // The code is nested as a string. For example, "errorCode": {"code": "10001"}
                // gives 10001.
                storagePageName.setErrorCode(Integer.valueOf(croppedObject.getJSONObject("errorCode").getString("code")));
            }
        } catch (JSONException e) {
            throw new UnretriableException(jo.toString());
        }
        return storagePageName;
    }
}
