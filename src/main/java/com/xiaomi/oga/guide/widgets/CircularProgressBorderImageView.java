/*
 * Draws a bitmap inset inside a circular border ring and overlays a progress arc that starts at
 * the top. setImageBitmap keeps its own bitmap for onDraw, and setImageDrawable clears it so the
 * superclass draws the drawable instead. The ring rectangle is cached in arcBounds and emptied by
 * onMeasure, so the next onDraw rebuilds it from the canvas width. All geometry uses the width for
 * both axes, so a square view is assumed.
 */
package com.xiaomi.oga.guide.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.utils.FloatCompat;
import com.xiaomi.oga.utils.Logger;
import com.xiaomi.oga.util.ResourceUtils;

public class CircularProgressBorderImageView extends AppCompatImageView {
  /**
   * Cached ring rectangle; an empty value tells onDraw to recompute it from the current canvas
   * width.
   */
  private RectF arcBounds = new RectF();

  private final Paint borderPaint = new Paint();
  private final Paint progressPaint = new Paint();
  private final Paint bitmapPaint = new Paint();

  private float progress = 0.0f;

  private Bitmap bitmap;
  private Rect bitmapBounds = new Rect();

  private Rect measureRect = new Rect();

  private Rect bitmapSrcRect = new Rect();
  private Rect bitmapDstRect = new Rect();

  /**
   * Stroke width for both ring paints and the inset applied to the bitmap on every side.
   */
  private int borderThickness;

  public CircularProgressBorderImageView(Context context) {
    super(context);
    setupPaints();
  }

  public CircularProgressBorderImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setupPaints();
  }

  public CircularProgressBorderImageView(Context context, @Nullable AttributeSet
      attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupPaints();
  }

  /**
   * Runs from every constructor, so each instance gets its thickness and colors from resources
   * before its first draw.
   */
  private void setupPaints() {
    borderThickness = ResourceUtils.getDimensionPixelSize(R.dimen.border_thickness);

    borderPaint.setColor(ResourceUtils.getColor(R.color.blue_1));
    borderPaint.setStyle(Style.STROKE);
    borderPaint.setStrokeWidth(borderThickness);
    borderPaint.setAntiAlias(true);

    progressPaint.setColor(ResourceUtils.getColor(R.color.red_1));
    progressPaint.setStyle(Style.STROKE);
    progressPaint.setStrokeWidth(borderThickness);
    progressPaint.setStrokeCap(Cap.ROUND);
    progressPaint.setAntiAlias(true);

    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(true);

    setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    arcBounds.setEmpty();
  }

  /**
   * Progress is a fraction of a full turn with no clamping: 0.5 gives a sweep of 359.9 * 0.5 =
   * 179.95 degrees.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  public void setImageBitmap(final Bitmap bm) {
    if (bm == null) {
      return;
    }
    bitmap = bm;

    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    if (width != height) {
      Logger.w(this, "input size is unexpected %s %s", width, height);
    }

    bitmapBounds.set(0, 0, width, height);

    invalidate();
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    // Clearing the bitmap makes onDraw fall back to super.onDraw for this drawable.
    bitmap = null;
    super.setImageDrawable(drawable);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // Emptying the cached rectangles after a measure pass forces onDraw to rebuild them for the
    // new size.
    arcBounds.setEmpty();
    measureRect.setEmpty();

    Logger.d(this, "size %s %s %s %s", getWidth(), getHeight(), getMeasuredWidth(),
        getMeasuredHeight());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Only the width is read, and it is used for both the horizontal and the vertical extent.
    final int w = canvas.getWidth();

    if (bitmap != null) {
      bitmapSrcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
      // For w = 100 and a thickness of 6, the bitmap is scaled into (6, 6, 94, 94), leaving room
      // for the ring.
      bitmapDstRect
          .set(borderThickness, borderThickness, w - borderThickness, w - borderThickness);
      canvas.drawBitmap(bitmap, bitmapSrcRect, bitmapDstRect, bitmapPaint);
    } else {
      super.onDraw(canvas);
    }

    // A progress of 1 gives 359.9 degrees, the same extent as the background ring.
    float sweep = 359.9f * progress;

    // Inset by half the stroke so the ring stays inside the view
    if (arcBounds.isEmpty()) {
      int offset = borderThickness / 2;
      // For w = 100 and a thickness of 6, the offset is 3 and the bounds become (3, 3, 97, 97).
      arcBounds.set(offset, offset, w - offset, w - offset);
    }

    // The background ring is drawn whatever the progress is.
    canvas.drawArc(arcBounds, 0, 359.9f, false, borderPaint);

    // At zero progress only the background ring is shown.
    if (FloatCompat.isEqual(sweep, 0)) {
      return;
    }

    // Start the progress arc at the top instead of the right side
    canvas.save();
    // The rotation pivots on the centre (w/2, w/2), so angle 0 points up; restore removes it
    // before any later drawing.
    canvas.rotate(-90, w / 2, w / 2);
    canvas.drawArc(arcBounds, 0, sweep, false, progressPaint);
    canvas.restore();
  }
}
