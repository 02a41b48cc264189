/*
 * Radio button that paints a small dot drawable on top of its normal drawing while the unread flag
 * is set; setting the flag triggers a redraw so the dot appears or disappears at once.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ResourceUtils;

/**
 * A tab button that draws an unread dot at its top right corner.
 */
public class RadioButtonWithDot extends AppCompatRadioButton {
    /**
     * Loaded once per button; if the lookup yields null, onDraw simply draws no dot.
     */
    private final Drawable dot = ResourceUtils.getDrawable(R.drawable.unread_msg_dot_white);
    private boolean unread;

    public RadioButtonWithDot(Context context) {
        this(context, null);
    }

    public RadioButtonWithDot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnreadMessages(boolean unread) {
        this.unread = unread;
        invalidate();
    }

    public boolean hasUnreadMessages() {
        return unread;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unread && dot != null) {
            // The dot is a square of its intrinsic width, pinned inside the top and right padding:
            // a width of 200, right padding of 10 and a 16 px dot give horizontal bounds 174 to
            // 190.
            int size = dot.getIntrinsicWidth();
            int right = getWidth() - getPaddingRight();
            dot.setBounds(right - size, getPaddingTop(), right, getPaddingTop() + size);
            dot.draw(canvas);
        }
    }
}
