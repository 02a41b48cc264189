/*
 * Fetches a share link for an explore item with one server request and reports it to the callback
 * without caching it. ShareLinkManager creates and starts the task, cancelling an older one that
 * is still running. doInThread makes the blocking request, and onResult turns its result into
 * onSuccess or onFailure.
 */
package com.xiaomi.oga.share2;

import android.content.Context;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.ShareCreateResult;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.CollectionUtils;

public class ExploreShareLinkTask extends HostBoundTask<ShareLinkManager, String> {

    private final String exploreId;
    private final ShareLinkCallback callback;

    public ExploreShareLinkTask(ShareLinkManager shareLinkManager, String exploreId, ShareLinkCallback shareLinkCallback) {
        super(shareLinkManager);
        this.exploreId = exploreId;
        this.callback = shareLinkCallback;
    }

    @Override
    protected String doInThread(ShareLinkManager shareLinkManager) {
        String shareLink = null;
        Context context = AppContextHolder.getAppContext();
        RequestParams params = RequestParams.forExploreShareCreate(context, exploreId);
        try {
            ShareCreateResult result = HttpUtil
                    .requestFromXiaomi(params, new ShareCreateResult.ShareCreateResultParser());
            shareLink = result.url;
            Logger.e(this, "getting share link from xiaomi " + shareLink);
        } catch (InterruptedException e) {
            Logger.e(this, "InterruptedException", e);
        } catch (UnretriableException e) {
            Logger.e(this, "UnretriableException", e);
        } catch (RetriableException e) {
            Logger.e(this, "RetriableException", e);
        }
        return shareLink;
    }

    @Override
    protected void onResult(ShareLinkManager shareLinkManager, String shareLink) {
        if (callback != null) {
            if (CollectionUtils.isNotEmpty(shareLink)) {
                callback.onSuccess(shareLink);
            } else {
                callback.onFailure();
            }
        }
    }

}
