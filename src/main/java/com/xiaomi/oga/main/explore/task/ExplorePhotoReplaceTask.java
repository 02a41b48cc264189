/*
 * Sends one photo replacement request and reports what the server returns. compute runs
 * requestReplace, onPostExecute casts the value to ExplorePhotoReplace, and onReplaceResult
 * forwards it to ExploreDataManager. newPhotoId appears only in the request parameters, while the
 * report carries oldPhotoId.
 */
package com.xiaomi.oga.main.explore.task;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.main.explore.entity.ExplorePhotoReplace;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;

import java.lang.reflect.Type;

/**
 * Replaces oldPhotoId with a new photo in an album on the server. The outcome is reported under
 * the album id, explore type and old id.
 */
public class ExplorePhotoReplaceTask extends SimpleTask {
  private Context context;
  private BabyAlbumRecord albumRecord;
  private String exploreType;
  private long oldPhotoId;
  /**
   * Used only to build the request; it is not part of the reported result.
   */
  private long newPhotoId;

  public ExplorePhotoReplaceTask(Context context, BabyAlbumRecord record, String exploreType, long oldPhotoId, long newPhotoId) {
    this.context = context;
    this.albumRecord = record;
    this.exploreType = exploreType;
    this.oldPhotoId = oldPhotoId;
    this.newPhotoId = newPhotoId;
  }

  @Override
  protected Object compute() {
    return requestReplace();
  }

  @Override
  protected void onPostExecute(Object o) {
    onReplaceResult((ExplorePhotoReplace) o);
  }

  protected ExplorePhotoReplace requestReplace() {
    // exploreType must be present, while both photo ids are passed through unchecked.
    if (context == null || albumRecord == null || exploreType == null) {
      Logger.w("ExplorePhotoReplaceTask", "Current album is null");
      return null;
    }

    long albumId = albumRecord.getAlbumId();
    long ownerId = albumRecord.getOwnerId();
    // Both ids travel in one request along with the album and owner ids taken from the record.
    RequestParams params = RequestParams.forExplorePhotoReplace(context, albumId, ownerId, oldPhotoId, newPhotoId, exploreType);
    Type type =
            new TypeToken<HttpUtil.DataTypeWrapper<ExplorePhotoReplace>>() {
            }.getType();
    try {
      HttpUtil.DataTypeWrapper<ExplorePhotoReplace> wrapper = HttpUtil.requestWith(params, type);
      if (wrapper.isSuccess()) {
        return wrapper.getData();
      }
    } catch (InterruptedException | UnretriableException | RetriableException e) {
      // The three caught exception types are logged and end in the null return below; other
      // exceptions are not caught.
      Log.e("one year", "one year collection http error", e);
    }
    return null;
  }

  protected void onReplaceResult(ExplorePhotoReplace photoReplace) {
    // No null check here: a failed replace is reported as null with the old photo id.
    ExploreDataManager.getInstance().notifyReplaceResult(albumRecord.getAlbumId(), exploreType, oldPhotoId, photoReplace);
  }

}
