/*
 * Marks or unmarks one media item as collected in the current baby album as a background task,
 * then reports the outcome to an optional callback. compute runs checkAndCollect, which returns
 * false for a missing album, a media id of 0 or a logged-out user, and otherwise calls
 * sendCollectRequest; onPostExecute passes the boolean to the callback. A successful collect
 * stores the returned item in CollectMediaTable, and a successful uncollect deletes the local row
 * for the media id, so the local table changes only when the server reports success.
 */
package com.xiaomi.oga.main.crossday;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.CollectMediaRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;

public class CollectMediaTask extends SimpleTask<Boolean> {
  private BooleanResultCallback callback;
  private final String tag = "CollectMediaTask";
  private Context context = AppContextHolder.getAppContext();
  private BabyAlbumRecord albumRecord;
  private long mediaId;
  private boolean collect;

  public CollectMediaTask(long mediaId, boolean collect, BooleanResultCallback callback) {
    this.mediaId = mediaId;
    this.collect = collect;
    this.callback = callback;
  }

  @Override
  protected Boolean compute() {
    return checkAndCollect();
  }

  @Override
  protected void onPostExecute(Boolean result) {
    notifyCallback(result);
  }

  protected Boolean checkAndCollect() {
    // Read fresh on each run and kept in the field because sendCollectRequest builds its request
    // params from it.
    albumRecord = BabyAlbumHolder.getInstance().getBabyAlbum();
    if (albumRecord == null || mediaId == 0) {
      Logger.e(tag, "albumId = %s & media = %s is invalid!", albumRecord, mediaId);
      return false;
    }

    if (!AppPrefs.isLoggedIn(context)) {
      Logger.e(tag, "user not logged in, don't do collect");
      return false;
    }

    return sendCollectRequest();
  }

  protected void notifyCallback(Boolean result) {
    // The callback may be null; a null result is also skipped rather than passed on.
    if (callback != null && result != null) {
      callback.onResult(result);
    }
  }

  private boolean sendCollectRequest() {
    RequestParams params = RequestParams.forCollect(context, albumRecord, mediaId, collect);
    Logger.a(this, "collect media params %s", params);
    try {
      HttpUtil.DataTypeWrapper<CollectMediaTask.CollectResponse> resultWrapper =
          HttpUtil.requestWith(params, new TypeToken<HttpUtil.DataTypeWrapper<CollectResponse>>() {}
              .getType());
      Logger.d(resultWrapper, "CollectMediaAsyncTask collect media result");
      // A failure status falls through to return false and leaves CollectMediaTable untouched.
      if (resultWrapper.isSuccess()) {
        if (collect) {
          // Only the collect path reads the response body; uncollect needs just the media id it
          // already has.
          CollectResponse response = resultWrapper.getData();
          CollectMediaTable.saveCollect(response.item);
        } else {
          CollectMediaTable.deleteByMediaId(mediaId);
        }

        return true;
      }
    } catch (InterruptedException | UnretriableException | RetriableException e) {
      Logger.e(this, "collect request failed %s", e);
    }

    return false;
  }

  /**
   * Gson fills item from the "item" field of the response's data payload.
   */
  public static class CollectResponse {
    @SerializedName("item") CollectMediaRecord item;
  }
}
