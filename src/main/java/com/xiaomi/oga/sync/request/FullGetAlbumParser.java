/*
 * Builds a FullGetAlbumResult from an album list response. Each entry's content object becomes a
 * BabyAlbumRecord, its status string is recorded alongside it, and then the paging flag and
 * watermark are read. A missing result or data gives null, while malformed required fields raise
 * UnretriableException.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.Gson;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.task.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullGetAlbumParser implements JsonParser<FullGetAlbumResult> {
    @Override
    public FullGetAlbumResult parse(JSONObject result) throws UnretriableException {
        FullGetAlbumResult albumResult = new FullGetAlbumResult();
        try {
            // A null result returns here, before the catch block could call toString on it.
            if (result == null) {
                Logger.d(this, "result is null");
                return null;
            }
            JSONObject data = result.optJSONObject("data");
            if (data == null) {
                Logger.d(this, "data for full album is null");
                return null;
            }

            Logger.i(this, "SyncAlbumTask getting album result %s", result);
            // A missing albums array is allowed and leaves both lists empty, but hasMore and
            // watermark are still required.
            JSONArray albums = data.optJSONArray("albums");
            if (albums != null) {
                Gson gson = new Gson();
                for (int i = 0; i < albums.length(); i++) {
                    // Each entry must hold a content object; a missing one throws and aborts the
                    // whole parse, discarding albums already added.
                    JSONObject albumJson = albums.getJSONObject(i);

                    BabyAlbumRecord albumRecord = gson.fromJson(albumJson.getJSONObject("content")
                                                                        .toString(),
                            BabyAlbumRecord.class);
                    // re-apply the members after deserializing from Json
                    albumRecord.setMembers(albumRecord.getMembers());
                    albumResult.addAlbum(albumRecord);
                    // optString gives an empty string when status is absent, so the status list
                    // stays the same length as the album list.
                    albumResult.addStatus(albumJson.optString("status"));
                }
            }

            // getBoolean and getLong throw when these keys are missing or not convertible, which
            // ends in UnretriableException.
            albumResult.setHasMore(data.getBoolean("hasMore"));
            albumResult.setWatermark(data.getLong("watermark"));

        } catch (JSONException e) {
            throw new UnretriableException(result.toString());
        }
        return albumResult;
    }
}
