/*
 * Glide transformation that crops a bitmap around a face. The face rectangle is given in fractions
 * of the image size. The crop keeps the aspect ratio of the requested output and is centered on
 * the face as far as the image edges allow. obtain hands out instances from a static pool of up to
 * five, and transform returns its instance to that pool after a successful crop. The face
 * rectangle drives equals, hashCode and the disk cache key, so Glide treats instances with equal
 * rectangles as the same transformation.
 */
package com.xiaomi.oga.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.LinkedList;

public class FacePosCenteredTransform extends BitmapTransformation {
  private static final byte[] ID =
      "com.xiaomi.image.Transformation.FacePosCenteredBmpTransformation".getBytes(Charset.forName("UTF-8"));
  /**
   * Holds at most five recycled instances. obtain takes from the front and recycle adds to the
   * front.
   */
  private static LinkedList<FacePosCenteredTransform> pool = new LinkedList();
  /**
   * Fractions of the source size: left and right are multiplied by the width, top and bottom by
   * the height. A null value means no crop.
   */
  private RectF faceRect;

  private FacePosCenteredTransform(RectF faceRect) {
    this.faceRect = faceRect;
  }

  private void setFaceRect(RectF faceRect) {
    this.faceRect = faceRect;
  }

  /**
   * Takes a pooled instance and gives it the new face rect, or creates a new instance when the
   * pool is empty. The size is checked again under the class lock because another thread may have
   * emptied the pool in between.
   */
  public static FacePosCenteredTransform obtain(RectF faceRect) {
    FacePosCenteredTransform transform;
    if (pool.size() > 0) {
      synchronized (FacePosCenteredTransform.class) {
        if (pool.size() > 0) {
          transform = pool.removeFirst();
          transform.setFaceRect(faceRect);
        } else {
          transform = new FacePosCenteredTransform(faceRect);
        }
      }
    } else {
      transform = new FacePosCenteredTransform(faceRect);
    }

    return transform;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap source,
      int outWidth, int outHeight) {
    if (source != null && bitmapPool != null) {
      // Without a face rect, the source is returned untouched.
      if (faceRect == null) {
        return source;
      }

      final int width = source.getWidth();
      final int height = source.getHeight();

      // For example, faceRect (0.25, 0.1, 0.5, 0.4) on a 400x300 source gives the pixel rect (100,
      // 30, 200, 120).
      Rect srcRect = new Rect((int) (faceRect.left * width), (int) (faceRect.top * height),
          (int) (faceRect.right * width), (int) (faceRect.bottom * height));

      // A face rect that collapses to zero or negative size after truncation also returns the
      // source.
      if (srcRect.width() <= 0 || srcRect.height() <= 0) {
        return source;
      }

      Rect cropRect = computeCropRect(source, srcRect, outWidth, outHeight);

      if (cropRect.width() <= 0 || cropRect.height() <= 0) {
        return source;
      }

      // The crop is drawn 1:1 into an RGB_565 bitmap taken from Glide's pool. Transparency is
      // dropped, and the output is the crop's size rather than outWidth by outHeight.
      Bitmap bitmap = bitmapPool.get(cropRect.width(), cropRect.height(), Bitmap.Config.RGB_565);
      Rect destRect = new Rect(0, 0, cropRect.width(), cropRect.height());
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint();
      canvas.drawBitmap(source, cropRect, destRect, paint);

      // recycle clears faceRect. Until obtain assigns a new rect, this instance behaves as the
      // no-crop case, and equals, hashCode and the cache key all see null.
      recycle(this);

      return bitmap;
    }

    return null;
  }

  /**
   * Clears the given instance's rect and pushes it onto the pool unless five are already held. The
   * count is checked again under the class lock.
   */
  public void recycle(FacePosCenteredTransform dst) {
    dst.faceRect = null;

    if (pool.size() < 5) {
      synchronized (FacePosCenteredTransform.class) {
        if (pool.size() < 5) {
          pool.addFirst(dst);
        }
      }
    }
  }

  private Rect computeCropRect(Bitmap bitmap, Rect faceBounds, int targetWidth,
      int targetHeight) {
    /*
    * The crop rule is simple, keep the target ratio and try to center it on the face.
    */
    Rect cropRect = new Rect();
    // targetRatio shrinks the requested size only as far as needed to fit inside the bitmap, and
    // never enlarges it. For example, a 400x300 bitmap with a target of 800x400 gives min(0.5,
    // 0.75) = 0.5, so the crop is 400x200.
    float targetRatio = Math.min(1.0f,
        Math.min(bitmap.getWidth() / ((float) targetWidth), bitmap.getHeight() / ((float) targetHeight)));
    int cropWidth = (int) (targetWidth * targetRatio);
    int cropHeight = (int) (targetHeight * targetRatio);

    int centerX = faceBounds.centerX();
    // Continuing the example with a face center x of 100: left is 100 - 200 = -100 and is clamped
    // to 0. right is then 400, which reaches the width, so left is recomputed as max(0, 400 - 400)
    // = 0.
    int left = centerX - (cropWidth / 2);
    if (left < 0) {
      left = 0;
    }
    int right = cropWidth + left;
    if (right >= bitmap.getWidth()) {
      right = bitmap.getWidth();
      left = Math.max(0, right - cropWidth);
    }

    // Vertical placement follows the same rule. A face center y of 75 gives top 75 - 100 = -25,
    // which is clamped to 0, with bottom at 200.
    int top = faceBounds.centerY() - cropHeight / 2;
    if (top < 0) {
      top = 0;
    }
    int bottom = cropHeight + top;
    if (bottom >= bitmap.getHeight()) {
      bottom = bitmap.getHeight();
      top = Math.max(0, bottom - cropHeight);
    }

    cropRect.left = left;
    cropRect.right = right;
    cropRect.top = top;
    cropRect.bottom = bottom;

    return cropRect;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID);
    if (faceRect != null) {
      // The rect's four floats are packed into 16 bytes after the ID, so different face rects
      // produce different cache keys. A null rect adds nothing beyond the ID.
      messageDigest.update(ByteBuffer.allocate(16).putFloat(faceRect.left).putFloat(faceRect.top)
          .putFloat(faceRect.right).putFloat(faceRect.bottom).array());
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof FacePosCenteredTransform)) {
      return false;
    }
    RectF other = ((FacePosCenteredTransform) o).faceRect;
    // Two transforms are equal when their face rects are equal or both null, which matches
    // hashCode.
    return faceRect == null ? other == null : faceRect.equals(other);
  }

  @Override
  public int hashCode() {
    return faceRect == null ? 0 : faceRect.hashCode();
  }


}
