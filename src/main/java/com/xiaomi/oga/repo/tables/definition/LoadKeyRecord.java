/*
 * ORMLite table that maps an MD5 string to a remote id of type long. ORMLite uses the empty
 * constructor to build rows it reads. The two-argument constructor fills both columns for writing.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = LoadKeyRecord.TABLE_NAME)
public class LoadKeyRecord {
    private static final String TAG = "LoadKeyRecord";
    public static final String TABLE_NAME = "loadKeyRecord";
    public static final String MD5_COLUMN_NAME = "md5";
    public static final String MEDIA_ID_NAME = "remoteid";

    /**
     * id = true makes md5 the primary key, so there is at most one row per MD5 value.
     */
    @DatabaseField(columnName = MD5_COLUMN_NAME, id = true)
    private String mMd5;

    @DatabaseField(columnName = MEDIA_ID_NAME)
    private long mRemoteId;

    public LoadKeyRecord() {
    }

    public LoadKeyRecord(String md5, long remoteId) {
        this.mMd5 = md5;
        this.mRemoteId = remoteId;
    }

    public String getKey() {
        return mMd5;
    }

    public long getRemoteId() {
        return mRemoteId;
    }
}
