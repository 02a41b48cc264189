/*
 * Requests the explore list for one album and passes the result to ExploreDataManager under the
 * album id. compute runs requestList, whose null means missing arguments, an unsuccessful wrapper
 * or a caught request error, and onPostExecute casts that value to ExploreList for onListLoaded.
 * Unlike the detail task, no type string is sent and a null result is still reported.
 */
package com.xiaomi.oga.main.explore.task;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.ExploreDataManager;
import com.xiaomi.oga.main.explore.entity.ExploreList;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;

import java.lang.reflect.Type;

public class ExploreListTask extends SimpleTask {
  private Context context;
  private BabyAlbumRecord albumRecord;

  public ExploreListTask(Context context, BabyAlbumRecord record) {
    this.context = context;
    this.albumRecord = record;
  }

  @Override
  protected Object compute() {
    return requestList();
  }

  @Override
  protected void onPostExecute(Object o) {
    onListLoaded((ExploreList) o);
  }

  protected ExploreList requestList() {
    if (context == null || albumRecord == null) {
      Logger.w("ExploreTask", "null arguments");
      return null;
    }
    long albumId = albumRecord.getAlbumId();
    long ownerId = albumRecord.getOwnerId();
    RequestParams params = RequestParams.forExploreListData(context, albumId, ownerId);
    // TypeToken captures the full generic wrapper type so the data field parses as ExploreList.
    Type type =
            new TypeToken<HttpUtil.DataTypeWrapper<ExploreList>>() {
            }.getType();
    try {
      HttpUtil.DataTypeWrapper<ExploreList> wrapper = HttpUtil.requestWith(params, type);
      if (wrapper.isSuccess()) {
        return wrapper.getData();
      }
    } catch (InterruptedException | UnretriableException | RetriableException e) {
      // The exception is dropped after a warning; the caller only sees the null that follows.
      Logger.w("ExploreTask", "request explore list error");
    }
    return null;
  }

  /**
   * No null check here: a failed request reaches the manager as a null list.
   */
  protected void onListLoaded(ExploreList owlExploreExploreData) {
    ExploreDataManager.getInstance().notifyExploreResult(albumRecord.getAlbumId(), owlExploreExploreData);
  }
}
