/*
 * Gson-mapped payload of a Like push. PushInfo reads its album and owner ids when the type is
 * Like, and PushIntentFactory passes the album id to the message list.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class PushLikeExtra extends PushExtra {
    @SerializedName("albumOwnerId")
    public long albumOwnerId;
    @SerializedName("albumId")
    public long albumId;
    @SerializedName("groupId")
    public long groupId;
    /**
     * Group and actionUserId are only exposed through getters and toString.
     */
    @SerializedName("actionUserId")
    public long actionUserId;

    public long getAlbumOwnerId() {
        return albumOwnerId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getActionUserId() {
        return actionUserId;
    }

    @Override
    public String toString() {
        return "PushLikeExtra{" +
                "albumOwnerId=" + albumOwnerId +
                ", albumId=" + albumId +
                ", groupId=" + groupId +
                ", actionUserId=" + actionUserId +
                '}';
    }
}
