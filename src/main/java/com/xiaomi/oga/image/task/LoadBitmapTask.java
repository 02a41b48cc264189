/*
 * Runs a blocking Glide decode of a drawable resource id inside a SimpleTask. compute returns the
 * bitmap or null. onPostExecute casts that value back and picks the matching listener callback.
 */
package com.xiaomi.oga.image.task;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.xiaomi.oga.image.callback.BitmapLoadListener;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;

import java.util.concurrent.ExecutionException;

/**
 * Decodes the bitmap for resourceId and reports it to the listener, which must not be null.
 */
public class LoadBitmapTask extends SimpleTask {
  private BitmapLoadListener listener;
  private int resourceId;

  public LoadBitmapTask(BitmapLoadListener listener, int resourceId) {
    this.listener = listener;
    this.resourceId = resourceId;
  }

  @Override
  protected Object compute() {
    return loadBitmap();
  }

  @Override
  protected void onPostExecute(Object bitmap) {
    deliverBitmap((Bitmap) bitmap);
  }

  protected Bitmap loadBitmap() {
    try {
      // submit().get() blocks the calling thread until Glide finishes decoding. A decode failure
      // surfaces as ExecutionException.
      return Glide.with(AppContextHolder.getAppContext()).asBitmap()
          .load(Integer.valueOf(resourceId)).submit().get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
    // An interrupt or a decode failure ends up here as null, which deliverBitmap turns into
    // onBitmapFailed.
    return null;
  }

  protected void deliverBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      listener.onBitmapReady(bitmap);
    } else {
      listener.onBitmapFailed();
    }
  }
}
