package com.xiaomi.oga.main.timeline.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xiaomi.oga.main.timeline.item.TimelineItem;

/**
 * Base of the timeline rows. TimelineAdapter sets the load-images flag, then calls bind, which hands the
 * item to bindData unless a row overrides bind itself.
 */
public class TimelineBaseViewHolder extends RecyclerView.ViewHolder {
    private boolean loadImages;

    public TimelineBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(TimelineItem item) {
        bindData(item);
    }

    public void bindData(TimelineItem item) {
    }

    public void setLoadImages(boolean loadImages) {
        this.loadImages = loadImages;
    }

    public boolean getLoadImages() {
        return loadImages;
    }
}
