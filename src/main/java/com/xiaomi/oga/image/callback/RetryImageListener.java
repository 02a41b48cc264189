/*
 * Reacts to failed loads for one album photo. When the failure came from an IOException, it asks
 * ImageUrlManager to fetch a fresh URL for the record. The new URL is shown through a
 * DisplayImageUrlListener that uses the same view and options. Successfully loaded drawables are
 * ignored.
 */
package com.xiaomi.oga.image.callback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.xiaomi.oga.image.ImageUrlManager;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

public class RetryImageListener implements ImageResultListener {
  private AlbumPhotoRecord record;
  private Context context;
  private ImageView imageView;
  private DisplayOptions options;

  public RetryImageListener(Context context, AlbumPhotoRecord record, ImageView imageView,
      DisplayOptions options) {
    this.context = context;
    this.record = record;
    this.imageView = imageView;
    this.options = options;
  }

  @Override
  public void onUrlLoaded(String resUrl) {
    // Only the exact marker that GlideRequestListener sets for an IOException triggers a refetch.
    // Any other cause string is dropped without a retry.
    if ("IOException".equals(resUrl)) {
      Logger.debug("OgaUrlRetryImageListener", "url is invalided, try get url from network");
      ImageUrlManager.getInstance()
          .fetchUrl(context, record,
              new DisplayImageUrlListener(context, record, imageView, options), true);
    }
  }

  @Override
  public void onDrawableLoaded(Drawable drawable) {

  }
}
