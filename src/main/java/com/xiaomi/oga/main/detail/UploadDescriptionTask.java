/*
 * Uploads a group's description text in the background and reports true or false through a
 * BooleanResultCallback. compute first requires a non-zero group remote id, an album, a logged-in
 * user and an available network, returning false without any request when a check fails. It then
 * sends one update request, and the parsed UpdateMediaResult decides the result.
 */
package com.xiaomi.oga.main.detail;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.UpdateMediaResult;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.NetworkUtil;

public class UploadDescriptionTask extends SimpleTask {
    private final String tag = "UploadDescTask";
    private Context context;
    private long groupRemoteId;
    private String description;
    private BooleanResultCallback callback;
    private BabyAlbumRecord album;

    public UploadDescriptionTask(GroupRecord group,
                                 BabyAlbumRecord album,
                                 String description,
                                 BooleanResultCallback callback) {
        // Uses the application context, which the login and network checks and the request
        // parameters all need.
        context = AppContextHolder.getAppContext();

        // Only the group's remote id is kept, read once at construction, so later changes to the
        // group record are not seen.
        this.groupRemoteId = group.getRemoteId();
        this.description = description;
        this.callback = callback;
        this.album = album;
    }

    @Override
    protected void onResult(Object object) {
        notifyCallback((Boolean) object);
    }

    @Override
    protected Object compute() {
        return uploadDescription();
    }

    protected Boolean uploadDescription() {
        if (groupRemoteId == 0 || album == null) {
            Logger.error(tag, "group id & album id is invalid while upload description");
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
        return sendDescription();
    }

    protected void notifyCallback(Boolean result) {
        // A null callback or a null result skips notification; otherwise the callback runs from
        // onResult.
        if (callback == null || result == null) {
            return;
        }
        callback.onResult(result);
    }

    private boolean sendDescription() {
        RequestParams params = RequestParams.forUpdateDescription(context,
                album,
                groupRemoteId,
                description);

        // Stays false when any caught request exception occurs; each one is logged.
        boolean result = false;
        try {
            UpdateMediaResult updateMediaResult = HttpUtil.requestFromXiaomi(params, new UpdateMediaResult.UpdateMediaParser());
            result = updateMediaResult.isSuccess();
        } catch (InterruptedException e) {
            Logger.error(tag, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.error(tag, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.error(tag, "RetriableException", e);
        }
        return result;
    }
}
