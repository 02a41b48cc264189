/*
 * Draws a square image with an optional badge in its top-right corner, picked by a state that
 * select, showFrame, showFrameOnly and clearState set. Each setter calls invalidate, so onDraw
 * repaints the badge over the image the superclass draws. The two badge drawables and the overlay
 * paint are static and shared by every instance, and the first constructor call loads them.
 */
package com.xiaomi.oga.main.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.sync.upload.uploadphoto.widget.SquareImageView;
import com.xiaomi.oga.util.ResourceUtils;

public class ChooseFrameImageView extends SquareImageView {
    static Drawable frameDrawable;
    static Drawable childGroupDrawable;
    static Paint overlayPaint = new Paint();

    static {
        overlayPaint.setColor(Color.parseColor("#55ffffff"));
    }

    private static int STATE_NONE = 1;
    private static int STATE_FRAME = 2;
    private static int STATE_CHILD_GROUP = 3;
    /**
     * Starts at 0, which matches none of the constants, so nothing is drawn over the image until a
     * setter runs.
     */
    private int state;

    public ChooseFrameImageView(Context context) {
        this(context, null);
    }

    public ChooseFrameImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (frameDrawable == null) {
            frameDrawable = ResourceUtils.getDrawable(R.drawable.choose_frame);
            childGroupDrawable = ResourceUtils.getDrawable(R.drawable.choose_child_group);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect clipBounds = canvas.getClipBounds();
        // The badge is a 60-pixel square set 15 pixels in from the top and right of the clip: with
        // clip right 300 and top 0 it spans 225,15 to 285,75.
        if (state == STATE_FRAME) {
            frameDrawable.setBounds(clipBounds.right - 75, clipBounds.top + 15,
                    clipBounds.right - 15, clipBounds.top + 75);
            frameDrawable.draw(canvas);
        } else if (state == STATE_CHILD_GROUP) {
            // The child-group state first covers the whole clip with the translucent overlay, then
            // draws its badge in the same corner on top.
            canvas.drawRect(clipBounds, overlayPaint);
            childGroupDrawable.setBounds(clipBounds.right - 75, clipBounds.top + 15,
                    clipBounds.right - 15, clipBounds.top + 75);
            childGroupDrawable.draw(canvas);
        }
    }

    public void select() {
        state = STATE_CHILD_GROUP;
        invalidate();
    }

    public void showFrame() {
        state = STATE_FRAME;
        invalidate();
    }

    @Override
    public boolean isSelected() {
        return state == STATE_CHILD_GROUP;
    }

    public void showFrameOnly() {
        state = STATE_FRAME;
        invalidate();
    }

    public void clearState() {
        state = STATE_NONE;
        invalidate();
    }
}
