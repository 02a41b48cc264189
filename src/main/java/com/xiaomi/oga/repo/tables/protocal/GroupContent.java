/*
 * Gson model of a group's social state, filled by the SerializedName keys. It has getters only, so
 * its values come from deserialization alone.
 */
package com.xiaomi.oga.repo.tables.protocal;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.oga.sync.request.CommentRecord;

import java.util.List;

/**
 * The "groupContent" of a group media: its likes, comments, description and last action.
 */
public class GroupContent {
    /**
     * A key missing from the JSON leaves its list null rather than empty, so callers should use
     * null-tolerant checks such as CollectionUtils.size.
     */
    @SerializedName("likeList")
    protected List<UserLike> likeList;
    @SerializedName("commentList")
    protected List<CommentRecord> commentList;
    @SerializedName("description")
    protected String description;
    /**
     * A missing numeric key stays at 0.
     */
    @SerializedName("lastActionTime")
    protected long lastActionTime;
    @SerializedName("lastActionUserId")
    protected long lastActionUserId;

    public List<UserLike> getLikeList() {
        return likeList;
    }

    public List<CommentRecord> getCommentList() {
        return commentList;
    }

    public String getDescription() {
        return description;
    }

    public long getLastActionTime() {
        return lastActionTime;
    }

    public long getLastActionUserId() {
        return lastActionUserId;
    }
}
