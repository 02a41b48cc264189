/*
 * ORMLite table that records user operations. Each row holds a generated local id, a media id, a
 * photo SHA-1, a data string and an int operation type. The four non-id columns are written
 * through setters, and the class declares no getters.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = UserOpRecord.TABLE_NAME)
public class UserOpRecord {
    public static final String TABLE_NAME = "userOpRecord";
    public static final String OP_ID_COLUM_NAME = "local_id";
    public static final String MEDIA_ID_COLUMNU_NAME = "media_id";
    public static final String PHOTO_SHA1_COLUMN_NAME = "photo_sha1";
    public static final String OP_DATA_COLUMNU_NAME = "op_data";
    public static final String OP_TYPE_COLUMN_NAME = "op_type";

    /**
     * The database assigns local_id on insert. dbId starts at -1 and has no setter.
     */
    @DatabaseField(columnName = OP_ID_COLUM_NAME, generatedId = true)
    private long dbId = -1;

    @DatabaseField(columnName = MEDIA_ID_COLUMNU_NAME)
    private long mMediaId;

    @DatabaseField(columnName = PHOTO_SHA1_COLUMN_NAME)
    private String mPhotoSha1;

    @DatabaseField(columnName = OP_DATA_COLUMNU_NAME)
    private String mData;

    /**
     * The operation type is stored as a bare int column.
     */
    @DatabaseField(columnName = OP_TYPE_COLUMN_NAME)
    private int mType;

    public void setType(int type) {
        mType = type;
    }

    public void setSha1(String sha1) {
        mPhotoSha1 = sha1;
    }

    public void setMediaId(long mediaId) {
        mMediaId = mediaId;
    }

    public void setData(String data) {
        mData = data;
    }
}
