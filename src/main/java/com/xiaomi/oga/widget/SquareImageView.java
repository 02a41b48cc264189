package com.xiaomi.oga.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Thumbnail as tall as it is wide.
 */
public class SquareImageView extends VideoThumbnailView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
