/*
 * Text view that can paint an unread-message dot beside its text: setHasUnReadMessages stores the
 * flag and invalidates, and onDraw draws the dot over the text while the flag is set.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.ResourceUtils;

public class TextViewWithDot extends AppCompatTextView {
    /**
     * Static, so one drawable is shared by every instance; each draw sets its bounds again before
     * drawing.
     */
    private static Drawable dotDrawable = ResourceUtils.getDrawable(R.drawable.unread_msg_dot_white);

    private boolean hasUnreadMessages = false;

    private Rect clipBounds = new Rect();
    private Rect dotBounds = new Rect();
    private Paint paint = new Paint();

    public TextViewWithDot(Context context) {
        this(context, null);
    }

    public TextViewWithDot(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithDot(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasUnreadMessages) {
            canvas.getClipBounds(clipBounds);

            int rightPadding = getPaddingEnd();
            // Places the right edge past the end padding by the dot's height plus 5px, e.g. clip
            // right 200, padding 20, a 16px dot: right 201, left 185.
            int right = clipBounds.right - rightPadding + dotDrawable.getIntrinsicHeight() + 5;
            int left = right - dotDrawable.getIntrinsicWidth();
            // Centers one line height in the clip area, e.g. clip top 0, bottom 60, line height 40
            // gives top 10.
            int top = (clipBounds.top + clipBounds.bottom - getLineHeight()) / 2;
            int bottom = top + dotDrawable.getIntrinsicHeight();
            dotDrawable.setBounds(left, top, right, bottom);
            dotDrawable.draw(canvas);
            Logger.debug(this, "left=%s, bottom=%s", left, bottom);
        }
    }

    public void setHasUnReadMessages(boolean hasUnReadMessages) {
        hasUnreadMessages = hasUnReadMessages;
        invalidate();
    }
}
