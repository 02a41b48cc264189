/*
 * Turns a server response into one album record by reading data.album with Gson.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONObject;

public class AlbumParser implements JsonParser<BabyAlbumRecord> {
    @Override
    public BabyAlbumRecord parse(JSONObject result) {
        // A missing data or album object yields null rather than an exception, so callers must
        // null-check; optJSONObject also gives null when the value is not an object.
        JSONObject dataJson = result.optJSONObject("data");
        if (dataJson == null) {
            return null;
        }
        JSONObject albumJson = dataJson.optJSONObject("album");
        if (albumJson == null) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(albumJson.toString(), BabyAlbumRecord.class);
    }
}
