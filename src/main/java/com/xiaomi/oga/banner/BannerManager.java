/*
 * Holds the process-wide banner map and hands banners to views once they are loaded. startFetch
 * runs BannerLoadTask, which stores the fetched map on the singleton and then sets initialized.
 * registerView and showBanners may be called before that. While initialized is false, they re-post
 * themselves on the handler every two seconds until the load task has reported back. After
 * loading, a view is bound only to a banner that is a ViewBannerItem, and showBanners refreshes
 * visibility item by item.
 */
package com.xiaomi.oga.banner;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.xiaomi.oga.banner2.BannerAction;
import com.xiaomi.oga.banner2.BaseBannerItem;
import com.xiaomi.oga.banner2.ViewBannerItem;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.HostBoundTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BannerManager {
    private boolean initialized = false;
    private Map<BannerAction, BaseBannerItem> banners;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads SingletonHolder.
     * getInstance must therefore first be called on a thread that has a Looper, and the delayed
     * retries run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Retry interval between delayed attempts: 2 seconds, that is 2000 ms.
     */
    private long delayMillis = TimeUnit.SECONDS.toMillis(2);

    private BannerManager() {
    }

    public void startFetch() {
        new BannerLoadTask(this).execute();
    }

    public static BannerManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Binding happens only for a banner stored under this action whose item can hold a view. Once
     * initialized, every other case just logs and returns, and no retry follows.
     */
    public void registerView(BannerAction action, View view) {
        if (!initialized) {
            Logger.d("OgaManagingHelper", "Not initialized, register delayed");
            registerViewDelayed(action, view);
            return;
        }
        if (CollectionUtils.isEmpty(banners)) {
            Logger.d("OgaManagingHelper", "Empty banner list, return directly");
            return;
        }

        if (!banners.containsKey(action)) {
            Logger.d("OgaManagingHelper", "Doesn't have item that matches %s", action);
            return;
        }

        BaseBannerItem banner = banners.get(action);
        if (!(banner instanceof ViewBannerItem)) {
            Logger.d("OgaManagingHelper", "Wrong banner type %s, cannot contain view", action);
            return;
        }

        Logger.d("OgaManagingHelper", "Register view");
        ((ViewBannerItem) banner).bindView(view);
        // Visibility is evaluated with the view's own context right after binding, so the banner
        // is shown or hidden at once.
        banner.updateVisibility(view.getContext());
    }

    public void showBanners(final Context context) {
        Logger.d("OgaManagingHelper", "Show banner if necessary");
        if (!initialized) {
            Logger.d("OgaManagingHelper", "Not initialized, show delayed");
            showBannersDelayed(context);
            return;
        }
        if (CollectionUtils.isEmpty(banners)) {
            Logger.d("OgaManagingHelper", "Empty banner map, return");
            return;
        }

        for (BaseBannerItem item : banners.values()) {
            item.updateVisibility(context);
        }
    }

    // Retries after a short delay until the banners have been loaded.
    private void showBannersDelayed(final Context context) {
        handler.postDelayed(() -> {
            showBanners(context);
        }, delayMillis);
    }
    private void registerViewDelayed(final BannerAction action, final View view) {
        handler.postDelayed(() -> {
            registerView(action, view);
        }, delayMillis);
    }

    /**
     * Clears the stored banner dialog URL and resets its showing count to zero.
     */
    public void resetAppState() {
        Context context = AppContextHolder.getAppContext();
        AppPrefs.setBannerDialogUrl(context, null);
        AppPrefs.setBannerDialogShowingCount(context, 0);
    }

    private static class SingletonHolder{
        private static BannerManager instance = new BannerManager();
    }

    private static class BannerLoadTask extends HostBoundTask<BannerManager, Void> {

        BannerLoadTask(BannerManager host) {
            super(host);
        }

        @Override
        protected Void doInThread(BannerManager host) {
            // Replaces the whole map. It is null when the fetch failed.
            host.banners = new BannerItemFetcher().fetchBanners();
            return null;
        }

        @Override
        protected void onResult(BannerManager host, Void result) {
            onBannersLoaded(host, result);
        }

        protected void onBannersLoaded(BannerManager host, Void result) {
            // The flag is set even when the map is null, so waiting callers stop re-posting after
            // any completed attempt.
            host.initialized = true;
        }
    }
}
