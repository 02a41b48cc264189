/*
 * Draws a layout preview. It fills the bounds with the menu background colour, then strokes each
 * layout item's polygon with a 3 px white anti-aliased line. The item points are scaled to the
 * current bounds. setLayout replaces the model and calls invalidateSelf so the host view redraws.
 */
package com.xiaomi.oga.collage.adapter;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.xiaomi.oga.R;
import com.xiaomi.oga.collage.resource.model.LayoutItemModel;
import com.xiaomi.oga.collage.resource.model.LayoutModel;

class LayoutOutlineDrawable extends Drawable {

    private Paint paint;
    private Path path;
    private LayoutModel layout;
    private int color;

    LayoutOutlineDrawable(Resources res) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3.0f);
        color = res.getColor(R.color.collage_layout_menu_item_background);
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is painted even when no layout is set, so an unbound icon still shows the
        // menu colour.
        canvas.drawColor(color);
        if (layout == null) {
            return;
        }

        Rect bounds = getBounds();
        float wSize = bounds.width();
        float hSize = bounds.height();

        // Each item's data holds x,y pairs as fractions of the bounds: with bounds 200 by 100, the
        // point (0.5, 0.25) lands at (100, 25).
        for (LayoutItemModel itemModel: layout.items) {
            float[] data = itemModel.data;
            path.reset();
            
            // Reads data[i + 1] for every pair, so each data array must have an even length.
            for (int i = 0; i < data.length; i += 2) {
                float x = data[i] * wSize, y = data[i + 1] * hSize;
                // The path was just reset, so the first pair starts the contour and later pairs
                // extend it.
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // Joins the last point back to the first, so an item needs only its corners listed
            // once.
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // draw fills the whole canvas with this colour first, so its alpha alone decides whether
        // the result is opaque.
        return Color.alpha(color) == 255 ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }

    public void setLayout(LayoutModel layout) {
        this.layout = layout;
        invalidateSelf();
    }
}
