package com.xiaomi.oga.main.timeline.event;

import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.util.BaseEventBusMessage;

/**
 * Start and end time stay 0 unless their setters are called before posting.
 */
public class ItemEvent extends BaseEventBusMessage {

    private GroupItem item;
    private long startTime;
    private long endTime;

    /**
     * Always passes true to the base message, whatever the item.
     */
    public ItemEvent(GroupItem item) {
        super(true);
        this.item = item;
    }

    public GroupItem getItem() {
        return item;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
