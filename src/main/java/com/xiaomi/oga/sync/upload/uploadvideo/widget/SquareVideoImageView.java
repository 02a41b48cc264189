/*
 * A video thumbnail view that turns video display on when built and measures with its height spec
 * forced to equal its measured width, so it lays out square.
 */
package com.xiaomi.oga.sync.upload.uploadvideo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.oga.widget.VideoThumbnailView;

public class SquareVideoImageView extends VideoThumbnailView {
    public SquareVideoImageView(Context context) {
        this(context, null);
    }

    public SquareVideoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setShowVideo(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for AT_MOST and EXACTLY, and 0 for
        // UNSPECIFIED. An exact 300px width is then measured 300 by 300 whatever height was
        // offered, while an UNSPECIFIED width gives 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 高度和宽度一样
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
