/*
 * Image view that draws a rounded rectangle in the border colour over its image, with an outward
 * blur. The rectangle is inset from each canvas edge by the border size, giving a glowing frame.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.oga.util.DisplayUtils;
import com.xiaomi.oga.log.Logger;

public class SparkleBorderView extends AppCompatImageView {
    private Paint paint;
    private int borderColor;
    private Context context;
    private RectF borderRect;
    BlurMaskFilter blurFilter;
    /**
     * Static, so setBorderSize on any instance changes the inset that every instance uses on its
     * next draw. Each instance's blur radius changes only when its own filter is rebuilt.
     */
    private static float borderSize = 20f;

    public SparkleBorderView(Context context) {
        this(context, null);
    }

    public SparkleBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        blurFilter = new BlurMaskFilter(borderSize, BlurMaskFilter.Blur.OUTER);
        // A software layer is needed because BlurMaskFilter is not applied under hardware
        // acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        borderRect = new RectF();
    }

    public void setBorderSize(float size) {
        borderSize = size;
        blurFilter = new BlurMaskFilter(borderSize, BlurMaskFilter.Blur.OUTER);
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.debug("Oga:SparkleBorderView", "OnDraw");
        paint.setColor(borderColor);
        paint.setMaskFilter(blurFilter);
        // For example, a 200x100 canvas with borderSize 20 gives the rect (20,20)-(180,80); the
        // OUTER blur of radius 20 then spreads out about as far as the canvas edge.
        borderRect.left = borderSize;
        borderRect.top = borderSize;
        borderRect.right = canvas.getWidth() - borderSize;
        borderRect.bottom = canvas.getHeight() - borderSize;
        float radius = DisplayUtils.dpToPx(10f);
        canvas.drawRoundRect(borderRect, radius, radius, paint);
        Logger.debug("Oga:SparkleBorderView", "canvas width %s, height %s", canvas.getWidth(), canvas.getHeight());
    }
}
