package com.xiaomi.oga.repo.model.protocal;

import com.a.b.a.c_2;
import com.xiaomi.oga.R;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.utils.AccountHelper;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.util.ResourceUtils;

/**
 * One "like" on an album item. Only userId and time carry the annotated keys; nickname and the
 * album record do not.
 */
public class UserLike {
    @c_2(a = "userId")
    protected long userId;
    @c_2(a = "time")
    protected long time;

    protected String nickname;
    private BabyAlbumRecord mBabyAlbumRecord;

    public UserLike(long userId, long time, String nickname, BabyAlbumRecord babyAlbumRecord) {
        this.userId = userId;
        this.time = time;
        this.nickname = nickname;
        this.mBabyAlbumRecord = babyAlbumRecord;
    }

    public void setBabyAlbumRecord(BabyAlbumRecord mBabyAlbumRecord) {
        this.mBabyAlbumRecord = mBabyAlbumRecord;
    }

    /**
     * Resolves lazily and caches the result, including the family fallback. A later
     * setBabyAlbumRecord therefore does not change a nickname that was already resolved.
     */
    public String getNickname() {
        if (nickname == null) {
            if (AccountHelper.isLoggedIn(AppContextHolder.getAppContext())) {
                // Requires mBabyAlbumRecord to be non-null whenever the user is logged in and
                // nickname is still null.
                nickname = mBabyAlbumRecord.getMemberRelation(userId);
            }
            if (CollectionUtils2.isEmpty(nickname)) {
                nickname = ResourceUtils.getString(R.string.family);
            }
        } else {
            Logger2.debug(this, "User like nickname not null : %s", nickname);
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof UserLike)) return false;

        UserLike userLike = (UserLike) obj;
        // Likes are equal by user alone, so a set keeps at most one like per user whatever the
        // time.
        return userId == userLike.userId;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits. For example, userId 4294967297
        // (0x100000001) gives 0x100000000 after the XOR, which casts to int 0.
        return (int) (userId ^ (userId >>> 32));
    }

    @Override
    public String toString() {
        return "UserLike{" +
                "userId=" + userId +
                ", time=" + time +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
