/*
 * Glide bitmap transformation. For the OVAL shape it center-crops the image to a square, clips it
 * to a circle and strokes a white outline. Any other shape returns the source bitmap unchanged.
 * Instances are cached one per shape in a static concurrent map. The disk cache key mixes a fixed
 * ID with the shape name, so results for different shapes are cached separately.
 */
package com.xiaomi.oga.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.xiaomi.oga.R;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.util.ResourceUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CircularBitmapTransform extends BitmapTransformation {
  private static final byte[] ID =
      "com.xiaomi.image.Transformation.CircularBmpTransformation".getBytes(Charset.forName("UTF-8"));
  private DisplayOptions.Shape shape;
  /**
   * Shared by all callers of getInstance, and keyed by shape.
   */
  private static Map<DisplayOptions.Shape, CircularBitmapTransform> instances =
      new ConcurrentHashMap<>();


  private CircularBitmapTransform(DisplayOptions.Shape shape) {
    this.shape = shape;
  }

  /**
   * Returns the stored instance for the shape, creating and storing one on first request. A null
   * shape throws, because ConcurrentHashMap rejects null keys.
   */
  public static CircularBitmapTransform getInstance(DisplayOptions.Shape shape) {
    if (instances.containsKey(shape)) {
      return instances.get(shape);
    }

    CircularBitmapTransform instance = new CircularBitmapTransform(shape);
    instances.put(shape, instance);
    return instance;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap source,
      int outWidth, int outHeight) {
    // Only OVAL is cropped. The cropped result is a newly created bitmap, not one taken from
    // bitmapPool.
    if (DisplayOptions.Shape.OVAL.equals(shape)) {
      return circleCrop(source, Color.WHITE);
    }

    return source;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID);
    messageDigest.update(shape.name().getBytes(Charset.forName("UTF-8")));
  }

  private Bitmap circleCrop(Bitmap inBitmap, int color) {
    // A null or zero-sized input returns null instead of a bitmap.
    if (inBitmap == null || inBitmap.getWidth() == 0 || inBitmap.getHeight() == 0) {
      return null;
    }

    final int width = inBitmap.getWidth();
    final int height = inBitmap.getHeight();

    int left = 0;
    int top = 0;
    int right = width;
    int bottom = height;
    // r is half the shorter side. height / 2 is integer division before the float conversion, so
    // an odd height of 101 gives a radius of 50.
    float r = height / 2;

    // The source rectangle is the centered square of the shorter side. For example, a 300x200
    // image gives left 50, top 0, right 250 and bottom 200.
    if (width > height) {
      left = (width - height) / 2;
      top = 0;
      right = left + height;
      bottom = height;
    } else if (height > width) {
      left = 0;
      top = (height - width) / 2;
      right = width;
      bottom = top + width;
      r = width / 2;
    }

    // The output side equals the shorter input side, so the crop is copied without scaling.
    final int squareDimen = Math.min(width, height);

    Bitmap outBitmap = Bitmap.createBitmap(squareDimen, squareDimen, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(outBitmap);
    Paint paint = new Paint();
    Rect srcRect = new Rect(left, top, right, bottom);
    Rect destRect = new Rect(0, 0, squareDimen, squareDimen);
    RectF destRectF = new RectF(destRect);

    paint.setAntiAlias(true);
    // The canvas starts fully transparent, so pixels outside the circle stay transparent in the
    // ARGB_8888 result.
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(color);
    // A round rect whose corner radius is half its side is a full circle. It is painted in the
    // given color to act as the mask.
    canvas.drawRoundRect(destRectF, r, r, paint);

    // SRC_IN keeps the image only where the mask circle was painted, which clips the photo to the
    // circle.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(inBitmap, srcRect, destRect, paint);

    // The same paint is reused and keeps its SRC_IN mode, so the outline stroke colors only pixels
    // already inside the circle.
    paint.setColor(ResourceUtils.getColor(R.color.white));
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawCircle(destRect.centerX(), destRect.centerY(), destRect.width() / 2, paint);

    return outBitmap;
  }
}
