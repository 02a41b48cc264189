/*
 * Gson-mapped payload of a family-upload push. It names the album owner and the album and holds
 * uploadList, with one FamilyUploadInfo per user, each carrying its own media list. getAlbumId
 * fulfils PushExtra. uploadList is null when its key is missing and can be replaced through its
 * setter.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FamilyUploadPushExtra extends PushExtra {

    /** 相册拥有者ID */
    @SerializedName("albumOwnerId") public long albumOwnerId;

    /** 相册ID */
    @SerializedName("albumId") public long albumId;

    /** 上传列表 */
    @SerializedName("uploadList") public List<FamilyUploadInfo> uploadList;

    public long getAlbumOwnerId() {
        return albumOwnerId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public List<FamilyUploadInfo> getUploadList() {
        return uploadList;
    }

    public void setUploadList(List<FamilyUploadInfo> uploadList) {
        this.uploadList = uploadList;
    }

    /**
     * The text is labelled PushFamilyUploadExtra, and each upload entry is printed through its own
     * toString.
     */
    @Override public String toString() {
        return "PushFamilyUploadExtra{" +
                "albumOwnerId=" + albumOwnerId +
                ", albumId=" + albumId +
                ", uploadList=" + uploadList +
                '}';
    }
}
