package com.xiaomi.oga.sync.upload.task;

/**
 * Holds a single media id, set in the constructor.
 */
public class MediaIdHolder {
    private long mediaId;

    public MediaIdHolder(long mediaId) {
        this.mediaId = mediaId;
    }
}
