/*
 * Holds a load's sorted photos and a map from day time to the joined names of that day's other
 * uploaders.
 */
package com.xiaomi.oga.main.newphoto;

import android.support.v4.util.LongSparseArray;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

import java.util.List;

public class PhotoListResult {

    public List<AlbumPhotoRecord> photos;
    public LongSparseArray<String> dayNames;

    public PhotoListResult(List<AlbumPhotoRecord> photos, LongSparseArray<String> dayNames) {
        this.photos = photos;
        this.dayNames = dayNames;
    }

}
