/*
 * ORMLite row in the older group_record table, holding the same group data as GroupRecord: ids,
 * album, tag, description, last action, and likes and comments as JSON text. There is no generated
 * id here; localId itself is the primary key. GroupRecord has a constructor that reads every
 * getter of this class to carry a row into the newer table. Likes and comments are converted with
 * Gson as in GroupRecord, but the parsed items are not linked to an album record, and
 * isCommentAndLikesNull parses both strings to test for emptiness.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.UserLike;
import com.xiaomi.oga.sync.request.CommentRecord;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = GroupRecordV9.TABLE_NAME)
public class GroupRecordV9 {

    private static final String TAG = "GroupRecordV9";

    public static final String TABLE_NAME = "group_record";
    public static final String REMOTE_ID_COLUMN_NAME = "remote_id";
    public static final String LOCAL_ID_COLUMN_NAME = "local_id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String LIKE_COLUMN_NAME = "like";
    public static final String COMMENT_COLUMN_NAME = "comment";
    public static final String DESCRIPTION_COLUMN_NAME = "desc";

    public static final String GROUP_TAG_COLUMN_NAME = "tag";


    public static final String LAST_ACTION_USERID_COLUMN_NAME = "last_action_user_id";

    public static final String LAST_ACTION_TIME_COLUMN_NAME = "last_action_time";

    @DatabaseField(columnName = REMOTE_ID_COLUMN_NAME, index = true)
    private long remoteId;

    /**
     * localId is the primary key here, so it has to be unique within this table.
     */
    @DatabaseField(columnName = LOCAL_ID_COLUMN_NAME, id = true, index = true)
    private long localId;

    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME)
    private long albumId;

    /**
     * JSON array of UserLike written by setLikeList; null is read back as an empty list.
     */
    @DatabaseField(columnName = LIKE_COLUMN_NAME)
    private String likesString;

    /**
     * JSON array of CommentRecord written by setCommentList; null is read back as an empty list.
     */
    @DatabaseField(columnName = COMMENT_COLUMN_NAME)
    private String commentsString;

    @DatabaseField(columnName = DESCRIPTION_COLUMN_NAME)
    private String description;

    @DatabaseField(columnName = GROUP_TAG_COLUMN_NAME)
    private long tag;

    @DatabaseField(columnName = LAST_ACTION_USERID_COLUMN_NAME)
    private long lastActionUserId;

    @DatabaseField(columnName = LAST_ACTION_TIME_COLUMN_NAME)
    private long lastActionTime;

    public GroupRecordV9() {
    }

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
     * A null column yields a new empty list; otherwise the parsed list is returned as is.
     */
    public List<CommentRecord> getCommentsRecord() {
        if (commentsString == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(commentsString, new TypeToken<ArrayList<CommentRecord>>() {
        }.getType());
    }

    /**
     * Same steps as getCommentsRecord for likes, with the raw string and the parsed list written
     * to the debug log.
     */
    public List<UserLike> getLikesRecord() {
        if (likesString == null) {
            return new ArrayList<>();
        }
        Logger.debug(this, "Like string : %s", likesString);
        List<UserLike> recordList = new Gson().fromJson(likesString, new TypeToken<ArrayList<UserLike>>() {
        }.getType());
        Logger.debug(this, "Like record : %s", Logger.ListFormatter.format(recordList));
        return recordList;
    }

    public void setLikeList(List<UserLike> users) {
        likesString = new Gson().toJson(users);
    }

    public void setCommentList(List<CommentRecord> comments) {
        commentsString = new Gson().toJson(comments);
    }

    /**
     * Parses both JSON columns on each call and reports true only when both lists are null or
     * empty. Example: likesString "[]" with commentsString null gives true, while one parsed
     * comment gives false.
     */
    public boolean isCommentAndLikesNull() {
        List<UserLike> likes = getLikesRecord();
        List<CommentRecord> comments = getCommentsRecord();
        return (likes == null || likes.size() == 0) && (comments == null || comments.size() == 0);
    }

    /**
     * Checks in order: local and remote ids, then likes, comments and description strings, then
     * last action time and user, stopping at the first difference. albumId and tag are not
     * compared, so two rows differing only in album id count as the same.
     */
    public boolean isSameWith(GroupRecordV9 another) {
        boolean result = true;
        if (this.localId != another.getLocalId()
                || this.remoteId != another.getRemoteId()) {
            return false;
        }

        // Null-safe string equality: equal when both are null or both hold equal text; one null
        // and one set gives false.
        result = (likesString != null && likesString.equals(another.likesString))
                || (likesString == null && another.likesString == null);
        if (!result) {
            return false;
        }

        result = (commentsString != null && commentsString.equals(another.commentsString))
                || (commentsString == null && another.commentsString == null);
        if (!result) {
            return false;
        }

        result = (description != null && description.equals(another.description))
                || (description == null && another.description == null);
        if (!result) {
            return false;
        }

        result = lastActionTime == another.getLastActionTime()
                && lastActionUserId == another.getLastActionUserId();
        return result;
    }

    @Override
    public String toString() {
        // Leaves out tag and the last action fields.
        return new StringBuilder()
                .append("localId=").append(localId).append(", ")
                .append("remoteId=").append(remoteId).append(", ")
                .append("albumId=").append(albumId).append(", ")
                .append("likesString=").append(likesString).append(", ")
                .append("commentString=").append(commentsString).append(", ")
                .append("desc=").append(description).toString();
    }
}
