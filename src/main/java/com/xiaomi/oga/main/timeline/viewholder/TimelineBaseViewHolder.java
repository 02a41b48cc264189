package com.xiaomi.oga.main.timeline.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xiaomi.oga.main.timeline.item.TimelineItem;

/**
 * Base of the timeline rows. TimelineAdapter sets the cover state, then calls bind, which hands the
 * item to bindData unless a row overrides bind itself.
 */
public class TimelineBaseViewHolder extends RecyclerView.ViewHolder {
    private boolean expanded;

    public TimelineBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(TimelineItem item) {
        bindData(item);
    }

    public void bindData(TimelineItem item) {
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean getExpanded() {
        return expanded;
    }
}
