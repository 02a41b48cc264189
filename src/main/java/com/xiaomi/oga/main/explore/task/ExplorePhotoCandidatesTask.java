/*
 * Fetches candidate photos for one photo and reports them: compute returns requestCandidates,
 * onPostExecute casts it to ExplorePhotoCandidates, and onCandidatesLoaded forwards only non-null
 * results. The request carries the album and owner ids from the record plus photoId and
 * exploreType, and every failure it handles, from missing arguments to an unsuccessful wrapper or
 * a caught exception, comes back as null.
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
import com.xiaomi.oga.main.explore.entity.ExplorePhotoCandidates;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;

import java.lang.reflect.Type;

/**
 * Fetches photo candidates for one photo within an album. They are reported to
 * ExploreDataManager under the album id, explore type and photo id.
 */
public class ExplorePhotoCandidatesTask extends SimpleTask {
  private Context context;
  private BabyAlbumRecord albumRecord;
  private String exploreType;
  /**
   * Passed to both the request and the result report without any check.
   */
  private long photoId;

  public ExplorePhotoCandidatesTask(Context context, BabyAlbumRecord record, String exploreType, long photoId) {
    this.context = context;
    this.albumRecord = record;
    this.exploreType = exploreType;
    this.photoId = photoId;
  }

  @Override
  protected Object compute() {
    return requestCandidates();
  }

  @Override
  protected void onPostExecute(Object o) {
    onCandidatesLoaded((ExplorePhotoCandidates) o);
  }

  protected ExplorePhotoCandidates requestCandidates() {
    // The explore type is required here; if it is null, the request is skipped.
    if (context == null || albumRecord == null || exploreType == null) {
      Logger.w("ExplorePhotoCandidatesT", "Current album is null");
      return null;
    }

    long albumId = albumRecord.getAlbumId();
    long ownerId = albumRecord.getOwnerId();
    RequestParams params = RequestParams.forExplorePhotoCandidates(context, albumId, ownerId, photoId, exploreType);
    // An anonymous TypeToken keeps the generic argument so the wrapper's data parses as
    // ExplorePhotoCandidates.
    Type type =
            new TypeToken<HttpUtil.DataTypeWrapper<ExplorePhotoCandidates>>() {
            }.getType();
    try {
      HttpUtil.DataTypeWrapper<ExplorePhotoCandidates> wrapper = HttpUtil.requestWith(params, type);
      // A wrapper not marked successful falls through to the null return rather than raising.
      if (wrapper.isSuccess()) {
        return wrapper.getData();
      }
    } catch (InterruptedException | UnretriableException | RetriableException e) {
      Log.e("one year", "one year collection http error", e);
    }
    return null;
  }

  protected void onCandidatesLoaded(ExplorePhotoCandidates candidates) {
    // Failed requests stop here, so the manager receives only non-null candidates from this task,
    // and albumRecord is not read when it was null.
    if (candidates == null) {
      Logger.e("ExplorePhotoCandidatesT", "request fail");
      return;
    }
    ExploreDataManager.getInstance().notifyCandidatesResult(albumRecord.getAlbumId(), exploreType, photoId, candidates);
  }

}
