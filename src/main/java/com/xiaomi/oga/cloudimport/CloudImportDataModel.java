/*
 * Tracks whether the cloud gallery index is open for the signed-in account, and caches the answer
 * as a boolean preference. When a system account exists, construction starts an IndexLoadTask at
 * once. Otherwise the model registers on the shared event bus and starts the load on the first
 * login event. The task skips the request when the cached flag is already true. Once it returns
 * any status other than ERROR, it unregisters the model, so later logins are ignored.
 */
package com.xiaomi.oga.cloudimport;


import com.google.gson.reflect.TypeToken;
import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.GalleryIndexData;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudImportDataModel {
    /**
     * Guards startLoad against overlapping tasks. It is set before a task starts and cleared in
     * IndexLoadTask.onResult.
     */
    private boolean loading = false;

    private static class IndexLoadTask extends SimpleTask<IndexStatus> {
        private CloudImportDataModel owner;

        IndexLoadTask(CloudImportDataModel owner) {
            this.owner = owner;
        }

        @Override
        protected IndexStatus compute() {
            return fetchStatus();
        }

        @Override
        protected void onResult(IndexStatus status) {
            // On ERROR the model stays registered, so a later login event can retry the load.
            if (status != IndexStatus.ERROR) {
                if (EventBusProvider.getEventBus().isRegistered(this.owner)) {
                    EventBusProvider.getEventBus().unregister(this.owner);
                }
            }
            this.owner.loading = false;
            // Both NOT_READY and ERROR store false, so the flag is only true after an open
            // response.
            AppPrefs.putBoolean(AppContextHolder.getAppContext(), "com.xiaomi.oga.cloudimport_CloudImportDataModel_Index_Ready", status == IndexStatus.READY);
        }

        protected IndexStatus fetchStatus() {
            if (this.owner.isIndexReady()) {
                return IndexStatus.READY;
            }
            RequestParams params = RequestParams.forGalleryIndexData(AppContextHolder.getAppContext());
            try {
                HttpUtil.DataTypeWrapper<GalleryIndexData> wrapper = HttpUtil.requestWith(params, new TypeToken<HttpUtil.DataTypeWrapper<GalleryIndexData>>() {
                }.getType());
                // An unsuccessful wrapper, missing data or a closed index all count as NOT_READY,
                // not as ERROR, so they do not keep the login retry alive.
                if (!wrapper.isSuccess() || wrapper.getData() == null || !wrapper.getData().open) {
                    return IndexStatus.NOT_READY;
                }
                return IndexStatus.READY;
            } catch (InterruptedException | UnretriableException | RetriableException e) {
                Logger.error(this, "request failed %s", e);
                return IndexStatus.ERROR;
            }
        }
    }

    enum IndexStatus {
        READY,
        NOT_READY,
        ERROR
    }

    public CloudImportDataModel() {
        if (LoginSession.getInstance().hasSystemAccount()) {
            startLoad();
        } else {
            EventBusProvider.getEventBus().register(this);
        }
    }

    public void startLoad() {
        if (!this.loading) {
            this.loading = true;
            new IndexLoadTask(this).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultSuccessMsg(LoginSuccessEvent event) {
        startLoad();
    }

    public boolean isIndexReady() {
        // Reads the flag written in IndexLoadTask.onResult; fetchStatus also reads it to skip the
        // request.
        return AppPrefs.getBoolean(AppContextHolder.getAppContext(), "com.xiaomi.oga.cloudimport_CloudImportDataModel_Index_Ready");
    }
}
