/*
 * Parcelable event that carries one group of newly added album photos and the id of their album.
 * PhotoGrouper builds it with of and posts it on the event bus. NewPhotoListener reads it to store
 * and announce the batch.
 */
package com.xiaomi.oga.scan.cluster;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

import java.util.List;

/**
 * Newly added photo message.
 */
public class NewPhotoClustered implements Parcelable {
    private List<AlbumPhotoRecord> photos;
    private long albumId;

    /**
     * Stores the given list itself, so later changes to that list show through getPhotos.
     */
    public static NewPhotoClustered of(List<AlbumPhotoRecord> newlyAdded, long albumId) {
        return new NewPhotoClustered(newlyAdded, albumId);
    }

    private NewPhotoClustered(List<AlbumPhotoRecord> photos, long albumId) {
        this.photos = photos;
        this.albumId = albumId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, list first and album id second;
     * changing one order without the other corrupts the parcel.
     */
    protected NewPhotoClustered(Parcel in) {
        this.photos = in.createTypedArrayList(AlbumPhotoRecord.CREATOR);
        this.albumId = in.readLong();
    }

    public long getAlbumId() {
        return albumId;
    }

    public List<AlbumPhotoRecord> getPhotos() {
        return photos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.photos);
        dest.writeLong(this.albumId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "NewPhotoClusteredIntoSelectedCluster{" +
                "newlyAdded=" + photos +
                ", albumId=" + albumId +
                '}';
    }

    public static final Parcelable.Creator<NewPhotoClustered> CREATOR = new Parcelable.Creator<NewPhotoClustered>() {

        @Override
        public NewPhotoClustered createFromParcel(Parcel in) {
            return new NewPhotoClustered(in);
        }

        @Override
        public NewPhotoClustered[] newArray(int size) {
            return new NewPhotoClustered[size];
        }
    };
}
