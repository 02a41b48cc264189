/*
 * Gives the cover row a fixed timestamp of Integer.MAX_VALUE minus the COVER ordinal, which keeps
 * it among the top rows under descending sort.
 */
package com.xiaomi.oga.main.timeline.item;

import com.xiaomi.oga.main.timeline.viewholder.TimelineViewType;

public class CoverItem extends TimelineItem {
    public CoverItem() {
        super();
        setTimestamp(Integer.MAX_VALUE - TimelineViewType.COVER.ordinal());
    }
}
