/*
 * Wraps one album photo record as a media-id provider for the analytics helper, so the id it
 * reports is the record's day time, read from the record on each call.
 */
package com.xiaomi.oga.main.recommend;

import com.xiaomi.oga.analytics.MediaStatisHelper;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

final class DayTimeSource implements MediaStatisHelper.MediaIdProvider {
    private final AlbumPhotoRecord photoRecord;

    private DayTimeSource(AlbumPhotoRecord photoRecord) {
        this.photoRecord = photoRecord;
    }

    static MediaStatisHelper.MediaIdProvider create(AlbumPhotoRecord photoRecord) {
        return new DayTimeSource(photoRecord);
    }

    @Override
    public long getId() {
        return photoRecord.getDayTime();
    }
}
