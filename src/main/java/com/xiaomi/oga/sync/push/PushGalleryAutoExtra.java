/*
 * Gson-mapped payload for a GalleryAuto push: the album owner, album and uploader ids plus a list
 * of media display entries. PushInfo reads its album and owner ids when the push type is
 * GalleryAuto, and PushIntentFactory uses its album id to open the message list.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushGalleryAutoExtra extends PushExtra {
    @SerializedName("albumOwnerId")
    public long albumOwnerId;
    @SerializedName("albumId")
    public long albumId;
    @SerializedName("uploaderId")
    public long uploaderId;
    /**
     * Stays null when the JSON has no medias key; setMedias replaces the whole list reference.
     */
    @SerializedName("medias")
    public List<MediaDisplayMeta> medias;

    public long getAlbumOwnerId() {
        return albumOwnerId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public long getUploaderId() {
        return uploaderId;
    }

    public List<MediaDisplayMeta> getMedias() {
        return medias;
    }

    public void setMedias(List<MediaDisplayMeta> medias) {
        this.medias = medias;
    }

    @Override
    public String toString() {
        return "PushGalleryAutoExtra{" +
                "albumOwnerId=" + albumOwnerId +
                ", albumId=" + albumId +
                ", uploaderId=" + uploaderId +
                ", mediaIds=" + medias +
                '}';
    }
}
