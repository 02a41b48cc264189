/*
 * Image view that, when flagged as owner, paints a group icon in the top-right corner over the
 * normal image. setOwner changes the flag and requests a redraw.
 */
package com.xiaomi.oga.main.me;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.utils.Logger;
import com.xiaomi.oga.util.ResourceUtils;

public class ImageViewWithIcon extends AppCompatImageView {

    /**
     * One drawable is shared by all instances, so its bounds are set again before every draw.
     */
    private static Drawable groupIcon = ResourceUtils.getDrawable(R.drawable.group);

    private boolean isOwner = false;
    public ImageViewWithIcon(Context context) {
        super(context);
    }

    public ImageViewWithIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isOwner) {
            // Draw the group icon in the top-right corner
            Rect rect = canvas.getClipBounds();
            // With a clip right edge of 200 and a 48x48 icon, the bounds are (152, 0, 200, 48);
            // the top is always 0, not the clip top.
            int left = rect.right - groupIcon.getIntrinsicWidth();
            int bottom = groupIcon.getIntrinsicHeight();
            groupIcon.setBounds(left, 0, rect.right, bottom);
            groupIcon.draw(canvas);
            Logger.w("com.xiaomi", "left=" + left + ", bottom=" + bottom);
        }
    }

    /**
     * Invalidating makes onDraw run again, so the icon appears or disappears.
     */
    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
        invalidate();
    }

}
