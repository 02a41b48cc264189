/*
 * Maps one row of the recommendrecord table through ORMLite. Each row ties a photo, identified by
 * SHA-1, remote id and local path, to an album, a cluster name and a feature record, together with
 * a recommend time and a choice value. Every field except the generated key has a getter and
 * setter pair. The key has neither, so callers find rows through the indexed sha1 and remote_id
 * columns.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = RecommendRecord.TABLE_NAME)
public class RecommendRecord {


    public static final String TABLE_NAME = "recommendrecord";

    public static final String ID_COLUMN_NAME = "auto_id";

    public static final String SHA1_COLUMN_NAME = "sha1";

    public static final String REMOTE_ID_COLUMN_NAME = "remote_id";

    public static final String LOCAL_PATH_COLUMN_NAME = "local_path";

    public static final String RECOMMEND_TIME_COLUMN_NAME = "recommend_time";

    public static final String CHOICE_COLUMN_NAME = "choice";

    public static final String ALBUM_ID_COLUMN_NAME = "album_id";

    public static final String CLUSTER_COLUMN_NAME = "cluster";

    public static final String FEATURE_RECORD_ID_COLUMN_NAME = "feature_record_id";

    /**
     * These are the values for the choice column. New records start at CHOICE_UNKNOWN (0), and
     * setChoice stores any int without checking it against these four.
     */
    public static final int CHOICE_UNKNOWN = 0;

    public static final int CHOICE_ACCEPTED = 1;

    public static final int CHOICE_REJECTED = 2;

    public static final int CHOICE_PENDING = 3;

    /**
     * The key is -1 until insertion. With generatedId the database picks it, and because there is
     * no accessor, ORMLite sets the field directly.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true, index = true)
    private long auto_id = -1;

    /**
     * This column is indexed, as remote_id is, for lookups by content hash. Nothing here enforces
     * uniqueness, so several rows may share one SHA-1.
     */
    @DatabaseField(columnName = SHA1_COLUMN_NAME, index = true)
    private String sha1;

    @DatabaseField(columnName = REMOTE_ID_COLUMN_NAME, index = true)
    private long remoteId;

    @DatabaseField(columnName = LOCAL_PATH_COLUMN_NAME)
    private String localPath;

    /**
     * The time is stored as a raw long; its unit is whatever callers pass to setRecommendTime.
     */
    @DatabaseField(columnName = RECOMMEND_TIME_COLUMN_NAME)
    private long recommendTime;

    @DatabaseField(columnName = CHOICE_COLUMN_NAME)
    private int choice = CHOICE_UNKNOWN;

    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME)
    private long albumId;

    /**
     * The field name differs from its column name, cluster, so queries must use
     * CLUSTER_COLUMN_NAME rather than the field name.
     */
    @DatabaseField(columnName = CLUSTER_COLUMN_NAME)
    private String clusterName;

    @DatabaseField(columnName = FEATURE_RECORD_ID_COLUMN_NAME)
    private long featureRecordId;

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

    public String getClusterName() {
        return clusterName;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public long getFeatureRecordId() {
        return featureRecordId;
    }

    public void setFeatureRecordId(long featureRecordId) {
        this.featureRecordId = featureRecordId;
    }
}
