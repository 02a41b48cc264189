package com.xiaomi.oga.classify.message;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class TimestampMessage extends BaseEventBusMessage {
    private long albumId;

    /**
     * The album id is fixed at construction; there is no setter.
     */
    public TimestampMessage(boolean isSuccessful, long albumId) {
        super(isSuccessful);
        this.albumId = albumId;
    }

    public long getAlbumId() {
        return albumId;
    }
}
