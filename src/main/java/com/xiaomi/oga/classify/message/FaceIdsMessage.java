/*
 * Event-bus message carrying a success flag, an album id and a set of day-time values, all held in
 * public mutable fields.
 */
package com.xiaomi.oga.classify.message;

import com.xiaomi.oga.util.BaseEventBusMessage;

import java.util.Set;

public class FaceIdsMessage extends BaseEventBusMessage {
    public Set<Long> dayTimes;
    public long albumId;

    public FaceIdsMessage(boolean isSuccessful, Set<Long> dayTimes, long albumId) {
        super(isSuccessful);
        this.dayTimes = dayTimes;
        this.albumId = albumId;
    }
}
