/*
 * Gson body that names an album by owner id and album id, serialized as albumOwnerId and albumId.
 */
package com.xiaomi.oga.sync.request;

import com.google.gson.annotations.SerializedName;

public class SecretToJoinAlbum {
    @SerializedName("albumOwnerId")
    public long albumOwnerId;
    @SerializedName("albumId")
    public long albumId;

    public SecretToJoinAlbum(long ownerId, long id) {
        this.albumOwnerId =ownerId;
        this.albumId = id;
    }
}
