/*
 * Receives a resolved image URL and passes it to the ImageLoader singleton, which shows it in the
 * held ImageView with the held options. The call made depends on the flag that comes with the URL.
 * A failed lookup is only logged.
 */
package com.xiaomi.oga.image.callback;

import android.content.Context;
import android.widget.ImageView;

import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;

public class DisplayImageUrlListener implements UrlLoadListener {

  private DisplayOptions options;
  private ImageView imageView;
  private AlbumPhotoRecord record;
  private Context context;

  public DisplayImageUrlListener(Context context, AlbumPhotoRecord record, ImageView imageView,
      DisplayOptions options) {
    this.context = context;
    this.record = record;
    this.imageView = imageView;
    this.options = options;
  }

  @Override
  public void onUrlReady(String url, boolean isNetwork) {
    Logger.debug("DisplayOgaImageUrlListener", "onLoadComplete: " + url + ", " + isNetwork);
    // When the flag is true, the photo record goes along with the URL. Otherwise only the URL is
    // loaded.
    if (isNetwork) {
      ImageLoader.getInstance().loadRecordWithUrl(context, record, url, imageView, options);
    } else {
      ImageLoader.getInstance().loadUrl(context, url, imageView, options);
    }
  }

  @Override
  public void onUrlFailed() {
    Logger.debug("DisplayOgaImageUrlListener", "Load url failed");
  }

}
