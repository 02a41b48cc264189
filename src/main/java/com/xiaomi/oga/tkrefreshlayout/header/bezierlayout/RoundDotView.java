/*
 * Draws a row of seven grey dots of radius 15 on the view's horizontal middle line. The centre dot
 * is brightest and the others fade symmetrically outward with alpha 255, 145, 105 and 35. Each
 * dot's distance from the centre grows with its index k (1 to 3) from two parts: the spacing field
 * and a step derived from the measured width, recomputed on every draw.
 */
package com.xiaomi.oga.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 绘制小圆点
 */
public class RoundDotView extends View {

    private Paint paint;

    private float dotRadius = 15;
    /**
     * Extra gap added per index step from the centre; it is 0 until setCir_x is called, and that
     * setter does not invalidate.
     */
    private int spacing;

    /**
     * 设置小圆点间距
     */
    public void setCir_x(int spacing) {
        this.spacing = spacing;
    }

    private int dotCount = 7;

    public RoundDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public RoundDotView(Context context) {
        this(context, null);
    }

    public RoundDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(114, 114, 114));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a width of 710 gives 710 / 7 - 10 = 91. The offsets below evaluate left to
        // right in integers, so k=1 gives 91/3*2 = 60, k=2 gives 182/3*2 = 120 and k=3 gives
        // 273/3*2 = 182, each plus spacing*k.
        int round_big_space = getMeasuredWidth() / dotCount - 10;
        for (int i = 0; i < dotCount; i++) {
            switch (i) {
                case 0:
                    // Alpha is set before every dot because all seven share one Paint.
                    paint.setAlpha(35);
                    canvas.drawCircle(getMeasuredWidth() / 2 - spacing * 3 - round_big_space * 3 / 3 * 2, getMeasuredHeight() / 2,
                            dotRadius, paint);
                    break;
                case 1:
                    paint.setAlpha(105);
                    canvas.drawCircle(getMeasuredWidth() / 2 - spacing * 2 - round_big_space * 2 / 3 * 2, getMeasuredHeight() / 2,
                            dotRadius, paint);
                    break;
                case 2:
                    paint.setAlpha(145);
                    canvas.drawCircle(getMeasuredWidth() / 2 - spacing * 1 - round_big_space * 1 / 3 * 2, getMeasuredHeight() / 2,
                            dotRadius, paint);
                    break;
                case 3:
                    paint.setAlpha(255);
                    canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2,
                            dotRadius, paint);
                    break;
                case 4:
                    paint.setAlpha(145);
                    canvas.drawCircle(getMeasuredWidth() / 2 + spacing * 1 + round_big_space * 1 / 3 * 2, getMeasuredHeight() / 2,
                            dotRadius, paint);
                    break;
                case 5:
                    paint.setAlpha(105);
                    canvas.drawCircle(getMeasuredWidth() / 2 + spacing * 2 + round_big_space * 2 / 3 * 2, getMeasuredHeight() / 2,
                            dotRadius, paint);
                    break;
                case 6:
                    paint.setAlpha(35);
                    canvas.drawCircle(getMeasuredWidth() / 2 + spacing * 3 + round_big_space * 3 / 3 * 2, getMeasuredHeight() / 2,
                            dotRadius, paint);
                    break;
            }
        }
    }
}
