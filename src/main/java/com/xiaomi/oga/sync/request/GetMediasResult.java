/*
 * Gson-mapped page of media entries with a more-pages flag, a watermark and an extra info string,
 * exposed through getters.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.repo.tables.protocal.MediaInfo;

import java.util.List;

public class GetMediasResult {
    @SerializedName("medias")
    public List<MediaInfo> medias;
    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("watermark")
    public long watermark;
    @SerializedName("extraInfo")
    public String extraInfo;

    public List<MediaInfo> getMedias() {
        return medias;
    }

    public long getWatermark() {
        return watermark;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
