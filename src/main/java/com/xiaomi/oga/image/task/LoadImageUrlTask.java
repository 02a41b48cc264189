/*
 * Asks the server for the thumbnail URL of one album photo in compute. In onPostExecute, a
 * non-empty URL is cached in the ImageUrlManager singleton under the record's remote id, and then
 * the listener is notified. Every failure path yields the empty string, which deliverUrl reports
 * as onUrlFailed. The failure paths are a null RequestParams, an empty response map, a missing or
 * non-URL entry, and a caught request exception.
 */
package com.xiaomi.oga.image.task;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.image.ImageUrlManager;
import com.xiaomi.oga.image.callback.UrlLoadListener;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.sync.request.GetThumbnailsUrlParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.ThumbnailInfo;
import com.xiaomi.oga.task.SimpleTask;

import java.util.Map;

public class LoadImageUrlTask extends SimpleTask {

  private Context context;
  private AlbumPhotoRecord record;
  private UrlLoadListener listener;

  public LoadImageUrlTask(Context context, AlbumPhotoRecord record, UrlLoadListener listener) {
    this.context = context;
    this.record = record;
    this.listener = listener;
  }

  @Override
  protected Object compute() {
    return fetchUrlFromServer();
  }

  @Override
  protected void onPostExecute(Object s) {
    deliverUrl((String) s);
  }

  protected String fetchUrlFromServer() {
    Logger.debug("LoadImageUrlTask", "start to get url from the server by mediaId");
    // The result starts as "" and changes only when a URL entry is found. deliverUrl tests it with
    // TextUtils.isEmpty, so "" and null mean the same thing there.
    String url = "";
    RequestParams requestParams = RequestParams.forLoaderUrl(context, record);
    if (requestParams != null) {
      try {
        Map<Long, ThumbnailInfo> thumbnailMap = HttpUtil.requestFromXiaomi(requestParams,
            new GetThumbnailsUrlParser());
        // The response map is keyed by remote id, and only the entry for this record's remote id
        // is consulted.
        if (thumbnailMap.isEmpty()) {
          Logger.info(this, "no thumbnail");
        } else {
          ThumbnailInfo thumbnailInfo = thumbnailMap.get(record.getRemoteId());
          // An entry whose data is not a URL is handled the same as a missing entry: logged, and
          // the URL stays empty.
          if (thumbnailInfo != null && thumbnailInfo.isUrl()) {
            url = thumbnailInfo.getData();
          } else {
            Logger.error("LoadImageUrlTask", "can't get the photo url from server by remoteId");
          }
        }
      } catch (InterruptedException | UnretriableException e) {
        Logger.error("LoadImageUrlTask", "failed to load url %s", e);
      }
    } else {
      Logger.error("LoadImageUrlTask", "RequestParams can't be null");
    }
    return url;
  }

  protected void deliverUrl(String url) {
    // The listener may be null. On success the URL is still cached; on failure nothing else
    // happens.
    if (TextUtils.isEmpty(url)) {
      if (listener != null) {
        listener.onUrlFailed();
      }
    } else {
      // The URL is cached before the listener is called, and the listener always receives false as
      // the flag from this task.
      ImageUrlManager.getInstance().cacheUrl(record.getRemoteId(), url);
      if (listener != null) {
        listener.onUrlReady(url, false);
      }
    }
  }
}
