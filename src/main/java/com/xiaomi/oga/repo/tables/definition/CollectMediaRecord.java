/*
 * Maps one collected media item to an ORMLite table with a generated row id and to an Android
 * Parcel. Records are compared and hashed by media id only, so hash-based collections treat two
 * rows for the same media as one. updateForRecord copies another record's persisted values while
 * keeping this row's own id.
 */
package com.xiaomi.oga.repo.tables.definition;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = CollectMediaRecord.TABLE_NAME)
public class CollectMediaRecord implements Parcelable {

    /**
     * Android rebuilds records from a parcel through this creator, which calls the private Parcel
     * constructor.
     */
    public static final Creator<CollectMediaRecord> CREATOR = new Creator<CollectMediaRecord>() {

        @Override
        public CollectMediaRecord createFromParcel(Parcel in) {
            return new CollectMediaRecord(in);
        }

        @Override
        public CollectMediaRecord[] newArray(int size) {
            return new CollectMediaRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven persisted values in a fixed order that the Parcel constructor reads back;
     * userId and status are not written, so they do not survive a parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(auto_id);
        dest.writeLong(albumId);
        dest.writeLong(mediaId);
        dest.writeLong(ownerId);
        dest.writeLong(dateTaken);
        dest.writeLong(addTime);
        dest.writeLong(tag);
    }

    public static final String TABLE_NAME = "collectmediarecord";
    public static final String ID_COLUMN_NAME = "auto_id";
    public static final String OWNER_ID_COLUMN_NAME = "owner_id";
    public static final String ALBUM_ID_COLUMN_NAME = "album_id";
    public static final String MEDIA_ID_COLUMN_NAME = "media_id";
    public static final String DATE_TAKEN_COLUMN_NAME = "date_taken";
    public static final String ADD_TIME_COLUMN_NAME = "add_time";
    private static final String TAG_COLUMN_NAME = "tag";

    /**
     * Starts at -1 in a new object; the column is flagged as generated and indexed, and its value
     * is carried through the parcel.
     */
    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true, index = true)
    private long auto_id = -1;

    @DatabaseField(columnName = ALBUM_ID_COLUMN_NAME)
    private long albumId;

    @DatabaseField(columnName = OWNER_ID_COLUMN_NAME)
    private long ownerId;

    /**
     * Cannot be null and is indexed; it is also the only value equals and hashCode look at.
     */
    @DatabaseField(canBeNull = false, columnName = MEDIA_ID_COLUMN_NAME, index = true)
    private long mediaId;

    @DatabaseField(columnName = DATE_TAKEN_COLUMN_NAME)
    private long dateTaken;

    @DatabaseField(columnName = ADD_TIME_COLUMN_NAME)
    private long addTime;

    @DatabaseField(columnName = TAG_COLUMN_NAME)
    private long tag;

    /**
     * Neither field has a column or is parcelled; status is read only by needDelete and toString.
     */
    private long userId;
    private String status;

    public CollectMediaRecord() {
    }

    public CollectMediaRecord(long mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Reads the values in the same order writeToParcel writes them, so a change to either side
     * must be mirrored in the other.
     */
    private CollectMediaRecord(Parcel parcel) {
        auto_id = parcel.readLong();
        albumId = parcel.readLong();
        mediaId = parcel.readLong();
        ownerId = parcel.readLong();
        dateTaken = parcel.readLong();
        addTime = parcel.readLong();
        tag = parcel.readLong();
    }

    /**
     * Copies every persisted field except auto_id, so this row keeps its own key when saved again;
     * a null argument leaves the record unchanged.
     */
    public void updateForRecord(CollectMediaRecord record) {
        if (record == null) {
            return;
        }
        albumId = record.getAlbumId();
        mediaId = record.getMediaId();
        ownerId = record.getOwnerId();
        dateTaken = record.getDateTaken();
        addTime = record.getAddTime();
        tag = record.getTag();
    }

    public long getId() {
        return auto_id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    /**
     * True only when status is exactly "deleted"; a null status gives false.
     */
    public boolean needDelete() {
        return "deleted".equals(status);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CollectMediaRecord)) {
            return false;
        }
        CollectMediaRecord record = (CollectMediaRecord)o;

        return mediaId == record.mediaId;
    }

    /**
     * The cast keeps the low 32 bits of the media id, so equal ids hash alike while different ids
     * can collide: 5 and 4294967301 both give 5.
     */
    @Override
    public int hashCode() {
        return (int)mediaId;
    }

    @Override
    public String toString() {
        return "CollectMediaRecord{" +
                "auto_id=" + auto_id +
                ", albumId=" + albumId +
                ", mediaId=" + mediaId +
                ", ownerId=" + ownerId +
                ", dateTaken=" + dateTaken +
                ", addTime=" + addTime +
                ", tag=" + tag +
                ", userId=" + userId +
                ", status='" + status + '\'' +
                '}';
    }
}
