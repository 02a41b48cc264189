/*
 * Gson-mapped payload of an explore push, holding the album owner, the album id and an exploreType
 * string. getAlbumId fulfils PushExtra. exploreType has no getter, so it is read only through its
 * public field or seen in toString.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class ExplorePushExtra extends PushExtra {

    /** 相册拥有者ID */
    @SerializedName("albumOwnerId") public long albumOwnerId;

    /** 相册ID */
    @SerializedName("albumId") public long albumId;

    /**
     * 精选提醒类型
     */
    @SerializedName("exploreType") public String exploreType;

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public long getAlbumOwnerId() {
        return albumOwnerId;
    }

    /**
     * The text is labelled PushExploreExtra, and exploreType is printed unquoted.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PushExploreExtra{");
        sb.append("albumOwnerId=").append(albumOwnerId);
        sb.append(", albumId=").append(albumId);
        sb.append(", exploreType=").append(exploreType);
        sb.append('}');
        return sb.toString();
    }
}
