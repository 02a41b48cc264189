/*
 * Draws one anti-aliased filled circle centred in the view, white unless setRippleColor changes
 * it, with the radius set through setR. An animator held in a package-visible field is cancelled
 * when the view leaves the window.
 */
package com.xiaomi.oga.tkrefreshlayout.header.bezierlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制小圈圈
 */
public class RippleView extends View {

    private Paint paint;
    /**
     * Package-visible so other code can assign it; onDetachedFromWindow cancels it only when set.
     */
    ValueAnimator animator;
    private int radius;

    /**
     * 取圆圈半径
     */
    public int getR() {
        return radius;
    }

    /**
     * 设置圆圈半径
     */
    public void setR(int radius) {
        // Does not call invalidate, so a new radius shows only on the next draw.
        this.radius = radius;
    }

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRippleColor(@ColorInt int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre uses integer division, so a width of 101 puts the centre at x = 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setRippleEndListener(RippleEndListener listener) {
        endListener = listener;
    }

    /**
     * Set by setRippleEndListener; the interface declares no methods.
     */
    private RippleEndListener endListener;

    public interface RippleEndListener {
    }

}
