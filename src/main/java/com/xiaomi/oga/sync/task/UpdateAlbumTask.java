/*
 * Sends a set of changed album fields to the server in up to three attempts; on success or on a
 * version conflict it posts message 1 to the handler so that the album is synced again. The
 * constructor casts the params object to UpdateParams, and execute checks the params, album and
 * fields for null before updateWithRetry makes the requests.
 */
package com.xiaomi.oga.sync.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.NetworkUtil;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.ErrorCode;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.UpdateAlbumParser;
import com.xiaomi.oga.sync.request.UpdateAlbumResult;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class UpdateAlbumTask implements Callable {
    private static final String TAG = "Oga:UpdateAlbumTask";
    private BabyAlbumRecord album;
    private JSONObject updateFields;
    private Context context;
    private Handler handler;
    private UpdateParams params;
    @Override
    public Object call() {
        return execute();
    }

    public UpdateAlbumTask(Context context, Handler handler, Object params) {
        this.context = context;
        this.handler = handler;
        // A params object of another type throws ClassCastException here; null passes and is
        // rejected in execute.
        this.params = (UpdateParams) params;
    }

    public Boolean execute() {
        if (params == null) {
            Logger.error(TAG, "local album is null, no update");
            return false;
        }
        this.album = params.album;
        if (album == null) {
            Logger.error(TAG, "local album is null, no update");
            return false;
        }

        this.updateFields = params.fields;
        if (updateFields == null) {
            Logger.error(TAG, "update object is null, no update");
            return false;
        }
        Logger.verbose(TAG, "updating album %s", updateFields.toString());
        return updateWithRetry();
    }

    /**
     * An empty field set counts as success and sends no request. Each pass stops early if the user
     * is logged out or offline. A non-conflict error code or any exception uses up one attempt,
     * with no delay between attempts; for example, three failed passes leave retryCount at 3 and
     * return false.
     */
    private boolean updateWithRetry() {
        if (updateFields.length() == 0) {
            return true;
        }
        int retryCount = 0;
        int maxAttempts = 3;
        for (; ; ) {
            if (!AppPrefs.isLoggedIn(context)
                    || NetworkUtil.isNetworkConnected(context) == false
                    || retryCount >= maxAttempts) {
                break;
            }
            Logger.debug(TAG, "update fields %s, %s", album, updateFields.toString());
            try {
                RequestParams sendParams = RequestParams.forUpdateAlbum(context, album, updateFields);
                UpdateAlbumResult result = HttpUtil.requestFromXiaomi(sendParams, new UpdateAlbumParser());
                if (result.isSuccess()) {
                    Logger.debug(TAG, "album update successfully!");
                    notifyAlbumUpdated();
                    return true;
                } else if (result.getErrorCode() == ErrorCode.UPDATE_CONFLICT) {
                    //处理版本冲突，需要重新同步
                    Logger.error(TAG, "update album conflict, resync album again");
                    notifyAlbumUpdated();
                    // Returns at once without using the remaining attempts, after the resync
                    // message has gone out.
                    return false;
                } else {
                    Logger.error(TAG, "update album, unknown error code" + result.getErrorCode());
                }
            } catch (Exception e) {
                Logger.error(TAG, "update album exception", e);
            }
            retryCount++;
        }
        return false;
    }

    /**
     * Used for both success and conflict, so the handler gets the same message either way; it
     * needs handler to be non-null.
     */
    private void notifyAlbumUpdated() {
        Message msg = handler.obtainMessage(1);
        msg.obj = new BabyAlbumSyncTask.SyncParams(false, 0L);
        msg.sendToTarget();
    }

    public static class UpdateParams {
        BabyAlbumRecord album;
        JSONObject fields;

        public UpdateParams(BabyAlbumRecord album, JSONObject fields) {
            this.album = album;
            this.fields = fields;
        }
    }
}
