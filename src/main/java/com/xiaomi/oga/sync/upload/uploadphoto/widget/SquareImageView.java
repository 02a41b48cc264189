/*
 * Image view kept square by passing the width measure spec to the parent class as both width and
 * height, so its height follows the width it is given.
 */
package com.xiaomi.oga.sync.upload.uploadphoto.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaomi.oga.main.timeline.TimelineImageView;

public class SquareImageView extends TimelineImageView {


    public SquareImageView(Context context,
        AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
