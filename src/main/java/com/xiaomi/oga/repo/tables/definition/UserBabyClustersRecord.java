/*
 * Maps one row of the user_baby_cluster_record table through ORMLite. Each row links a local
 * cluster id and a server-side cluster id to an album, with a selected flag, a core-face-uploaded
 * flag, a scanned marker and create and update times. All fields are public, so callers may bypass
 * the accessors, and the server id, update time and scanned marker have no accessors at all.
 * Instances also cross component boundaries as Parcels: CREATOR calls the protected Parcel
 * constructor to rebuild what writeToParcel wrote.
 */
package com.xiaomi.oga.repo.tables.definition;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = UserBabyClustersRecord.TABLE_NAME)
public class UserBabyClustersRecord implements Parcelable {
    public static final String TABLE_NAME = "user_baby_cluster_record";
    private static final String TAG = "ClustersRecord";

    public static final String ID_COLUMN_NAME = "id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String CLUSTER_ID_COLUMN_NAME = "cluster_id";
    public static final String REMOTE_CLUSTER_COLUMN_NAME = "remote_cluster_id";
    public static final String CORE_FACE_UPLOADED_COLUMN_NAME = "core_face_uploaded";
    public static final String CLUSTER_SCANNED_FOR_NEW_PHOTOS = "cluster_scanned";
    public static final String SELECT_COLUMN_NAME = "selected";
    public static final String CREATE_TIME_COLUMN_NAME = "create_time";
    public static final String UPDATE_TIME_COLUMN_NAME = "update_time";

    /**
     * The key is -1 until insertion; the database generates it.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true)
    public long dbId =-1;

    @DatabaseField(columnName = CLUSTER_ID_COLUMN_NAME)
    public String mClusterId;

    @DatabaseField(columnName = REMOTE_CLUSTER_COLUMN_NAME)
    public String mClusterServerId;

    /**
     * This is stored as a boolean column; in a Parcel it travels as one byte, 1 for true and 0 for
     * false.
     */
    @DatabaseField(columnName = SELECT_COLUMN_NAME)
    public boolean mSelected;

    /**
     * The album id is set explicitly to 0, the same value Java would give, and stays 0 until
     * setAlbumId is called.
     */
    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME)
    public long mAlbumId = 0;

    /**
     * The scanned marker is an int rather than a boolean, and the Parcel carries it as a full int,
     * so any value survives the round trip.
     */
    @DatabaseField(columnName = CLUSTER_SCANNED_FOR_NEW_PHOTOS)
    public int mIsScannedForNewPhotos;

    @DatabaseField(columnName = CREATE_TIME_COLUMN_NAME)
    public long mCreateTime;

    @DatabaseField(columnName = UPDATE_TIME_COLUMN_NAME)
    public long mUpdateTime;

    @DatabaseField(columnName = CORE_FACE_UPLOADED_COLUMN_NAME)
    public boolean mIsCoreFaceUploaded;

    public UserBabyClustersRecord() {

    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: dbId, mClusterId,
     * mSelected, mAlbumId, mClusterServerId, mCreateTime, mUpdateTime, mIsCoreFaceUploaded,
     * mIsScannedForNewPhotos. A mismatch shifts every later value.
     */
    protected UserBabyClustersRecord(Parcel in) {
        dbId = in.readLong();
        mClusterId = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel emits.
        mSelected = in.readByte() != 0;
        mAlbumId = in.readLong();
        mClusterServerId = in.readString();
        mCreateTime =in.readLong();
        mUpdateTime = in.readLong();
        mIsCoreFaceUploaded = in.readByte() != 0;
        // This is read last because writeToParcel writes it last, as an int.
        mIsScannedForNewPhotos = in.readInt();
    }

    /**
     * Android rebuilds instances through CREATOR; newArray only allocates an array of nulls of the
     * given size.
     */
    public static final Creator<UserBabyClustersRecord> CREATOR = new Creator<UserBabyClustersRecord>() {
        @Override
        public UserBabyClustersRecord createFromParcel(Parcel in) {
            return new UserBabyClustersRecord(in);
        }

        @Override
        public UserBabyClustersRecord[] newArray(int size) {
            return new UserBabyClustersRecord[size];
        }
    };

    public long getId() {
        return dbId;
    }

    /**
     * ORMLite updates address rows by this id, so changing it on a stored record makes later
     * updates target a different row.
     */
    public void setId(long id) {
        this.dbId = id;
    }

    public String getClusterId() {
        return mClusterId;
    }

    public void setClusterId(String clusterId) {
        this.mClusterId = clusterId;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean isSelected) {
        this.mSelected = isSelected;
    }

    public long getAlbumId() {
        return this.mAlbumId;
    }

    public void setAlbumId(long albumId) {
        this.mAlbumId = albumId;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    public boolean isCoreFaceUploaded() {
        return mIsCoreFaceUploaded;
    }

    public void setIsCoreFaceUploaded(boolean isCoreFaceUploadSuc) {
        this.mIsCoreFaceUploaded = isCoreFaceUploadSuc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dbId);
        dest.writeString(mClusterId);
        // Booleans are written as single bytes, 1 or 0, and the constructor turns any nonzero byte
        // back into true.
        dest.writeByte((byte) (mSelected ? 1 : 0));
        dest.writeLong(mAlbumId);
        dest.writeString(mClusterServerId);
        dest.writeLong(mCreateTime);
        dest.writeLong(mUpdateTime);
        dest.writeByte((byte) (mIsCoreFaceUploaded ? 1 : 0));
        // This is the last field written; any new field must be added at the same position in both
        // this method and the Parcel constructor.
        dest.writeInt(mIsScannedForNewPhotos);
    }
}
