/*
 * Asks the server to delete one photo from an album's explore set and reports the outcome to
 * ExploreDataManager under the album id, exploreType and photoId. compute returns requestDelete,
 * and onPostExecute casts the value to ExplorePhotoDelete for onDeleteResult. Missing context,
 * record or type, an unsuccessful wrapper and the three caught exception types all give null.
 */
package com.xiaomi.oga.main.explore.task;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.entity.ExplorePhotoDelete;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;

import java.lang.reflect.Type;

public class ExplorePhotoDeleteTask extends SimpleTask {
  private Context context;
  private BabyAlbumRecord albumRecord;
  private String exploreType;
  private long photoId;

  public ExplorePhotoDeleteTask(Context context, BabyAlbumRecord record, String exploreType, long photoId) {
    this.context = context;
    this.albumRecord = record;
    this.exploreType = exploreType;
    this.photoId = photoId;
  }

  @Override
  protected Object compute() {
    return requestDelete();
  }

  @Override
  protected void onPostExecute(Object o) {
    onDeleteResult((ExplorePhotoDelete) o);
  }

  protected ExplorePhotoDelete requestDelete() {
    // exploreType must be present, while photoId is sent as given without any check.
    if (context == null || albumRecord == null || exploreType == null) {
      Logger.w("ExplorePhotoDeleteTask", "Current album is null");
      return null;
    }

    long albumId = albumRecord.getAlbumId();
    long ownerId = albumRecord.getOwnerId();
    RequestParams params = RequestParams.forExplorePhotoDelete(context, albumId, ownerId, photoId, exploreType);
    Type type =
            new TypeToken<HttpUtil.DataTypeWrapper<ExplorePhotoDelete>>() {
            }.getType();
    try {
      HttpUtil.DataTypeWrapper<ExplorePhotoDelete> wrapper = HttpUtil.requestWith(params, type);
      // Only a wrapper marked successful yields data; any other outcome falls through to null.
      if (wrapper.isSuccess()) {
        return wrapper.getData();
      }
    } catch (InterruptedException | UnretriableException | RetriableException e) {
      Log.e("one year", "one year collection http error", e);
    }
    return null;
  }

  /**
   * The result is forwarded without a null check, so a failed delete reaches the manager as null
   * alongside the photo id.
   */
  protected void onDeleteResult(ExplorePhotoDelete photoDelete) {
    ExploreDataManager.getInstance().notifyDeleteResult(albumRecord.getAlbumId(), exploreType, photoId, photoDelete);
  }

}
