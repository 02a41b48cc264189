/*
 * Fetches thumbnail info for a list of avatar ids from the server on a background task and hands
 * the resulting map to a callback. compute builds request parameters from the app context and the
 * ids, then sends them through HttpUtil with a GetThumbnailsUrlParser that turns the response into
 * a map keyed by id. onResult receives that map and forwards it to the callback. A failed request
 * does not throw out of the task; it is logged and yields null.
 */
package com.xiaomi.oga.main.me;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.GetThumbnailsUrlParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.ThumbnailInfo;
import com.xiaomi.oga.task.SimpleTask;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AvatarThumbnailTask extends SimpleTask<Map<Long, ThumbnailInfo>> {
    private List<String> ids;
    private ThumbnailCallback callback;

    public AvatarThumbnailTask(List<String> ids, ThumbnailCallback callback) {
        this.ids = ids;
        this.callback = callback;
    }

    @Override
    protected Map<Long, ThumbnailInfo> compute() {
        // Stays null if any of the three caught exceptions is thrown, so the callback then
        // receives null rather than an empty map.
        Map<Long, ThumbnailInfo> thumbnailInfoMap = null;
        Context context = AppContextHolder.getAppContext();
        try {
            RequestParams requestParams = RequestParams.forGetAvatarThumbnail(context, ids);
            thumbnailInfoMap = HttpUtil.requestFromXiaomi(requestParams, new GetThumbnailsUrlParser());
        } catch (InterruptedException e) {
            Logger.error(this,"InterruptedException", e);
        } catch (UnretriableException unretriableException) {
            Logger.error(this,"UnretriableException", unretriableException);
        } catch (RetriableException retriableException) {
            Logger.error(this,"RetriableException", retriableException);
        }
        return thumbnailInfoMap;
    }

    @Override
    protected void onResult(Map<Long, ThumbnailInfo> result) {
        if (this.callback != null) {
            this.callback.onThumbnailsLoaded(result);
        }
    }
}
