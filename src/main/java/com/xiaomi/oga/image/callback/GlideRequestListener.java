/*
 * Adapts the results of a Glide Drawable request to an ImageResultListener. On success the
 * drawable is forwarded. On failure the exception's root causes are reduced to one string, which
 * is forwarded through onUrlLoaded. Both methods return false, so Glide still runs its own target
 * handling afterwards.
 */
package com.xiaomi.oga.image.callback;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.List;

public class GlideRequestListener implements RequestListener<Drawable> {
  private ImageResultListener callback;

  public GlideRequestListener(ImageResultListener callback) {
    this.callback = callback;
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model,
      Target<Drawable> target,
      boolean isFirstResource) {
    Log.v("OgaRequestListener", "onLoadFailed");
    if (callback != null) {
      String resUrl = "";
      List<Throwable> causes = e == null ? null : e.getRootCauses();
      // With a null exception or an empty cause list, the callback is not told about the failure
      // at all.
      if (causes != null && !causes.isEmpty()) {
        // Each cause overwrites resUrl, so only the last root cause decides the string. An
        // IOException becomes the marker "IOException", which RetryImageListener checks for before
        // refetching the URL.
        for (Throwable throwable : causes) {
          if (throwable instanceof IOException) {
            resUrl = "IOException";
          } else {
            resUrl = throwable.toString();
          }
        }
        Log.v("OgaRequestListener", "onLoadFailed: " + resUrl);
        callback.onUrlLoaded(resUrl);
      }
    }
    return false;
  }

  @Override
  public boolean onResourceReady(Drawable resource, Object model,
      Target<Drawable> target, DataSource dataSource,
      boolean isFirstResource) {
    Log.v("OgaRequestListener", "onResourceReady");
    if (callback != null) {
      callback.onDrawableLoaded(resource);
    }
    return false;
  }
}
