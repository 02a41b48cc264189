/*
 * Gson-mapped payload of a DeleteMember push. It has no album owner id, so
 * PushInfo.getAlbumOwnerId returns 0 for this type; its album id is the only field
 * PushIntentFactory uses, to open the family-removed screen.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class PushRemoveMemberExtra extends PushExtra {
    @SerializedName("actionUserId")
    public long actionUserId;
    @SerializedName("deletedUserId")
    public long deletedUserId;
    @SerializedName("actionTime")
    public long actionTime;
    @SerializedName("albumId")
    public long albumId;

    @Override
    public long getAlbumId() {
        return albumId;
    }

    @Override
    public String toString() {
        return "PushRemoveMemberExtra{" +
                "actionUserId=" + actionUserId +
                ", deletedUserId=" + deletedUserId +
                ", actionTime=" + actionTime +
                ", albumId=" + albumId +
                '}';
    }
}
