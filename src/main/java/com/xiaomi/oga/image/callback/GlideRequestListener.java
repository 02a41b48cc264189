package com.xiaomi.oga.image.callback;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;

import com.bumptech.glide.e.a.h;
import com.bumptech.glide.e.f;
import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b.p;

import java.io.IOException;
import java.util.List;

/**
 * Forwards image load results to an optional ImageResultListener. With a null callback it only
 * logs.
 */
public class GlideRequestListener implements f<Drawable> {
  private ImageResultListener callback;

  public GlideRequestListener(ImageResultListener callback) {
    this.callback = callback;
  }

  /**
   * Each cause overwrites resUrl, so only the last one is reported: "IOException" for any
   * IOException, otherwise its toString(). With no causes there is no callback.
   */
  @Override
  public boolean a(@Nullable p e, Object model,
      h target,
      boolean isFirstResource) {
    Log.v("OgaRequestListener", "onLoadFailed");
    if (callback != null) {
      String resUrl = "";
      List<Throwable> causes = e.b();
      if (causes != null && !causes.isEmpty()) {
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

  /**
   * Passes the drawable on unchanged. Both methods return false.
   */
  @Override
  public boolean a(Drawable resource, Object model,
      h target, a_2 dataSource,
      boolean isFirstResource) {
    Log.v("OgaRequestListener", "onResourceReady");
    if (callback != null) {
      callback.onDrawableLoaded(resource);
    }
    return false;
  }
}
