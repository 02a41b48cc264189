/*
 * Runs one detail-album request and reports it: compute calls requestDetail, and onPostExecute
 * casts the value to ExploreDetailAlbum for onDetailLoaded. requestDetail turns every failure it
 * handles into null, covering missing arguments, a wrapper not marked successful and the three
 * caught exception types, so onDetailLoaded needs only a null check before notifying.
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
import com.xiaomi.oga.main.explore.entity.ExploreDetailAlbum;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;

import java.lang.reflect.Type;

/**
 * Fetches the detail album for one album record and explore type, then hands a successful result to
 * ExploreDataManager.
 */
public class ExploreDetailTask extends SimpleTask {
  private Context context;
  private BabyAlbumRecord albumRecord;
  private String exploreType;

  public ExploreDetailTask(Context context, BabyAlbumRecord record, String exploreType) {
    this.context = context;
    this.albumRecord = record;
    this.exploreType = exploreType;
  }

  @Override
  protected Object compute() {
    return requestDetail();
  }

  @Override
  protected void onPostExecute(Object o) {
    onDetailLoaded((ExploreDetailAlbum) o);
  }

  protected ExploreDetailAlbum requestDetail() {
    // exploreType is not checked here and goes into the request as given.
    if (context == null || albumRecord == null) {
      Logger.w("ExploreDetailTask", "null arguments");
      return null;
    }
    long albumId = albumRecord.getAlbumId();
    long ownerId = albumRecord.getOwnerId();
    RequestParams params = RequestParams.forExploreDetailData(context, albumId, ownerId, exploreType);
    // The anonymous TypeToken subclass keeps the generic argument, so the wrapper's data can be
    // parsed as ExploreDetailAlbum despite erasure.
    Type type =
        new TypeToken<HttpUtil.DataTypeWrapper<ExploreDetailAlbum>>() {
        }.getType();
    try {
      HttpUtil.DataTypeWrapper<ExploreDetailAlbum> wrapper = HttpUtil.requestWith(params, type);
      if (wrapper.isSuccess()) {
        return wrapper.getData();
      }
    } catch (InterruptedException | UnretriableException | RetriableException e) {
      // Exceptions outside these three types are not caught here.
      Log.e("one year", "one year collection http error", e);
    }
    return null;
  }

  protected void onDetailLoaded(ExploreDetailAlbum detailAlbum) {
    // Returning on null also keeps albumRecord from being dereferenced when requestDetail bailed
    // out over a null record.
    if (detailAlbum == null) {
      Logger.e("ExploreDetailTask", "request fail");
      return;
    }
    ExploreDataManager.getInstance().notifyDetailAlbumResult(albumRecord.getAlbumId(), exploreType, detailAlbum);
  }
}
