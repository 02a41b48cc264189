/*
 * Video thumbnail view that draws the play icon drawable, stretched to the bounds rectangle
 * inherited from VideoThumbnailView, whenever that superclass asks for the play overlay.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ResourceUtils;

public class PlayIconView extends VideoThumbnailView {
    private final Drawable playIcon;

    public PlayIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playIcon = ResourceUtils.getDrawable(R.drawable.play_icon);
    }

    @Override
    protected void drawPlayOverlay(Canvas canvas) {
        playIcon.setBounds(bounds);
        playIcon.draw(canvas);
    }
}
