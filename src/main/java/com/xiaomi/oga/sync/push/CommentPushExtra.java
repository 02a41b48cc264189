/*
 * Gson-mapped payload of a comment push. Each field is filled from the JSON key named in its
 * @SerializedName, and the getters return the fields unchanged. When a key is absent, Gson leaves
 * the field at its default: the ids read as 0, the flags as false and comment as null. getAlbumId
 * fulfils PushExtra by returning albumId.
 */
package com.xiaomi.oga.sync.push;

import com.google.gson.annotations.SerializedName;

public class CommentPushExtra extends PushExtra {

    /** 相册拥有者ID */
    @SerializedName("albumOwnerId") public long albumOwnerId;

    /** 相册ID */
    @SerializedName("albumId") public long albumId;

    /** 组ID */
    @SerializedName("groupId") public long groupId;

    /** 备注内容 */
    @SerializedName("comment") public String comment;

    /** 评论者ID */
    @SerializedName("actionUserId") public long actionUserId;

    /** 是否是回复 */
    @SerializedName("reply") public boolean reply;

    /** (如果是回复) 被回复者ID */
    @SerializedName("replyTo") public long replyTo;

    /** （如果是评论） 本评论ID */
    @SerializedName("commentId") public long commentId;

    /**
     * The only field with a setter, setDeleted, so it can be changed after parsing through a
     * method as well as through the public field.
     */
    @SerializedName("deleted") public boolean deleted;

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

    public String getComment() {
        return comment;
    }

    public long getActionUserId() {
        return actionUserId;
    }

    public boolean isReply() {
        return reply;
    }

    public long getReplyTo() {
        return replyTo;
    }

    public long getCommentId() {
        return commentId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The text is labelled PushCommentExtra rather than the class name. It lists all nine fields,
     * and only comment is quoted.
     */
    @Override public String toString() {
        return "PushCommentExtra{" +
                "albumOwnerId=" + albumOwnerId +
                ", albumId=" + albumId +
                ", groupId=" + groupId +
                ", comment='" + comment + '\'' +
                ", actionUserId=" + actionUserId +
                ", reply=" + reply +
                ", replyTo=" + replyTo +
                ", commentId=" + commentId +
                ", deleted=" + deleted +
                '}';
    }
}
