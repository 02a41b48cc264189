/*
 * Holds the two listener types the timeline loaders report to: one for pages of timeline items,
 * the other also for groups reloaded after a change.
 */
package com.xiaomi.oga.main.timeline;

import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;

import java.util.List;

/**
 * Callbacks when an operation gives you timeline items / groups.
 */
public class TimelineCallbacks {
    public interface ItemsCallback {
        void onItems(List<TimelineItem> items);
    }

    public interface ItemsAndGroupsCallback {
        void onItems(List<TimelineItem> items);
        void onGroups(List<GroupItem> group);
    }
}
