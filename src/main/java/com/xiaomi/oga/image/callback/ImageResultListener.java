/*
 * Callbacks for a Glide load: a failure-cause string or the loaded drawable.
 */
package com.xiaomi.oga.image.callback;

import android.graphics.drawable.Drawable;

public interface ImageResultListener {
  void onUrlLoaded(String resUrl);

  void onDrawableLoaded(Drawable drawable);
}
