/*
 * Binds a grouped timeline entry to a view inflated from the shared photo item layout, through a
 * binding delegate constructed with the count 6. Each bind call passes the group's record, its
 * photos and the base class's getLoadImages() value.
 */
package com.xiaomi.oga.main.timeline.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.main.new_timeline.viewholder.TimelineViewBindingDelegate;

public class TimelineSixPhotoViewHolder extends TimelineBaseViewHolder {
    private TimelineViewBindingDelegate bindingDelegate;

    private TimelineSixPhotoViewHolder(View itemView) {
        super(itemView);
        // The same delegate instance serves every rebind of this holder's single itemView.
        bindingDelegate = new TimelineViewBindingDelegate(itemView, 6);
    }

    public static TimelineSixPhotoViewHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.timeline_photo_item, parent,
                false);
        return new TimelineSixPhotoViewHolder(view);
    }

    @Override
    public void bind(TimelineItem timelineItem) {
        // A null item fails instanceof too, so it throws rather than reaching the casts.
        if (!(timelineItem instanceof GroupItem)) {
            throw new IllegalArgumentException("TimelineItem needed");
        }
        bindingDelegate.bindGroup(((GroupItem) timelineItem).getRecord(), ((GroupItem)
                timelineItem).getPhotos(), getLoadImages());
    }
}
