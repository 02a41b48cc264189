/*
 * Gson-mapped payload of a NewMember push: the album owner id, album id and newMemberId. PushInfo
 * dispatches to it for both album getters, and PushIntentFactory opens the message list for its
 * album id.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class PushNewMemberExtra extends PushExtra {
    @SerializedName("albumOwnerId")
    public long albumOwnerId;
    @SerializedName("albumId")
    public long albumId;
    @SerializedName("newMemberId")
    public long newMemberId;

    public long getAlbumOwnerId() {
        return albumOwnerId;
    }

    @Override
    public long getAlbumId() {
        return albumId;
    }

    public long getNewMemberId() {
        return newMemberId;
    }

    @Override
    public String toString() {
        return "PushNewMemberExtra{" +
                "albumOwnerId=" + albumOwnerId +
                ", albumId=" + albumId +
                ", newMemberId=" + newMemberId +
                '}';
    }
}
