/*
 * Persists one recommended photo in table recommendrecord under a generated id, with its remote
 * id, local path, sha1, recommend time and album id. Remote id and sha1 are indexed for lookups.
 * The user's choice on the recommendation is held only in memory, using the CHOICE constants.
 */
package com.xiaomi.oga.repo.model.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RecommendRecord.TABLE_NAME)
public class RecommendRecord {

    public static final String TABLE_NAME = "recommendrecord";
    public static final String ID_COLUMN_NAME = "auto_id";
    public static final String REMOTE_ID_COLUMN_NAME = "remote_id";
    public static final String LOCAL_PATH_COLUMN_NAME = "local_path";
    public static final String SHA1_COLUMN_NAME = "sha1";
    public static final String RECOMMEND_TIME = "recommend_time";
    public static final String ALBUM_ID = "album_id";
    public static final String FACE_X_COLUMN_NAME = "faceX";
    public static final String FACE_Y_COLUMN_NAME = "faceY";
    public static final String FACE_WIDTH_COLUMN_NAME = "faceW";
    public static final String FACE_HEIGHT_COLUMN_NAME = "faceH";

    /**
     * Values for the choice field: 0 is the default before the user acts, 1 means accepted and 2
     * means rejected.
     */
    public static final int CHOICE_UNKNOWN = 0;
    public static final int CHOICE_ACCEPTED = 1;
    public static final int CHOICE_REJECTED = 2;

    /**
     * Generated key that stays -1 until ORMLite assigns one on create.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true, index = true)
    private long auto_id = -1;

    @DatabaseField(columnName = REMOTE_ID_COLUMN_NAME, index = true)
    private long remoteId;

    @DatabaseField(columnName = LOCAL_PATH_COLUMN_NAME)
    private String localPath;

    @DatabaseField(columnName = SHA1_COLUMN_NAME, index = true)
    private String sha1;

    @DatabaseField(columnName = RECOMMEND_TIME)
    private long recommendTime;

    @DatabaseField(columnName = ALBUM_ID)
    private long albumId;

    /**
     * Has no DatabaseField annotation, so ORMLite neither stores nor loads it. Every record read
     * from the table starts at CHOICE_UNKNOWN, and a choice set here is lost unless it is kept
     * elsewhere.
     */
    private int choice = CHOICE_UNKNOWN;

    /**
     * No-arg constructor ORMLite uses to build instances when reading rows.
     */
    public RecommendRecord() {

    }

    public long getAuto_id() {
        return auto_id;
    }

    public void setAuto_id(long auto_id) {
        this.auto_id = auto_id;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public long getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(long recommendTime) {
        this.recommendTime = recommendTime;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

}
