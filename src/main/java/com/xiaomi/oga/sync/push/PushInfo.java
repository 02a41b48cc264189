/*
 * Gson-mapped push message whose type string selects which extra inside data holds the album
 * details. getAlbumId and getAlbumOwnerId dispatch on that string to the matching PushData getter,
 * and PushIntentFactory switches on the same values. Identity is the pushId alone, so equal pushes
 * collapse in sets and maps whatever their read or local flags.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class PushInfo {
    @SerializedName("receiverId")
    public long receiverId;
    @SerializedName("pushId")
    public long pushId;
    @SerializedName("type")
    public String type;
    @SerializedName("data")
    public PushData data;
    @SerializedName("status")
    public String status;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("eventTime")
    public long eventTime;
    @SerializedName("passThrough")
    public boolean passThrough;
    @SerializedName("channel")
    public String channel;
    @SerializedName("tag")
    public long tag;
    /**
     * Has no SerializedName; it is written only through setLocal or setRemote, which set the same
     * flag with opposite sense.
     */
    private boolean isLocal;

    @Override
    public String toString() {
        return "PushInfo{" +
                "receiverId=" + receiverId +
                ", pushId=" + pushId +
                ", type='" + type + '\'' +
                ", data=" + data +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", eventTime=" + eventTime +
                ", passThrough=" + passThrough +
                ", channel=" + channel +
                ", tag=" + tag +
                ", isLocal=" + isLocal +
                '}';
    }

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public String getType() {
        return type;
    }

    public PushData getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public long getEventTime() {
        return eventTime;
    }

    /**
     * Compares type against each known name in turn and returns that extra's album id. WebView and
     * any unlisted type return 0 without touching data, so the throwing getter in PushWebViewExtra
     * is never reached from here.
     */
    public long getAlbumId() {
        if (type.equals("Comment")) {
            return data.getCommentExtra().getAlbumId();
        } else if (type.equals("Like")) {
            return data.getLikeExtra().getAlbumId();
        } else if (type.equals("FamilyUpload")) {
            return data.getFamilyUploadExtra().getAlbumId();
        } else if (type.equals("GalleryAuto")) {
            return data.getGalleryAutoExtra().getAlbumId();
        } else if (type.equals("NewMember")) {
            return data.getNewMemberExtra().getAlbumId();
        } else if (type.equals("DeleteMember")) {
            return data.getDeleteMemberExtra().getAlbumId();
        } else if (type.equals("Explore")) {
            return data.getExploreExtra().getAlbumId();
        } else {
            return 0L;
        }
    }

    /**
     * Same dispatch as getAlbumId minus DeleteMember, whose extra carries no owner id; that type
     * falls to the 0 default like any unlisted one.
     */
    public long getAlbumOwnerId() {
        if (type.equals("Comment")) {
            return data.getCommentExtra().getAlbumOwnerId();
        } else if (type.equals("Like")) {
            return data.getLikeExtra().getAlbumOwnerId();
        } else if (type.equals("FamilyUpload")) {
            return data.getFamilyUploadExtra().getAlbumOwnerId();
        } else if (type.equals("GalleryAuto")) {
            return data.getGalleryAutoExtra().getAlbumOwnerId();
        } else if (type.equals("NewMember")) {
            return data.getNewMemberExtra().getAlbumOwnerId();
        } else if (type.equals("Explore")) {
            return data.getExploreExtra().getAlbumOwnerId();
        } else {
            return 0L;
        }
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    /**
     * setRemote(true) leaves isLocal false, and setRemote(false) makes it true.
     */
    public void setRemote(boolean isRemote) {
        isLocal = !isRemote;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return this.read;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PushInfo)) {
            return false;
        }
        PushInfo pushInfo = (PushInfo) o;
        // Only pushId is compared, so two records with different type or data but the same id are
        // equal.
        return pushId == pushInfo.pushId;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does: pushId 2^32 + 5 gives (2^32 + 5)
        // ^ 1 = 2^32 + 4, which truncates to 4. It matches equals because both use pushId alone.
        return (int) (pushId ^ (pushId >>> 32));
    }

    /**
     * Toggled through setRead and isRead, and left out of toString and equals.
     */
    private boolean read;
}
