/*
 * Persists one group row in the table group_record, whose primary key is the local id, with likes
 * and comments stored as JSON text in the like and comment columns. The set...List and
 * get...Record methods use Gson to convert between those strings and lists of UserLike and
 * CommentRecord. isCommentAndLikesNull parses both columns to tell whether the group carries any
 * likes or comments. isSameWith compares two rows by their stored values, and GroupRecord's copy
 * constructor reads every field through the getters here.
 */
package com.xiaomi.oga.repo.model.definition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.repo.model.protocal.UserLike;
import com.xiaomi.oga.sync.request.CommentRecord;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = GroupRecordV9.TABLE_NAME)
public class GroupRecordV9 {

    public static final String REMOTE_ID_COLUMN_NAME = "remote_id";
    public static final String LOCAL_ID_COLUMN_NAME = "local_id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String LIKE_COLUMN_NAME = "like";
    public static final String COMMENT_COLUMN_NAME = "comment";
    public static final String DESCRIPTION_COLUMN_NAME = "desc";
    public static final String GROUP_TAG_COLUMN_NAME = "tag";
    public static final String LAST_ACTIOIN_USERID_COLUMN_NAME = "last_action_user_id";
    public static final String LAST_ACTION_TIME_COLUMN_NAME = "last_action_time";


    private static final String TAG = "GroupRecordV9";
    public static final String TABLE_NAME = "group_record";

    @DatabaseField(columnName = REMOTE_ID_COLUMN_NAME, index = true)
    private long remoteId;
    /**
     * localId is the primary key here, so there is one row per local id, and saving another object
     * with the same localId targets the same row.
     */
    @DatabaseField(columnName = LOCAL_ID_COLUMN_NAME, id = true, index = true)
    private long localId;
    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME)
    private long albumId;
    @DatabaseField(columnName = LIKE_COLUMN_NAME)
    private String likesString;
    @DatabaseField(columnName = COMMENT_COLUMN_NAME)
    private String commentsString;
    @DatabaseField(columnName = DESCRIPTION_COLUMN_NAME)
    private String description;
    @DatabaseField(columnName = GROUP_TAG_COLUMN_NAME)
    private long tag;
    @DatabaseField(columnName = LAST_ACTIOIN_USERID_COLUMN_NAME)
    private long lastActionUserId;
    @DatabaseField(columnName = LAST_ACTION_TIME_COLUMN_NAME)
    private long lastActionTime;


    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getLikesString() {
        return likesString;
    }

    public void setLikesString(String likesString) {
        this.likesString = likesString;
    }

    public String getCommentsString() {
        return commentsString;
    }

    public void setCommentsString(String commentsString) {
        this.commentsString = commentsString;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public long getTag() {
        return tag;
    }

    public long getLastActionUserId() {
        return lastActionUserId;
    }

    public void setLastActionUserId(long lastActionUserId) {
        this.lastActionUserId = lastActionUserId;
    }

    public long getLastActionTime() {
        return lastActionTime;
    }

    public void setLastActionTime(long lastActionTime) {
        this.lastActionTime = lastActionTime;
    }

    /**
     * Parses commentsString into a list of CommentRecord. Unlike GroupRecord's version it takes no
     * album and sets none on the items. A null column gives a new empty list.
     */
    public List<CommentRecord> getCommentsRecord() {
        List<CommentRecord> commentsList;
        if (commentsString == null) {
            commentsList = new ArrayList<>();
        } else {
            commentsList = new Gson().fromJson(commentsString,
                    new TypeToken<ArrayList<CommentRecord>>() {
                    }.getType());
        }

        return commentsList;
    }

    /**
     * Likes counterpart of getCommentsRecord. It logs the raw JSON and the parsed list around the
     * Gson call and attaches no album to the items.
     */
    public List<UserLike> getLikesRecord() {
        List<UserLike> userLikeList;
        if (likesString == null) {
            userLikeList = new ArrayList<>();
        } else {
            Logger2.log(this, "Like string : %s", likesString);
            userLikeList = new Gson().fromJson(likesString, new TypeToken<ArrayList<UserLike>>() {
            }.getType());
            Logger2.log(this, "Like record : %s", Logger2.ListFormatter.format(userLikeList));
        }

        return userLikeList;
    }

    /**
     * Replaces likesString with Gson's JSON for the whole list; a null list is stored as the text
     * null.
     */
    public void setLikeList(List<UserLike> likeList) {
        likesString = new Gson().toJson(likeList);
    }

    public void setCommentList(List<CommentRecord> commentList) {
        commentsString = new Gson().toJson(commentList);
    }

    /**
     * Returns true when both lists are null or empty after parsing. The null checks cover a column
     * holding the JSON text null, which Gson parses to null. For example, after setLikeList(null)
     * and setCommentList(new ArrayList<>()), the likes parse to null and the comments to an empty
     * list, so the result is true. Both columns are parsed again on each call.
     */
    public boolean isCommentAndLikesNull() {
        List<UserLike> likes = getLikesRecord();
        List<CommentRecord> comments = getCommentsRecord();
        return (likes == null ||likes.size() == 0) && (comments == null || comments.size() == 0);
    }

    /**
     * Same null-aware comparison as GroupRecord.isSameWith. Both ids, both JSON strings as text,
     * description and the two last-action fields must match, while albumId and tag are ignored.
     */
    public boolean isSameWith(GroupRecordV9 groupRecord) {
        return (localId == groupRecord.getLocalId() && remoteId == groupRecord.getRemoteId())
                && ((likesString != null && likesString.equals(groupRecord.likesString))
                || (likesString == null && groupRecord.likesString == null))
                && ((commentsString != null && commentsString.equals(groupRecord.commentsString))
                || (commentsString == null && groupRecord.commentsString == null))
                && ((description != null && description.equals(groupRecord.description))
                || (description == null && groupRecord.description == null))
                && (lastActionTime == groupRecord.getLastActionTime()
                && lastActionUserId == groupRecord.getLastActionUserId());
    }


    /**
     * Prints the ids and the raw JSON; tag and the last-action fields are not shown.
     */
    @Override
    public String toString() {
        return "localId=" + localId + ", remoteId=" + remoteId + ", albumId=" + albumId
                + ", likesString=" + likesString + ", commentString=" + commentsString + ", desc="
                + description;
    }
}
