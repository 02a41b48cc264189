/*
 * ORMLite table of photo scan entries. Each row holds a generated id, a SHA-1 string, a local file
 * path and a free-form state string, and every column has a plain getter and setter.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = PhotoScanRecord.TABLE_NAME)
public class PhotoScanRecord {
    public static final String TABLE_NAME = "photo_scan_record";
    public static final String SHA1_COLUMN_NAME = "sha1";
    public static final String LOCAL_FILE_PATH_COLUMN_NAME = "path";
    public static final String STATE = "state";
    public static final String ID_COLUMN_NAME = "id";

    /**
     * generatedId lets the database assign the id on insert. Until a value is assigned, the field
     * holds -1.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true)
    private long dbId = -1;
    /**
     * index = true builds a non-unique database index on sha1. Lookups by hash are faster, and
     * several rows may still share one hash.
     */
    @DatabaseField(columnName = SHA1_COLUMN_NAME, index = true)
    private String sha1;

    @DatabaseField(columnName = LOCAL_FILE_PATH_COLUMN_NAME)
    private String localFilePath;

    @DatabaseField(columnName = STATE)
    private String state;

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
