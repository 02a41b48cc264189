package com.xiaomi.oga.sync.upload.task;

/**
 * Holds a single album id, set in the constructor.
 */
public class MediaIdHolder {
    private long albumId;

    public MediaIdHolder(long albumId) {
        this.albumId = albumId;
    }
}
