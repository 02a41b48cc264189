package com.xiaomi.oga.repo.model.definition;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.repo.model.protocal.UserLike;
import com.xiaomi.oga.sync.request.CommentRecord;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = GroupRecord.TABLE_NAME)
public class GroupRecord {
    /**
     * Column names are shared constants so queries elsewhere can build where-clauses without
     * repeating the strings. Apart from auto_id they match GroupRecordV9's names, so both tables
     * hold the same data columns.
     */
    public static final String DB_ID_COLUMN_NAME = "auto_id";

    public static final String REMOTE_ID_COLUMN_NAME = "remote_id";
    public static final String LOCAL_ID_COLUMN_NAME = "local_id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String LIKE_COLUMN_NAME = "like";
    public static final String COMMENT_COLUMN_NAME = "comment";
    public static final String DESCRIPTION_COLUMN_NAME = "desc";
    public static final String GROUP_TAG_COLUMN_NAME = "tag";
    public static final String LAST_ACTIOIN_USERID_COLUMN_NAME = "last_action_user_id";
    public static final String LAST_ACTION_TIME_COLUMN_NAME = "last_action_time";


    private static final String TAG = "GroupRecord";
    public static final String TABLE_NAME = "group_record_new";
    /**
     * Generated primary key. It is -1 until the object is created in the database, and ORMLite
     * writes the assigned id back after a create.
     */
    @DatabaseField(columnName = DB_ID_COLUMN_NAME, generatedId = true)
    private long auto_id = -1;

    @DatabaseField(columnName = REMOTE_ID_COLUMN_NAME, index = true)
    private long remoteId;
    @DatabaseField(columnName = LOCAL_ID_COLUMN_NAME, index = true)
    private long localId;
    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME)
    private long albumId;
    /**
     * JSON array of UserLike written by setLikeList, or copied from a V9 row. It stays null until
     * one of those happens.
     */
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

    /**
     * Copies all nine persisted V9 fields. auto_id stays -1 because V9 has no such column, so each
     * copied row gets a fresh id when created, while localId becomes a plain indexed column
     * instead of the primary key.
     */
    public GroupRecord(GroupRecordV9 from) {
        this.remoteId = from.getRemoteId();
        this.localId = from.getLocalId();
        this.albumId = from.getAlbumId();
        this.likesString = from.getLikesString();
        this.commentsString = from.getCommentsString();
        this.description = from.getDescription();
        this.tag = from.getTag();
        this.lastActionUserId = from.getLastActionUserId();
        this.lastActionTime = from.getLastActionTime();
    }

    /**
     * No-arg constructor that ORMLite needs to build instances when reading rows.
     */
    public GroupRecord() {
    }

    public long getDbId() {
        return auto_id;
    }

    public void setDbId(long dbId) {
        auto_id = dbId;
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
     * Parses commentsString as a JSON array of CommentRecord and sets albumRecord on each parsed
     * item, because the album link is not part of the JSON. A null column yields a new empty list.
     * Each call parses afresh, so changes to the returned list are not saved until they are passed
     * back through setCommentList.
     */
    public List<CommentRecord> getCommentsRecord(BabyAlbumRecord albumRecord) {
        List<CommentRecord> commentsList;
        if (commentsString == null) {
            commentsList = new ArrayList<>();
        } else {
            commentsList = new Gson().fromJson(commentsString,
                    new TypeToken<ArrayList<CommentRecord>>() {
                    }.getType());
            if (!CollectionUtils2.isEmpty(commentsList)) {
                for (CommentRecord commentRecord : commentsList) {
                    commentRecord.setBabyAlbumRecord(albumRecord);
                }
            }
        }

        return commentsList;
    }

    /**
     * Likes counterpart of getCommentsRecord. A null column gives a new empty list; otherwise the
     * JSON is parsed into UserLike items, and each one gets albumRecord.
     */
    public List<UserLike> getLikesRecord(BabyAlbumRecord albumRecord) {
        List<UserLike> userLikeList;
        if (likesString == null) {
            userLikeList = new ArrayList<>();
        } else {
            // Logs the raw JSON before parsing and the parsed list afterwards, so what was stored
            // can be traced.
            Logger2.log(this, "Like string : %s", likesString);
            userLikeList = new Gson().fromJson(likesString, new TypeToken<ArrayList<UserLike>>() {
            }.getType());
            if (!CollectionUtils2.isEmpty(userLikeList)) {
                for (UserLike userLike : userLikeList) {
                    userLike.setBabyAlbumRecord(albumRecord);
                }
            }
            Logger2.log(this, "Like record : %s", Logger2.ListFormatter.format(userLikeList));
        }

        return userLikeList;
    }

    /**
     * Gson writes the whole list as one JSON string that replaces the column. Passing null stores
     * the text null rather than a null column.
     */
    public void setLikeList(List<UserLike> likeList) {
        likesString = new Gson().toJson(likeList);
    }

    public void setCommentList(List<CommentRecord> commentList) {
        commentsString = new Gson().toJson(commentList);
    }

    /**
     * Null-aware equality on localId, remoteId, likesString, commentsString, description,
     * lastActionTime and lastActionUserId. albumId, tag and auto_id are not compared. Two null
     * strings count as equal, but a null and a non-null do not. The JSON strings are compared as
     * text, so lists with the same items in a different order differ.
     */
    public boolean isSameWith(GroupRecord groupRecord) {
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
     * Prints the ids and the raw JSON text; tag and the last-action fields are left out.
     */
    @Override
    public String toString() {
        return "localId=" + localId + ", remoteId=" + remoteId + ", albumId=" + albumId
                + ", likesString=" + likesString + ", commentString=" + commentsString + ", desc="
                + description;
    }
}
