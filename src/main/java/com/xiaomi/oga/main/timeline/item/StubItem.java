/*
 * Placeholder row with a fixed top-range timestamp taken from the STUB ordinal. It starts hidden,
 * and TimelineAdapter sets it visible when it appends one after progress ends and no group
 * remains.
 */
package com.xiaomi.oga.main.timeline.item;

import com.xiaomi.oga.main.timeline.viewholder.TimelineViewType;

public class StubItem extends TimelineItem {
    private boolean visible = false;

    public StubItem() {
        super();
        setTimestamp(Integer.MAX_VALUE - TimelineViewType.STUB.ordinal());
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
