/*
 * Glide transformation that keeps a bitmap under a byte budget. A source already within maxBytes
 * is returned as it is. Otherwise the top-left region is cropped to a 5:4 landscape shape in
 * RGB_565, and if that is still too large it is scaled down by the square root of the size ratio.
 * The disk cache key is the fixed ID alone, so maxBytes does not affect it.
 */
package com.xiaomi.oga.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.xiaomi.oga.log.Logger;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class WechatSmallLimitTransform extends BitmapTransformation {
  private static final byte[] ID =
      "com.xiaomi.image.Transformation.WechatSmallLimitTransformation".getBytes(Charset.forName(
          "UTF-8"));
  private int maxBytes;

  public WechatSmallLimitTransform(int maxBytes) {
    this.maxBytes = maxBytes;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap source,
      int outWidth, int outHeight) {

    if (source.getByteCount() <= maxBytes) {
      return source;
    }

    int width;
    int height;

    // The test compares height/width against 4/5. A 1000x1000 source counts as too tall, so the
    // width stays 1000 and the height becomes 800. A 2000x1000 source keeps its height of 1000 and
    // gets a width of 1250.
    if (source.getHeight() * 5 > source.getWidth() * 4) {
      width = source.getWidth();
      height = width * 4 / 5;
    } else {
      height = source.getHeight();
      width = height * 5 / 4;
    }

    Logger.verbose(this, " height " + height + "width " + width);

    // The same rect serves as both source and destination, so the top-left region is copied
    // unscaled.
    Rect rect = new Rect(0, 0, width, height);
    Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    canvas.drawBitmap(source, rect, rect, paint);

    if (bitmap.getByteCount() <= maxBytes) {
      return bitmap;
    }

    // Byte count grows with area, so scaling each side by sqrt(max/current) aims at maxBytes. For
    // example, 1000x800 in RGB_565 is 1,600,000 bytes; with maxBytes of 400,000 the factor is 0.5,
    // giving 500x400.
    double scaleFactor = scaleFactor(bitmap, maxBytes);
    return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scaleFactor),
        (int) (bitmap.getHeight() * scaleFactor), true);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID);
  }

  private double scaleFactor(Bitmap source, int maxSize) {
    return Math.sqrt((float) maxSize / source.getByteCount());
  }
}
