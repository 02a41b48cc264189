/*
 * Describes one local photo, which ORMLite stores in table photo_record under a generated id and
 * which moves between Android components as a Parcelable or is copied with clone. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order. CREATOR is
 * the hook Android uses to rebuild instances from a Parcel. scanState records whether feature
 * extraction has run and succeeded, using the STATE_SCAN_STATE constants.
 */
package com.xiaomi.oga.repo.model.definition;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = PhotoRecord.TABLE_NAME)
public class PhotoRecord implements Parcelable, Serializable, Cloneable {
    private static final String TAG = "PhotoRecord";

    public static final String TABLE_NAME = "photo_record";

    public static final String ID_COLUMN_NAME = "id";

    public static final String LOCAL_FILE_PATH_COLUMN_NAME = "local_file_path";
    public static final String SIZE_COLUMN_NAME = "size";
    public static final String WIDTH_COLUMN_NAME = "width";
    public static final String HEIGHT_COLUMN_NAME = "height";
    public static final String ORIENTATION_COLUMN_NAME = "orientation";
    public static final String MODIFY_TIME_COLUMN_NAME = "modify_time";
    public static final String DATE_TAKEN_COLUMN_NAME = "date_taken";
    public static final String SHA1_COLUMN_NAME = "sha1";
    public static final String REMOTE_PATH_COLUMN_NAME = "remote_path";
    public static final String INSERT_TIME_COLUMN_NAME = "insert_to_db_time";
    public static final String SCAN_STATE_COLUMN_NAME = "scan_state";

    public static final int STORAGE_TYPE_THUMBNAIL = 1;
    public static final int STORAGE_TYPE_NORMAL = 2;
    public static final int STORAGE_TYPE_LOCAL = 100;

    // -- scan state --
    public static final int STATE_SCAN_STATE_UNKNOWN = 0;
    // -- has been scanned
    public static final int STATE_SCAN_STATE_NO_FEATURE = 1; // feature异常标志
    public static final int STATE_SCAN_STATE_WITH_FEATURE = 2; // feature正确提取标志


    /**
     * Generated primary key, -1 until ORMLite assigns an id on create. It is also parcelled, so a
     * received copy keeps the database id.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true)
    private long dbId = -1;
    /**
     * Starts at STATE_SCAN_STATE_UNKNOWN, so a newly built record counts as not yet scanned until
     * setScanState changes it.
     */
    @DatabaseField(columnName = SCAN_STATE_COLUMN_NAME)
    private int scanState = STATE_SCAN_STATE_UNKNOWN;

    @DatabaseField(columnName = LOCAL_FILE_PATH_COLUMN_NAME)
    private String localFilePath;
    @DatabaseField(columnName = SIZE_COLUMN_NAME)
    private long size;
    @DatabaseField(columnName = WIDTH_COLUMN_NAME)
    private int width;
    @DatabaseField(columnName = HEIGHT_COLUMN_NAME)
    private int height;
    @DatabaseField(columnName = ORIENTATION_COLUMN_NAME)
    private int orientation;
    @DatabaseField(columnName = MODIFY_TIME_COLUMN_NAME)
    private long modifyTime;
    @DatabaseField(columnName = DATE_TAKEN_COLUMN_NAME)
    private long dateTaken;
    /**
     * Content hash text, stored exactly as given; nothing in this class computes it.
     */
    @DatabaseField(columnName = SHA1_COLUMN_NAME)
    private String sha1;
    @DatabaseField(columnName = INSERT_TIME_COLUMN_NAME)
    private long insertToDbTime;

    /**
     * Required by Parcelable. newArray lets Android build typed arrays when unparcelling lists of
     * records.
     */
    public static final Creator<PhotoRecord> CREATOR = new Creator<PhotoRecord>() {
        @Override
        public PhotoRecord createFromParcel(Parcel in) {
            return new PhotoRecord(in);
        }

        @Override
        public PhotoRecord[] newArray(int size) {
            return new PhotoRecord[size];
        }
    };

    public PhotoRecord() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: dbId, localFilePath, size,
     * width, height, orientation, modifyTime, dateTaken, sha1, insertToDbTime, scanState. Adding
     * or moving a field on one side without the other shifts every later read and corrupts the
     * copy.
     */
    protected PhotoRecord(Parcel in) {
        dbId = in.readLong();
        localFilePath = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        modifyTime = in.readLong();
        dateTaken = in.readLong();
        sha1 = in.readString();
        insertToDbTime = in.readLong();
        scanState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dbId);
        dest.writeString(localFilePath);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeLong(modifyTime);
        dest.writeLong(dateTaken);
        dest.writeString(sha1);
        dest.writeLong(insertToDbTime);
        dest.writeInt(scanState);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }


    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * Falls back to modifyTime when no date taken was recorded. With dateTaken 0 and modifyTime
     * 1500 it returns 1500, while dateTaken 1200 returns 1200 whatever modifyTime is. toString
     * prints the raw field, not this fallback.
     */
    public long getDateTaken() {
        return (dateTaken == 0 ? modifyTime : dateTaken);
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setSyncTime(long syncTime) {
        // sync time is not stored
    }

    public long getInsertToDbTime() {
        return insertToDbTime;
    }

    public void setInsertToDbTime(long insertToDbTime) {
        this.insertToDbTime = insertToDbTime;
    }

    public int getScanState() {
        return scanState;
    }

    public void setScanState(int state) {
        scanState = state;
    }

    /**
     * Shallow copy via Object.clone. All fields are primitives or immutable strings, so the copy
     * shares nothing mutable. Because the class implements Cloneable, the catch branch is not
     * taken.
     */
    @Override
    public PhotoRecord clone() {
        try {
            return (PhotoRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e.toString());
        }
    }

    @Override
    public String toString() {
        return "Id:" + dbId + ", filepath:" + localFilePath + ", dateTaken:" + dateTaken;
    }
}
