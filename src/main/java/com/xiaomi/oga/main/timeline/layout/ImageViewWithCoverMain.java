/*
 * Image view that draws two dark gradients over its picture: one across the top strip and one
 * across the lower half. Each measure pass rebuilds both shaders from the measured height. The top
 * strip is as tall as the action bar dimension plus the notch height. onDraw paints the gradients
 * after the image, and only while drawing is enabled.
 */
package com.xiaomi.oga.main.timeline.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.NotchAdapterUtil;
import com.xiaomi.oga.util.ResourceUtils;

public class ImageViewWithCoverMain extends AppCompatImageView {
    /**
     * Both paints get their shaders only in setShader, so nothing meaningful is drawn before the
     * first measure.
     */
    private Paint bottomPaint;
    private Paint topPaint;
    private boolean drawCover;
    private int coverHeight;
    // top gradient height = action bar height + notch height
    private int topGradientHeight;

    public ImageViewWithCoverMain(Context context) {
        this(context, null);
    }

    public ImageViewWithCoverMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomPaint = new Paint();
        topPaint = new Paint();
        drawCover = true;
        coverHeight = 0;
        topGradientHeight = 0;
    }

    /**
     * Takes effect at the next onDraw; this method does not request a redraw itself.
     */
    public void setDraw(boolean draw) {
        drawCover = draw;
    }

    /**
     * Rebuilds the shaders on every measure, so a new height moves the gradient bounds with it.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setShader(heightSize);
    }

    /**
     * With heightSize 800, coverHeight is 400, so the bottom shader runs from y=400 (transparent)
     * to y=800 (black at alpha 100). The top shader runs from y=0 (black at alpha 204) down to
     * topGradientHeight (transparent). CLAMP holds the end colors beyond those bounds.
     */
    private void setShader(int heightSize) {
        coverHeight = heightSize / 2;
        // Recomputed from scratch each time so that repeated measures do not keep adding the notch
        // height.
        topGradientHeight = ResourceUtils.getDimensionPixelSize(R.dimen.action_bar_height);
        topGradientHeight += NotchAdapterUtil.getNotchHeight();
        bottomPaint.setShader(new LinearGradient(0, heightSize - coverHeight,
                0, heightSize, Color.TRANSPARENT, Color.argb(100, 0, 0, 0), Shader.TileMode.CLAMP));
        topPaint.setShader(new LinearGradient(0, 0,
                0, topGradientHeight, Color.argb(204, 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    /**
     * Draws after super.onDraw so the gradients sit over the image rather than under it.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawCover) {
            int height = canvas.getHeight();
            float width = canvas.getWidth();
            canvas.drawRect(0, 0, width, topGradientHeight, topPaint);
            canvas.drawRect(0, height - coverHeight, width, canvas.getHeight(), bottomPaint);
        }
    }
}
