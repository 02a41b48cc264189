/*
 * ORMLite row in the group_record_new table for one group: local and remote ids, album, tag,
 * description, last action user and time, and likes and comments stored as JSON text. The JSON
 * columns are written from lists by setLikeList and setCommentList and parsed back with Gson by
 * getLikesRecord and getCommentsRecord, which also link each parsed item to a given
 * BabyAlbumRecord. A copy constructor carries every field except the database id over from a
 * GroupRecordV9 row. isSameWith compares the ids and content fields one by one.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.UserLike;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = GroupRecord.TABLE_NAME)
public class GroupRecord {

    private static final String TAG = "GroupRecord";

    public static final String TABLE_NAME = "group_record_new";

    public static final String DB_ID_COLUMN_NAME = "auto_id";

    public static final String REMOTE_ID_COLUMN_NAME = "remote_id";

    public static final String LOCAL_ID_COLUMN_NAME = "local_id";

    public static final String ALBUM_ID_COLUMN_NAME = "album_id";

    public static final String LIKE_COLUMN_NAME = "like";

    public static final String COMMENT_COLUMN_NAME = "comment";

    public static final String DESCRIPTION_COLUMN_NAME = "desc";

    public static final String GROUP_TAG_COLUMN_NAME = "tag";

    public static final String LAST_ACTION_USERID_COLUMN_NAME = "last_action_user_id";

    public static final String LAST_ACTION_TIME_COLUMN_NAME = "last_action_time";

    /**
     * Generated primary key; -1 in a new object until ORMLite assigns it on insert.
     */
    @DatabaseField(columnName = DB_ID_COLUMN_NAME, generatedId = true)
    private long auto_id = -1;

    /**
     * Both remote and local ids are indexed so rows can be looked up by either one.
     */
    @DatabaseField(columnName = REMOTE_ID_COLUMN_NAME, index = true)
    private long remoteId;

    @DatabaseField(columnName = LOCAL_ID_COLUMN_NAME, index = true)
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

    public GroupRecord() {
    }

    /**
     * 由GroupRecordV9生成GroupRecord
     */
    public GroupRecord(GroupRecordV9 recordV9) {
        // auto_id is not copied, so the new object keeps -1 and receives a fresh generated id when
        // inserted into this table.
        remoteId = recordV9.getRemoteId();
        localId = recordV9.getLocalId();
        albumId = recordV9.getAlbumId();
        likesString = recordV9.getLikesString();
        commentsString = recordV9.getCommentsString();
        description = recordV9.getDescription();
        tag = recordV9.getTag();
        lastActionUserId = recordV9.getLastActionUserId();
        lastActionTime = recordV9.getLastActionTime();
    }

    public long getDbId() {
        return auto_id;
    }

    public void setDbId(long dbId) {
        this.auto_id = dbId;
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
     * A null column yields a new empty list; otherwise the JSON is parsed and returned as parsed,
     * so the result may be empty.
     */
    public List<CommentRecord> getCommentsRecord(BabyAlbumRecord babyAlbumRecord) {
        if (commentsString == null) {
            return new ArrayList<>();
        }
        List<CommentRecord> recordList = new Gson().fromJson(commentsString, new TypeToken<ArrayList<CommentRecord>>() {
        }.getType());
        // The album link is set after parsing, so every returned comment points to the caller's
        // album record; the loop only runs when the list has items.
        if (CollectionUtils.isNotEmpty(recordList)) {
            for (CommentRecord cr : recordList) {
                cr.setBabyAlbumRecord(babyAlbumRecord);
            }
        }
        return recordList;
    }

    /**
     * Same steps as getCommentsRecord for likes, with the raw string and the parsed list written
     * to the debug log.
     */
    public List<UserLike> getLikesRecord(BabyAlbumRecord babyAlbum) {
        if (likesString == null) {
            return new ArrayList<>();
        }
        Logger.debug(this, "Like string : %s", likesString);
        List<UserLike> recordList = new Gson().fromJson(likesString, new TypeToken<ArrayList<UserLike>>() {
        }.getType());
        if (CollectionUtils.isNotEmpty(recordList)) {
            for (UserLike ul : recordList) {
                ul.setBabyAlbumRecord(babyAlbum);
            }
        }
        Logger.debug(this, "Like record : %s", Logger.ListFormatter.format(recordList));
        return recordList;
    }

    public void setLikeList(List<UserLike> users) {
        // Overwrites the whole likes column with the list serialized as JSON.
        likesString = new Gson().toJson(users);
    }

    public void setCommentList(List<CommentRecord> comments) {
        commentsString = new Gson().toJson(comments);
    }

    /**
     * Checks in order: local and remote ids, then likes, comments and description strings, then
     * last action time and user, stopping at the first difference. albumId, tag and auto_id are
     * not compared, so two records differing only in tag count as the same.
     */
    public boolean isSameWith(GroupRecord another) {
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
        // Leaves out tag, last action fields and the database id.
        return new StringBuilder()
                .append("localId=").append(localId).append(", ")
                .append("remoteId=").append(remoteId).append(", ")
                .append("albumId=").append(albumId).append(", ")
                .append("likesString=").append(likesString).append(", ")
                .append("commentString=").append(commentsString).append(", ")
                .append("desc=").append(description).toString();
    }
}
