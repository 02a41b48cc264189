/*
 * Fills a shape spanning the full width: a band headHeight tall from the top, whose lower edge
 * sags in a quadratic curve toward the middle. The setters only store values and do not
 * invalidate, so the caller must request a redraw for changes to show.
 */
package com.xiaomi.oga.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

/**
 * 波浪 View
 */
public class WaveView extends View {

    Paint paint;
    Path path;
    private int waveHeight;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawing();
    }

    private void initDrawing() {
        path = new Path();
        paint = new Paint();
        paint.setColor(0xFF1F2426);
        paint.setAntiAlias(true);
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }

    public int getWaveHeight() {
        return waveHeight;
    }

    public void setWaveHeight(int waveHeight) {
        this.waveHeight = waveHeight;
    }

    public void setWaveColor(@ColorInt int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    private int headHeight;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After reset the path starts at the top-left corner (0, 0). drawPath with the default
        // fill style closes it back along the top edge.
        path.reset();
        //头部高
        path.lineTo(0, headHeight);
        //二阶贝塞尔曲线，最低点在头部高加波浪高处
        path.quadTo(getMeasuredWidth() / 2, headHeight + waveHeight, getMeasuredWidth(), headHeight);
        //最上面的线
        path.lineTo(getMeasuredWidth(), 0);

        canvas.drawPath(path, paint);
    }

}
