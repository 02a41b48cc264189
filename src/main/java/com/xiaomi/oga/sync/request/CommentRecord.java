/*
 * Gson-mapped comment on an album item, plus lazily resolved display names for its author and
 * reply target. Both name getters look up a member relation in the album record given to the
 * constructor or setBabyAlbumRecord. Each caches the first result in a field and falls back to the
 * generic family string.
 */
package com.xiaomi.oga.sync.request;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.R;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

public class CommentRecord {
    @SerializedName("id")
    protected long id;
    @SerializedName("userId")
    protected long userId;
    @SerializedName("time")
    protected long time;
    @SerializedName("content")
    protected String content;
    @SerializedName("replyTo")
    protected long replyTo;

    /**
     * The following fields cache the display names.
     */
    protected String nickname;
    protected String replyToNickname;

    /**
     * Source of member relations for both name getters; setBabyAlbumRecord swaps it but does not
     * clear names already cached.
     */
    private BabyAlbumRecord mBabyAlbumRecord;

    public CommentRecord(BabyAlbumRecord babyAlbumRecord) {
        this.mBabyAlbumRecord = babyAlbumRecord;
    }

    public void setBabyAlbumRecord(BabyAlbumRecord babyAlbumRecord) {
        mBabyAlbumRecord = babyAlbumRecord;
    }

    /**
     * Get nickname of the user.
     * The get method caches user nickname in a variable.
     */
    public String getNickname() {
        // The null check makes this a one-time lookup: once a name or the fallback is stored,
        // later calls and later album changes do not recompute it.
        if (nickname == null) {
            // When logged out, no lookup happens, nickname stays null and the family fallback
            // below applies.
            if (AppPrefs.isLoggedIn(AppContextHolder.getAppContext())) {
                nickname = mBabyAlbumRecord.getMemberRelation(userId);
            }
            if (CollectionUtils.isEmpty(nickname)) {
                nickname = ResourceUtils.getString(R.string.family);
            }
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getReplyToNickname() {
        // A replyTo of 0 or less means there is no reply target: the field stays null and null is
        // returned.
        if (replyToNickname == null && replyTo > 0) {
            Context appContext = AppContextHolder.getAppContext();
            if (AppPrefs.isLoggedIn(appContext)) {
                // The logged-in id is converted to a long and compared with replyTo; when the
                // current user is the target, their relation is looked up first.
                long current = Long.valueOf(AppPrefs.getLogInUserId(appContext));
                if (current == replyTo) {
                    replyToNickname = mBabyAlbumRecord.getMemberRelation(current);
                }
            }
            // If the first step found nothing, the target's own relation is tried; only a null
            // from that lookup brings in the family fallback.
            if (CollectionUtils.isEmpty(replyToNickname)) {
                replyToNickname = mBabyAlbumRecord.getMemberRelation(replyTo);
                if (replyToNickname == null) {
                    replyToNickname = ResourceUtils.getString(R.string.family);
                }
            }
        }
        return replyToNickname;
    }

    public void setReplyToNickname(String replyToNickname) {
        this.replyToNickname = replyToNickname;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(long replyTo) {
        this.replyTo = replyTo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof CommentRecord)) {
            return false;
        }

        // Equality uses userId, time, replyTo and content; id, the cached names and the album
        // record are ignored, so records differing only in id are equal.
        CommentRecord that = (CommentRecord) o;

        if (userId != that.userId) {
            return false;
        }
        if (time != that.time) {
            return false;
        }
        if (replyTo != that.replyTo) {
            return false;
        }
        return content != null ? content.equals(that.content) : that.content == null;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with the usual 31 multiplier, each long folded
        // high half into low half, so equal records hash alike.
        int result = (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (int) (replyTo ^ (replyTo >>> 32));
        return result;
    }
}
