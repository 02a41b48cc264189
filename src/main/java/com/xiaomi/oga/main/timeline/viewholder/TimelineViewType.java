/*
 * Lists the timeline row kinds and maps integer ordinals back to constants.
 */
package com.xiaomi.oga.main.timeline.viewholder;

import com.xiaomi.oga.util.CollectionUtils;

/**
 * Ordinals follow declaration order, so reordering the constants changes the mapping.
 */
public enum TimelineViewType {
    COVER,
    STUB,
    PROGRESS,
    TIMELINE_1PHOTO,
    TIMELINE_2PHOTO,
    TIMELINE_3PHOTO,
    TIMELINE_4PHOTO,
    TIMELINE_5PHOTO,
    TIMELINE_6PHOTO,
    TIMELINE_7PHOTO,
    TIMELINE_8PHOTO,
    TIMELINE_9PHOTO,
    INVALID;

    public static TimelineViewType fromOrdinal(int ordinal) {
        TimelineViewType[] values = TimelineViewType.values();
        // Indices that isInvalidIndex rejects yield INVALID instead of an array exception.
        if (CollectionUtils.isInvalidIndex(ordinal, values)) {
            return INVALID;
        }
        return values[ordinal];
    }
}
