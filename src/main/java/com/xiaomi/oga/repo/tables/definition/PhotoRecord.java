/*
 * Maps one row of the photo_record table through ORMLite annotations, holding a photo's file path,
 * SHA-1 string and scan state. The four persisted fields also travel between Android components in
 * a Parcel. writeToParcel writes them, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order. clone gives a field-by-field copy through Object.clone.
 */
package com.xiaomi.oga.repo.tables.definition;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = PhotoRecord.TABLE_NAME)
public class PhotoRecord implements Parcelable, Serializable, Cloneable {

    public static final String TABLE_NAME = "photo_record";

    public static final String ID_COLUMN_NAME = "id";

    public static final String LOCAL_FILE_PATH_COLUMN_NAME = "local_file_path";

    public static final String SHA1_COLUMN_NAME = "sha1";

    public static final String SCAN_STATE_COLUMN_NAME = "scan_state";

    /**
     * These are the values stored in scanState. A new record holds 0, the unknown state, until
     * setScanState changes it, and setScanState accepts any int without checking it against these
     * three.
     */
    public static final int STATE_SCAN_STATE_UNKNOWN = 0x0;
    public static final int STATE_SCAN_STATE_NO_FEATURE = 0x1;
    public static final int STATE_SCAN_STATE_WITH_FEATURE = 0x2;

    /**
     * The -1 marks an object not yet inserted; because generatedId is set, the database assigns
     * the key on insert.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true)
    private long dbId = -1;

    @DatabaseField(columnName = LOCAL_FILE_PATH_COLUMN_NAME)
    private String localFilePath;

    @DatabaseField(columnName = SHA1_COLUMN_NAME)
    private String sha1;

    @DatabaseField(columnName = SCAN_STATE_COLUMN_NAME)
    private int scanState = STATE_SCAN_STATE_UNKNOWN;

    public PhotoRecord() {
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: long id, path, SHA-1, then the
     * int state. Changing only one of the two methods shifts every later value.
     */
    protected PhotoRecord(Parcel in) {
        dbId = in.readLong();
        localFilePath = in.readString();
        sha1 = in.readString();
        scanState = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through CREATOR; newArray only allocates an array
     * of nulls of the requested size.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dbId);
        dest.writeString(localFilePath);
        dest.writeString(sha1);
        dest.writeInt(scanState);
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

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setScanState(int state) {
        scanState = state;
    }

    @Override
    public PhotoRecord clone() {
        try {
            // Object.clone copies field values, so the copy shares the same String instances;
            // these are immutable, so the two objects cannot affect each other through them.
            PhotoRecord photoRecord = (PhotoRecord) super.clone();

            return photoRecord;
        } catch (CloneNotSupportedException ex){
            throw new RuntimeException(ex.toString());
        }
    }

    @Override
    public String toString() {
        // Only the id and path are printed; the SHA-1 and scan state are left out.
        return "Id:" + dbId + ", filepath:" + localFilePath;
    }
}
