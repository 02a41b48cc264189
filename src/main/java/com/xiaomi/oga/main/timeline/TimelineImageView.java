package com.xiaomi.oga.main.timeline;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaomi.oga.widget.VideoThumbnailView;

/**
 * A photo cell of the timeline: a thumbnail that can also mark a video with its duration.
 */
public class TimelineImageView extends VideoThumbnailView {
    public TimelineImageView(Context context) {
        super(context);
    }

    public TimelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
