/*
 * Represents an album member as shown in the app: user id, relation to the baby, avatar URL or a
 * built-in avatar drawable, and activity fields. createFromAlbumMember builds one from an
 * AlbumMember. It picks a drawable by comparing the nickname with localized relation strings, and
 * sets avatarUrl when the member is the signed-in account. The Parcelable methods write and read
 * the six fields in one fixed order, so instances can be passed between Android components.
 */
package com.xiaomi.oga.repo.model.protocal;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.oga.R;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.utils.AccountHelper;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.util.ResourceUtils;

public class User implements Parcelable {
    protected long userId;
    private String babyRelation;
    private long lastActionTime;
    private int visitTime;
    private String avatarUrl;
    /**
     * A drawable resource id used when there is no avatarUrl; 0 until something assigns it.
     */
    private int localAvatarId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getBabyRelation() {
        return babyRelation;
    }

    /**
     * Besides storing the label, this also picks a local avatar, but only while avatarUrl is
     * empty; once a URL is set it stores the label and nothing else. An empty or null relation is
     * replaced by the family string through a call back into this method. That call ends after one
     * level only if the family string is non-empty.
     */
    public void setBabyRelation(String babyRelation) {
        this.babyRelation = babyRelation;
        if (CollectionUtils2.isEmpty(avatarUrl)) {
            if (CollectionUtils2.isNotEmpty(babyRelation)) {
                // Matching is exact, case-sensitive equality with the current locale's strings. A
                // relation saved in another language therefore falls through to other_avatar_48;
                // for example, the text of R.string.father gives father_avatar_60.
                if (babyRelation.equals(ResourceUtils.getString(R.string.father))) {
                    setLocalAvatarId(R.drawable.father_avatar_60);
                } else if (babyRelation.equals(ResourceUtils.getString(R.string.mother))) {
                    setLocalAvatarId(R.drawable.mother_avatar_60);
                } else if (babyRelation.equals(ResourceUtils.getString(R.string.grandpa))) {
                    setLocalAvatarId(R.drawable.grandpa_avatar_48);
                } else if (babyRelation.equals(ResourceUtils.getString(R.string.grandma))) {
                    setLocalAvatarId(R.drawable.grandma_avatar_48);
                } else if (babyRelation.equals(ResourceUtils.getString(R.string.grandpa_in_law))) {
                    setLocalAvatarId(R.drawable.grandfather_avatar_48);
                } else if (babyRelation.equals(ResourceUtils.getString(R.string.grandma_in_law))) {
                    setLocalAvatarId(R.drawable.grandmother_avatar_48);
                } else {
                    setLocalAvatarId(R.drawable.other_avatar_48);
                }
            } else {
                // The recursive call runs first, then the generic avatar is set, so
                // other_avatar_48 is what remains here.
                setBabyRelation(ResourceUtils.getString(R.string.family));
                setLocalAvatarId(R.drawable.other_avatar_48);
            }
        }
    }

    public long getLastActionTime() {
        return lastActionTime;
    }

    public void setLastActionTime(long lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    public int getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(int visitTime) {
        this.visitTime = visitTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getLocalAvatarId() {
        return localAvatarId;
    }

    public void setLocalAvatarId(int localAvatarId) {
        this.localAvatarId = localAvatarId;
    }

    /**
     * Builds a User from the AlbumMember's nickname and user id; lastActionTime and visitTime keep
     * their default of 0. Because a new User has no avatarUrl yet, setBabyRelation runs its avatar
     * mapping before the explicit mapping below sets localAvatarId from the same nickname.
     */
    public static User createFromAlbumMember(AlbumMember albumMember) {
        User user = new User();
        user.setBabyRelation(albumMember.getNickName());
        user.setUserId(albumMember.getUserId());

        final String relation = albumMember.getNickName();
        if (CollectionUtils2.isNotEmpty(relation)) {
            if (relation.equals(ResourceUtils.getString(R.string.father))) {
                user.setLocalAvatarId(R.drawable.father_avatar_60);
            } else if (relation.equals(ResourceUtils.getString(R.string.mother))) {
                user.setLocalAvatarId(R.drawable.mother_avatar_60);
            } else if (relation.equals(ResourceUtils.getString(R.string.grandpa))) {
                user.setLocalAvatarId(R.drawable.grandpa_avatar_48);
            } else if (relation.equals(ResourceUtils.getString(R.string.grandma))) {
                user.setLocalAvatarId(R.drawable.grandma_avatar_48);
            } else if (relation.equals(ResourceUtils.getString(R.string.grandpa_in_law))) {
                user.setLocalAvatarId(R.drawable.grandfather_avatar_48);
            } else if (relation.equals(ResourceUtils.getString(R.string.grandma_in_law))) {
                user.setLocalAvatarId(R.drawable.grandmother_avatar_48);
            } else {
                user.setLocalAvatarId(R.drawable.other_avatar_48);
            }
        } else {
            // An empty or null nickname becomes the family label with the generic avatar.
            user.setBabyRelation(ResourceUtils.getString(R.string.family));
            user.setLocalAvatarId(R.drawable.other_avatar_48);
        }

        // The signed-in user's own entry gets the account avatar
        final Context context = AppContextHolder.getAppContext();
        if (AccountHelper.isLoggedIn(context)) {
            // The account id text is parsed as a long, and a non-numeric id throws
            // NumberFormatException here. Only the matching member gets avatarUrl; localAvatarId
            // stays set as a fallback drawable.
            final long myMiId = Long.parseLong(AccountHelper.getUserId(context));
            if (user.getUserId() == myMiId) {
                user.setAvatarUrl(AccountHelper.getAvatarUrl(context));
            }
        }
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores no field names, so this write order must match the read order in
        // User(Parcel) exactly. Adding a field means adding it at the same position in both
        // methods.
        dest.writeLong(this.userId);
        dest.writeString(this.babyRelation);
        dest.writeLong(this.lastActionTime);
        dest.writeInt(this.visitTime);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.localAvatarId);
    }

    public User() {
    }

    /**
     * Reads in the same order writeToParcel wrote; the values go straight into the fields, so
     * setBabyRelation's avatar logic does not run.
     */
    protected User(Parcel in) {
        this.userId = in.readLong();
        this.babyRelation = in.readString();
        this.lastActionTime = in.readLong();
        this.visitTime = in.readInt();
        this.avatarUrl = in.readString();
        this.localAvatarId = in.readInt();
    }

    /**
     * Android needs this static field to rebuild User objects from a Parcel; newArray returns an
     * array of the given size filled with nulls.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
