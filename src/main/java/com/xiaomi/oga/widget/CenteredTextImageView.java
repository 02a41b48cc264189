/*
 * Thumbnail view that can cover its image with a grey wash and a centred text label. It builds on
 * VideoThumbnailView's drawing and its shared textPaint, and its constructors turn off the
 * duration label. The label is drawn only while showText is true and text is non-null; the setters
 * do not invalidate, so callers need to trigger a redraw.
 */
package com.xiaomi.oga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.DisplayUtils;
import com.xiaomi.oga.util.ResourceUtils;

public class CenteredTextImageView extends VideoThumbnailView {

    private String text;
    private int textColor = ResourceUtils.getColor(R.color.gray6);
    /**
     * 12 dp converted to pixels once, when the view is constructed.
     */
    private float textSize = DisplayUtils.dpToPx(12.0f);
    private Rect textBounds = new Rect();
    private boolean showText = false;

    public CenteredTextImageView(Context context) {
        this(context, null);
    }

    public CenteredTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The play icon and progress ring from the parent can still appear; only the duration
        // label is off.
        setDrawDurationText(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The parent draws first so the grey wash and label cover the image, play icon and ring.
        super.onDraw(canvas);
        if (showText) {
            drawOverlayText(canvas);
        }
    }

    private void drawOverlayText(Canvas canvas) {
        if (text == null) {
            return;
        }
        // Fills the whole canvas with the parent's semi-transparent grey.
        canvas.drawColor(lightGrayColor);
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();
        // Reset because the parent also configures this paint for the duration label.
        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        final int centerX = width / 2;
        final int centerY = height / 2;
        final int x = centerX - textBounds.width() / 2;
        // y is the text baseline; for a 200x100 canvas and 60x20 text bounds, x is 70 and y is 60.
        final int y = centerY + textBounds.height() / 2;
        canvas.drawText(text, 0, text.length(), x, y, textPaint);
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
