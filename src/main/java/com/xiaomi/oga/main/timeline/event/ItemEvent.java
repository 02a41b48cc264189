/*
 * Event that wraps one timeline group item and is posted with true to the base message. The album
 * id and day time are set separately after construction.
 */
package com.xiaomi.oga.main.timeline.event;

import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.util.BaseEventBusMessage;

/**
 * Album id and day stay 0 unless their setters are called before posting.
 */
public class ItemEvent extends BaseEventBusMessage {

    private GroupItem item;
    private long albumId;
    /**
     * This is a plain long, so it is not checked against any day boundary.
     */
    private long dayTime;

    public ItemEvent(GroupItem item) {
        super(true);
        this.item = item;
    }

    public GroupItem getItem() {
        return item;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }
}
