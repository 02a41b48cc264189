/*
 * Represents one album member for display: user id, how they are addressed relative to the baby,
 * activity counters and either a remote avatar URL or a bundled avatar drawable. Setting the
 * relation text picks a default drawable by comparing it with localized resource strings, unless
 * an avatar URL is already present. createFromAlbumMember builds an instance from an AlbumMember
 * and attaches the stored avatar path when the member is the logged-in user. The object travels
 * between components as a Parcelable.
 */
package com.xiaomi.oga.repo.tables.protocal;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.oga.R;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

public class User implements Parcelable {
    protected long userId;
    private String babyRelation;// 称呼
    private long lastActionTime;
    private int visitTime;
    private String avatarUrl;
    private int localAvatarId;// 本地默认头像资源id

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
     * The drawable is derived only while avatarUrl is empty, so calling setAvatarUrl first
     * suppresses it, and a later call keeps the old localAvatarId. Matching uses the current
     * locale's strings, so a custom name falls to other_avatar. Example: the text of
     * R.string.grandpa_in_law selects grandfather_avatar_48.
     */
    public void setBabyRelation(String babyRelation) {
        this.babyRelation = babyRelation;// 字符串转换图片资源
        if (CollectionUtils.isEmpty(avatarUrl)) {
            if (CollectionUtils.isNotEmpty(babyRelation)) {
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
                    setLocalAvatarId(R.drawable.other_avatar);
                }
            } else {
                // An empty or null relation is replaced by the family string through a recursive
                // call. That call ends as long as the string resource is non-empty, and unless it
                // equals a named relation it also lands on other_avatar, which the next line sets
                // again.
                setBabyRelation(ResourceUtils.getString(R.string.family));
                setLocalAvatarId(R.drawable.other_avatar);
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
     * avatarUrl is still null on the new user, so setBabyRelation already picks a drawable; the
     * block below repeats the same mapping on the nickname and arrives at the same drawable.
     */
    public static User createFromAlbumMember(AlbumMember albumMember) {
        User user = new User();
        user.setBabyRelation(albumMember.getNickName());
        user.setUserId(albumMember.getUserId());
        String nickName = albumMember.getNickName();
        if (CollectionUtils.isNotEmpty(nickName)) {
            if (nickName.equals(ResourceUtils.getString(R.string.father))) {
                user.setLocalAvatarId(R.drawable.father_avatar_60);
            } else if (nickName.equals(ResourceUtils.getString(R.string.mother))) {
                user.setLocalAvatarId(R.drawable.mother_avatar_60);
            } else if (nickName.equals(ResourceUtils.getString(R.string.grandpa))) {
                user.setLocalAvatarId(R.drawable.grandpa_avatar_48);
            } else if (nickName.equals(ResourceUtils.getString(R.string.grandma))) {
                user.setLocalAvatarId(R.drawable.grandma_avatar_48);
            } else if (nickName.equals(ResourceUtils.getString(R.string.grandpa_in_law))) {
                user.setLocalAvatarId(R.drawable.grandfather_avatar_48);
            } else if (nickName.equals(ResourceUtils.getString(R.string.grandma_in_law))) {
                user.setLocalAvatarId(R.drawable.grandmother_avatar_48);
            } else {
                user.setLocalAvatarId(R.drawable.other_avatar);
            }
        } else {
            user.setBabyRelation(ResourceUtils.getString(R.string.family));
            user.setLocalAvatarId(R.drawable.other_avatar);
        }
        // Only the logged-in user's own entry gets an avatar URL, taken from local prefs; it is
        // set last, so localAvatarId stays filled as a fallback. Long.parseLong throws
        // NumberFormatException if the stored login id is not a decimal number.
        Context context = AppContextHolder.getAppContext();
        if (AppPrefs.isLoggedIn(context)) {
            long currentLoginedUserId = Long.parseLong(AppPrefs.getLogInUserId(context));
            if (user.getUserId() == currentLoginedUserId) {
                user.setAvatarUrl(AppPrefs.getAvatarPath(context));
            }
        }
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is userId, babyRelation, lastActionTime, visitTime, avatarUrl,
     * localAvatarId, and it must match the reads in User(Parcel) exactly; a field added to one
     * side needs the same position on the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
     * Assigns fields directly instead of through setBabyRelation, so the parceled localAvatarId is
     * kept as written and no drawable is re-derived from the relation.
     */
    protected User(Parcel in) {
        this.userId = in.readLong();
        this.babyRelation = in.readString();
        this.lastActionTime = in.readLong();
        this.visitTime = in.readInt();
        this.avatarUrl = in.readString();
        this.localAvatarId = in.readInt();
    }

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
