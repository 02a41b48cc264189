package com.xiaomi.oga.sync.upload.task;

import com.xiaomi.oga.util.BaseEventBusMessage;

import java.util.Set;

public class IdSetTask extends BaseEventBusMessage {
    private Set<Long> ids;
    /**
     * Set on its own with setCount; it is not derived from the size of ids.
     */
    private long count;

    public IdSetTask(boolean shouldSticky) {
        super(shouldSticky);
    }

    public Set<Long> getIds() {
        return ids;
    }

    public void setIds(Set<Long> ids) {
        this.ids = ids;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
