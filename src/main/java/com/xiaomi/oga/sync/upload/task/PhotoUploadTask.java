/*
 * Message pairing a success flag with one AlbumPhotoRecord and an int state that is set after
 * construction.
 */
package com.xiaomi.oga.sync.upload.task;

import android.support.annotation.NonNull;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.util.BaseEventBusMessage;

public class PhotoUploadTask extends BaseEventBusMessage {

    private int state;
    private AlbumPhotoRecord record;

    public PhotoUploadTask(boolean isSuccessful, @NonNull AlbumPhotoRecord record) {
        super(isSuccessful);
        this.record = record;
    }

    public void setState(int state){
        this.state = state;
    }

    public boolean hasRecord() {
        return record != null;
    }

    public int getState() {
        return state;
    }

    /**
     * Any state other than 1 counts as pending, including the default 0 before setState is called.
     */
    public boolean isPending() {
        return this.state != 1;
    }

    public AlbumPhotoRecord getRecord() {
        return record;
    }

    public long getAlbumId() {
        // @NonNull is not checked at run time, so record can be null; hasRecord lets callers test
        // for that before calling this.
        if (record == null) {
            throw new IllegalStateException("mNewRecord should never be null");
        }
        return record.getAlbumId();
    }

}
