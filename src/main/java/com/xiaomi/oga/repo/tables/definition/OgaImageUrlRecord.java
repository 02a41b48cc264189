/*
 * Maps a remote id to an image URL together with the time the entry was inserted, both as an
 * ORMLite row keyed by remoteId and as a Parcelable for passing between Android components. The
 * parcel constructor reads fields in the same order that writeToParcel writes them: remote id,
 * URL, then insert time as epoch milliseconds. Changing one order requires changing the other in
 * step.
 */
package com.xiaomi.oga.repo.tables.definition;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 云相册图片地址记录数据库表
 */
@DatabaseTable(tableName = OgaImageUrlRecord.TABLE_NAME)
public class OgaImageUrlRecord implements Parcelable {

    public static final String TABLE_NAME = "ogaimageurlrecord";
    public static final String REMOTEID_COLUMN_NAME = "remoteid";
    public static final String IMAGEURL_COLUMN_NAME = "url";
    public static final String INSERT_TIME =  "insertTime";

    /**
     * Primary key, so the table holds one URL per remote id.
     */
    @DatabaseField(columnName = REMOTEID_COLUMN_NAME, id = true)
    private long remoteId;

    @DatabaseField(columnName = IMAGEURL_COLUMN_NAME)
    private String imageUrl;

    @DatabaseField(columnName = INSERT_TIME)
    private Date insertTime;

    public OgaImageUrlRecord() {
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    protected OgaImageUrlRecord(Parcel in) {
        remoteId = in.readLong();
        imageUrl = in.readString();
        // The date is rebuilt from the milliseconds written by writeToParcel.
        insertTime = new Date(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(remoteId);
        dest.writeString(imageUrl);
        // insertTime must be set before parceling, since getTime is called on it.
        dest.writeLong(insertTime.getTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild records from a parcel, through the protected parcel
     * constructor.
     */
    public static final Creator<OgaImageUrlRecord> CREATOR = new Creator<OgaImageUrlRecord>() {
        @Override
        public OgaImageUrlRecord createFromParcel(Parcel in) {
            return new OgaImageUrlRecord(in);
        }

        @Override
        public OgaImageUrlRecord[] newArray(int size) {
            return new OgaImageUrlRecord[size];
        }
    };

    @Override
    public String toString() {
        // The remote id is printed under the label mediaId.
        return "OgaImageUrlRecord{" +
                "mediaId= " + remoteId +
                "'imageUrl= " + imageUrl +
                "'insertTime= " + insertTime +
                "'}";
    }
}
