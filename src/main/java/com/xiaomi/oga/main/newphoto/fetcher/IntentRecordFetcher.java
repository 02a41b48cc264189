/*
 * Supplies the records passed in an Intent under key_photo_data and never gives an empty hint.
 * When the extra holds no records a new empty list is returned; otherwise duplicates are dropped
 * through a HashSet, which relies on AlbumPhotoRecord's equals and hashCode and does not keep the
 * extra's order.
 */
package com.xiaomi.oga.main.newphoto.fetcher;

import android.content.Intent;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.newphoto.NewPhotoBiz;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class IntentRecordFetcher implements NewPhotoBiz.PhotoFetcher{
    private Intent intent;

    public IntentRecordFetcher(Intent intent) {
        this.intent = intent;
    }

    @Override
    public List<AlbumPhotoRecord> fetchPhotos() {
        List<AlbumPhotoRecord> result = intent.getParcelableArrayListExtra("key_photo_data");
        if (CollectionUtils.isEmpty(result))
            return new ArrayList<AlbumPhotoRecord>();
        else {
            // Logs the date taken of the first record only.
            Logger.debug("RecommendFetcher", "takenTime in recommend fetcher %s", result.get(0).getDateTaken());
            // drop duplicate records
            return new ArrayList<AlbumPhotoRecord>(new HashSet<AlbumPhotoRecord>(result));
        }
    }

    @Override
    public String getEmptyHint() {
        return null;
    }
}
