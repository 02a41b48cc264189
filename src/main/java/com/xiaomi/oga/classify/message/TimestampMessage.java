package com.xiaomi.oga.classify.message;

import com.xiaomi.oga.util.BaseEventBusMessage;

public class TimestampMessage extends BaseEventBusMessage {
    private long timestamp;

    /**
     * The timestamp is fixed at construction; there is no setter.
     */
    public TimestampMessage(boolean isRecommend, long timestamp) {
        super(isRecommend);
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
