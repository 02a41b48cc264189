/*
 * Image view that paints a translucent black rectangle over its whole canvas after drawing the
 * image, unless setDraw(false) has turned the overlay off.
 */
package com.xiaomi.oga.main.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ImageViewWithCover extends AppCompatImageView {

  private Paint coverPaint;
  private boolean coverEnabled = true;

  public ImageViewWithCover(Context context) {
    this(context, null);
  }

  public ImageViewWithCover(Context context, AttributeSet attrs) {
    super(context, attrs);
    coverPaint = new Paint();
    coverPaint.setColor(Color.parseColor("#000000"));
    // Alpha 55 of 255 is roughly 22% opacity, so the image stays visible under the tint.
    coverPaint.setAlpha(55);
  }

  public void setDraw(boolean draw){
    coverEnabled = draw;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Drawing the image first puts the overlay on top of it.
    super.onDraw(canvas);
    // Darken the image with a translucent black overlay
    if (coverEnabled) {
      canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), coverPaint);
    }
  }
}
