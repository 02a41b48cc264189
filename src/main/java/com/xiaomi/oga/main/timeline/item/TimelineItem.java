/*
 * Base for every timeline row: a single mutable timestamp that both identifies a row and orders
 * it.
 */
package com.xiaomi.oga.main.timeline.item;

import java.util.Comparator;

public abstract class TimelineItem {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** Orders items by descending timestamp. */
    public static class TimeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareTimestamps((TimelineItem) lhs, (TimelineItem) rhs);
        }

        public int compareTimestamps(TimelineItem timelineItem, TimelineItem other) {
            // Long.signum reduces the difference to -1, 0 or 1. For example, lhs 9 and rhs 5 give
            // signum(5 - 9) = -1, so 9 sorts first.
            return Long.signum(other.getTimestamp() - timelineItem.getTimestamp());
        }
    }
}
