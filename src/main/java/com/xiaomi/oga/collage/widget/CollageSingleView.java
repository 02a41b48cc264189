/*
 * A single collage cell that paints a background colour and one bitmap through a Matrix. drawRect
 * always holds bitmapRect mapped through that matrix, and every change recomputes it. The layout
 * comes from CollageRenderer.fitRectWithRotation for the current rotation. Pan and zoom gestures
 * change the matrix, and clampToBounds then pulls the image back so it covers the cell. Mirroring
 * is applied only while drawing. getState exports the bitmap, its bounds, its rotation and its
 * mirror flag.
 */
package com.xiaomi.oga.collage.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.collage.render.CollageRenderer;

public class CollageSingleView extends View {

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private RectF bitmapRect = new RectF();
    private RectF viewRect = new RectF();
    private RectF drawRect = new RectF();
    private Paint paint;
    private boolean drawBitmap = true;
    private int backgroundColor;
    private int rotation = 0;
    private boolean mirrored = false;
    /**
     * Holds the zoom built up since the last layout, where 1 means the fitted size.
     */
    private float scale = 1;
    public CollageSingleView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        setLayerType(LAYER_TYPE_HARDWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final Resources resources = context.getResources();
        backgroundColor = resources.getColor(R.color.collage_item_background);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        if (drawBitmap && bitmap != null) {
            if (mirrored) {
                canvas.save();
                // The flip is about drawRect's centre, so the image mirrors in place; the matrix
                // and drawRect stay unflipped, so the clamping math ignores mirroring.
                canvas.scale(-1, 1, drawRect.centerX(), drawRect.centerY());
                canvas.drawBitmap(bitmap, matrix, paint);
                canvas.restore();
            } else {
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // A new bitmap resets rotation but keeps the mirror state.
        this.rotation = 0;
        this.bitmap = bitmap;
        if ( bitmap == null){
            bitmapRect.right = 0;
            bitmapRect.bottom = 0;
        } else {
            bitmapRect.right = bitmap.getWidth();
            bitmapRect.bottom = bitmap.getHeight();
        }
        updateLayout();
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewRect.left  = 0;
        viewRect.top  = 0;
        viewRect.right = w;
        viewRect.bottom = h;
        updateLayout();
    }

    private void updateLayout() {
        CollageRenderer.fitRectWithRotation(drawRect, matrix, bitmapRect, viewRect, rotation);
        // Setting scale to 1 makes the fresh layout the smallest zoom that clampToBounds allows.
        scale = 1;
    }

    public void translate(float dx, float dy) {
        Log.d("CollageSingleView", "onScroll");
        matrix.postTranslate(dx, dy);
        transformRect(drawRect, bitmapRect, matrix);
        invalidate();
    }

    public void zoom(float ds) {
        // The factor compounds: zoom(0.5) twice gives 0.25, and clampToBounds then scales by 4
        // about the view centre.
        scale *= ds;
        matrix.postScale(ds, ds, viewRect.centerX(), viewRect.centerY());
        transformRect(drawRect, bitmapRect, matrix);
        invalidate();
    }

    public void clampToBounds() {
        if (scale < 1) {
            // zoom out to 100%
            matrix.postScale(1 / scale, 1 / scale, viewRect.centerX(), viewRect.centerY());
            scale = 1;
            transformRect(drawRect, bitmapRect, matrix);
        }
        float dx = 0;
        float dy = 0;
        // These checks compare with 0 because onSizeChanged puts viewRect's origin at 0. Only one
        // horizontal shift is applied, and a gap on the left wins; for example, left = 30 gives dx
        // = -30.
        if (drawRect.left > 0) {
            // left edge is out of bounds
            dx = -drawRect.left;
        } else if (drawRect.right < viewRect.right) {
            // right edge is out of bounds
            dx = viewRect.right - drawRect.right;
        }
        // vertical clamp
        if (drawRect.top > 0) {
            // top edge is out of bounds
            dy = -drawRect.top;
        } else if (drawRect.bottom < viewRect.bottom) {
            // bottom edge is out of bounds
            dy = viewRect.bottom - drawRect.bottom;
        }
        matrix.postTranslate(dx, dy);
        transformRect(drawRect, bitmapRect, matrix);
        invalidate();
    }

    public void setDrawBitmap(boolean drawBitmap) {
        this.drawBitmap = drawBitmap;
        invalidate();
    }

    public void rotate() {
        this.rotation += 90;
        // Rotation cycles through 0, 90, 180 and 270, and the layout is redone, which drops any
        // pan or zoom.
        this.rotation %= 360;
        updateLayout();
        invalidate();
    }

    public void mirror() {
        this.mirrored = !this.mirrored;
        invalidate();
    }

    public CollageRenderer.PhotoItem getState() {
        final CollageRenderer.PhotoItem result = new CollageRenderer.PhotoItem();
        result.bitmap = bitmap;
        result.bounds.set(drawRect);
        result.rotation = rotation;
        result.flipped = mirrored;
        result.transformed = true;
        return result;
    }

    // Maps rect through transform and stores the outcome in result
    private static void transformRect(RectF result, RectF rect, Matrix transform) {
        // The result is rebuilt from the untouched bitmapRect each time, so errors do not build up
        // across gestures.
        result.set(rect);
        transform.mapRect(result);
    }

}
