/*
 * Holds a progress row's current value, maximum and cover bitmap, which update() replaces
 * together. Its fixed timestamp of Integer.MAX_VALUE minus the PROGRESS ordinal keeps it among the
 * top rows.
 */
package com.xiaomi.oga.main.timeline.item;

import android.graphics.Bitmap;

import com.xiaomi.oga.main.timeline.viewholder.TimelineViewType;

public class ProgressItem extends TimelineItem {
    private int progress;
    private int max;
    private Bitmap bitmap;

    public ProgressItem() {
        super();
        setTimestamp(Integer.MAX_VALUE - TimelineViewType.PROGRESS.ordinal());
    }

    public void update(int progress, int max, Bitmap bitmap) {
        this.progress = progress;
        this.max = max;
        this.bitmap = bitmap;
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
