/*
 * Sends a like or unlike for one album to the server and, when the server reports success, writes
 * the change to the local group table. compute() returns the Boolean from runUpload(), and
 * onResult() casts it and hands it to notifyCallback(). runUpload() checks a usable group id and
 * album, a logged-in user and an available network, in that order, before any request is made. Any
 * failed check, unsuccessful reply or caught exception gives false.
 */
package com.xiaomi.oga.main.timeline;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.repo.tables.protocal.UserLike;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.UpdateMediaResult;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.NetworkUtil;

public class UploadLikeTask extends SimpleTask {
    private final String tag = "UploadLikeTask";

    private Context context;
    private GroupRecord group;
    private long groupRemoteId;
    private BabyAlbumRecord album;
    private boolean like;
    private BooleanResultCallback callback;
    private UserLike userLike;

    public UploadLikeTask(GroupRecord group, BabyAlbumRecord album, boolean like, UserLike userLike,
                          BooleanResultCallback callback) {
        this.group = group;
        this.album = album;
        this.context = AppContextHolder.getAppContext();
        // The remote id is read once here, so a null group fails in this constructor rather than
        // in runUpload's check.
        this.groupRemoteId = group.getRemoteId();
        this.like = like;
        this.callback = callback;
        this.userLike = userLike;
    }

    @Override
    protected Object compute() {
        return runUpload();
    }

    @Override
    protected void onResult(Object result) {
        notifyCallback((Boolean) result);
    }

    protected Boolean runUpload() {
        // A zero remote id or a missing album ends the task before the login or network checks
        // run.
        if (groupRemoteId == 0 || album == null) {
            Logger.error(tag, "group id & album id is invalid: group_id=" + groupRemoteId + ", remote_album=" + album);
            return false;
        }

        if (!AppPrefs.isLoggedIn(context)) {
            Logger.error(tag, "user not logged in, don't do delete");
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            Logger.error(tag, "network is not available, don't do delete");
            return false;
        }

        // Because && short-circuits, updateLike is called only after the server accepted the
        // request, so a failed upload never reaches the local table.
        return sendLikeRequest() && GroupTable.updateLike(group, album, userLike, like);
    }

    protected void notifyCallback(Boolean result) {
        // A null result is dropped, so the callback only ever sees true or false, and a null
        // callback just discards the outcome.
        if (callback != null && result != null) {
            callback.onResult(result);
        }
    }

    private boolean sendLikeRequest() {
        RequestParams params;

        // The like flag picks the request builder; both builders take the same album and group id.
        if (like) {
            params = RequestParams.forMediaLike(context, album, groupRemoteId);
        } else {
            params = RequestParams.forMediaUnLike(context, album, groupRemoteId);
        }

        Logger.debug(this, "upload like %B params %s", like, params);
        try {
            // The reply is parsed as an UpdateMediaResult, and only its isSuccess() decides the
            // return value. Each of the three caught exception types is logged and turned into
            // false, and no retry happens here, even for RetriableException.
            if (HttpUtil.requestFromXiaomi(params,
                    new UpdateMediaResult.UpdateMediaParser()).isSuccess()) {
                Logger.info(tag, "upload like successfully!");
                return true;
            } else {
                Logger.info(tag, "upload like failed!");
                return false;
            }
        } catch (InterruptedException e) {
            Logger.error(tag, "InterruptedException", e);
            return false;
        } catch (UnretriableException expt) {
            Logger.error(tag, "UnretriableException", expt);
            return false;
        } catch (RetriableException e) {
            Logger.error(tag, "RetriableException", e);
            return false;
        }
    }
}
