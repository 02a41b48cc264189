package com.xiaomi.oga.main.me.collection;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

/**
 * Posted when a photo was deleted from the photo dialog, so lists showing it drop it.
 */
public class PhotoDeleteEvent {
    private final boolean deleted;
    private final AlbumPhotoRecord record;

    public PhotoDeleteEvent(boolean deleted, AlbumPhotoRecord record) {
        this.deleted = deleted;
        this.record = record;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public AlbumPhotoRecord getRecord() {
        return record;
    }
}
