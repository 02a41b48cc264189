/*
 * Callback pair that reports either a decoded bitmap or a failed load.
 */
package com.xiaomi.oga.image.callback;

import android.graphics.Bitmap;

public interface BitmapLoadListener {
  void onBitmapReady(Bitmap bitmap);

  void onBitmapFailed();
}
