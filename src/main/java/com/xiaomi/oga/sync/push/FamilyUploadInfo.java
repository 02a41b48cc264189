/*
 * Gson-mapped entry that pairs one user id with the MediaDisplayMeta items taken from the JSON
 * "medias" array. medias stays null when that key is absent.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamilyUploadInfo {

    @SerializedName("userId") public long userId;

    @SerializedName("medias") public List<MediaDisplayMeta> medias;

    public long getUserId() {
        return userId;
    }

    public List<MediaDisplayMeta> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaDisplayMeta> medias) {
        this.medias = medias;
    }

    /**
     * The medias list is printed under the label mediaIds.
     */
    @Override public String toString() {
        return "FamilyUploadInfo{" +
                "userId=" + userId +
                ", mediaIds=" + medias +
                '}';
    }
}
