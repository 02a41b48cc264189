/*
 * Maps timeline items to integer view types and turns those integers back into view holders for a
 * list adapter. getViewType picks a TimelineViewType by the item's runtime class and, for group
 * items, by photo count, then returns that enum's ordinal. createViewHolder turns the ordinal back
 * into the enum with fromOrdinal and builds the matching holder. The two methods must stay in
 * step: every type getViewType can return, except INVALID, needs a case in createViewHolder.
 * Otherwise creating a view holder throws.
 */
package com.xiaomi.oga.main.timeline.factory;

import android.view.ViewGroup;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.timeline.item.CoverItem;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.ProgressItem;
import com.xiaomi.oga.main.timeline.item.StubItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.main.timeline.viewholder.CoverViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.ScanProgressViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.StubInitViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineBaseViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineEightPhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineFivePhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineFourPhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineNinePhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelinePhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineSevenPhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineSixPhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineThreePhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineTwoPhotoViewHolder;
import com.xiaomi.oga.main.timeline.viewholder.TimelineViewType;

public class TimelineViewHolderFactory {
    /**
     * Checks the item classes in a fixed order (cover, group, stub, progress) and returns the
     * first match's ordinal.
     */
    public static int getViewType(TimelineItem item) {
        if (item instanceof CoverItem) {
            return TimelineViewType.COVER.ordinal();
        }
        if (item instanceof GroupItem) {
            // Counts 1 to 8 each get their own layout, and every other count falls to the
            // nine-photo type. For example, 12 photos gives TIMELINE_9PHOTO, which matches
            // NineGridLayout.clampCount capping at 9. A count of 0 also lands on TIMELINE_9PHOTO.
            switch (((GroupItem)item).getPhotoCount()) {
                case 1:
                    return TimelineViewType.TIMELINE_1PHOTO.ordinal();
                case 2:
                    return TimelineViewType.TIMELINE_2PHOTO.ordinal();
                case 3:
                    return TimelineViewType.TIMELINE_3PHOTO.ordinal();
                case 4:
                    return TimelineViewType.TIMELINE_4PHOTO.ordinal();
                case 5:
                    return TimelineViewType.TIMELINE_5PHOTO.ordinal();
                case 6:
                    return TimelineViewType.TIMELINE_6PHOTO.ordinal();
                case 7:
                    return TimelineViewType.TIMELINE_7PHOTO.ordinal();
                case 8:
                    return TimelineViewType.TIMELINE_8PHOTO.ordinal();
                default:
                    return TimelineViewType.TIMELINE_9PHOTO.ordinal();
            }
        }
        if (item instanceof StubItem) {
            return TimelineViewType.STUB.ordinal();
        }
        if (item instanceof ProgressItem) {
            return TimelineViewType.PROGRESS.ordinal();
        }
        // Unknown item classes, including null, get INVALID, which createViewHolder rejects by
        // throwing.
        return TimelineViewType.INVALID.ordinal();
    }

    /**
     * Expects a value produced by getViewType. It builds each holder from the parent's context,
     * with the parent as the container.
     */
    public static TimelineBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        Logger.debug("OgaTimeline", "create a view holder for type: " + viewType);
        // This round trip only holds while the enum's declaration order is unchanged, because view
        // types are stored as ordinals.
        TimelineViewType timelineViewType = TimelineViewType.fromOrdinal(viewType);
        switch (timelineViewType) {
            case COVER:
                return CoverViewHolder.create(parent.getContext(), parent);
            case TIMELINE_1PHOTO:
                return TimelinePhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_2PHOTO:
                return TimelineTwoPhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_3PHOTO:
                return TimelineThreePhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_4PHOTO:
                return TimelineFourPhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_5PHOTO:
                return TimelineFivePhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_6PHOTO:
                return TimelineSixPhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_7PHOTO:
                return TimelineSevenPhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_8PHOTO:
                return TimelineEightPhotoViewHolder.create(parent.getContext(), parent);
            case TIMELINE_9PHOTO:
                return TimelineNinePhotoViewHolder.create(parent.getContext(), parent);
            case STUB:
                return StubInitViewHolder.create(parent.getContext(), parent);
            case PROGRESS:
                return ScanProgressViewHolder.create(parent.getContext(), parent);
            // INVALID and any enum constant without a case above end here.
            default:
                throw new IllegalStateException("not supported type " + timelineViewType);
        }
    }
}
