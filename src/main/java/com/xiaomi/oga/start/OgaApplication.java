/*
 * Boots the app process: it sets the shared context, logging and upgrade fixes, then starts sync,
 * photo scanning, push, the upload and download managers, crash reporting and analytics, and
 * provides the React Native host. Startup modules plug in as LifecycleListeners kept in
 * lifecycleListeners, and the application passes four signals to them: onReady near the end of
 * onCreate, onEvent for each cloud config update, onLoginSuccess from the event bus, and
 * onLowMemory from the framework. In a LeakCanary analyzer process, setup stops right after
 * super.onCreate.
 */
package com.xiaomi.oga.start;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.squareup.leakcanary.LeakCanary;
import com.tencent.bugly.crashreport.CrashReport;
import com.xiaomi.mipush.sdk.e_2;
import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.banner.BannerManager;
import com.xiaomi.oga.config.CloudConfig;
import com.xiaomi.oga.config.CloudConfigManager;
import com.xiaomi.oga.cloudimport.CloudImportDataModel;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.ImageUrlManager;
import com.xiaomi.oga.lockscreendisplay.LockScreenStartup;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.collection.CollectSyncListener;
import com.xiaomi.oga.main.recommend.RecommendStartManager;
import com.xiaomi.oga.repo.ServerAddressHolder;
import com.xiaomi.oga.scan.cluster.NewPhotoListener;
import com.xiaomi.oga.scan.cluster.PhotoGrouper;
import com.xiaomi.oga.scan.job.PictureScanJobManager;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.media.AlbumDownloadManager;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadAvatarManager;
import com.xiaomi.oga.util.AppForegroundMonitor;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UpgradeFixHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Oga程序入口类
 */
public class OgaApplication extends MultiDexApplication implements ReactApplication {

    /// React Native Environment
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {

        // Developer support is off, so no developer menu or dev-server loading is offered.
        // MainReactPackage is the only native package, and the bundle entry module is named index.
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }
    };

    /**
     * Filled by registerLifecycleListeners near the end of onCreate; a cloud config update
     * delivered before that point reaches no listener.
     */
    private List<LifecycleListener> lifecycleListeners = new ArrayList<>();
    /**
     * Kept in a field so one instance stays registered with CloudConfigManager; it passes each
     * updated config to every lifecycle listener and ignores failures.
     */
    private CloudConfigManager.CloudConfigListener eventListener;

    /**
     * Contract for startup modules: onReady after onCreate's setup, onEvent per cloud config
     * update, onLoginSuccess per LoginSuccessEvent, and onLowMemory when the system reports low
     * memory.
     */
    public interface LifecycleListener {
        void onReady();
        void onEvent(@NonNull CloudConfig config);
        void onLoginSuccess(LoginSuccessEvent message);
        void onLowMemory();
    }

    /**
     * No-op versions of all four callbacks, so a module overrides only the ones it needs.
     */
    public abstract static class LifecycleAdapter implements LifecycleListener {

        @Override
        public void onReady() {

        }

        @Override
        public void onEvent(@NonNull CloudConfig config) {

        }

        @Override
        public void onLoginSuccess(LoginSuccessEvent message) {

        }

        @Override
        public void onLowMemory() {

        }
    }

    /* (non-Javadoc)
     * @see android.app.Application#onCreate()
     */
    @Override
    public void onCreate() {
        emptyInit();
        // Set before the other init calls, so anything they read from AppContextHolder is this
        // application; being an OgaApplication, it replaces any context set earlier.
        AppContextHolder.setAppContext(this);
        CommonUtils.installUncaughtExceptionHandler();
        Logger.init(this);

        UpgradeFixHelper.runUpgradeFixes();
        CommonUtils.logAppInfo(this);
        super.onCreate();

        // LeakCanary runs heap analysis in a process of its own, and that process skips all of the
        // app setup below.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);
        // Cloud import data is preloaded only when the device already has a system account.
        if (LoginSession.getInstance().hasSystemAccount()) {
            CloudImportDataModel cloudImportDataModel = new CloudImportDataModel();
            cloudImportDataModel.startLoad();
        }
        //refresh cloudConfig
        CloudConfigManager.getInstance().fetch(this);

        OgaSyncService.syncAll(this);
        NewPhotoListener.register();
        PhotoGrouper.register();
        final long savedVersion = AppPrefs.getSavedVersionCode(this);
        final long version = ManifestDataUtil.getVersionCode();
        // A saved code of 0 means none was stored yet. For example, saved 120 and manifest 125
        // calls resetOnUpgrade and stores 125, while equal codes leave prefs untouched, so the
        // reset runs once per upgrade.
        if (savedVersion == 0 || savedVersion < version) {
            AppPrefs.resetOnUpgrade(this);
            AppPrefs.saveVersionCode(this, version);
        }

        AppForegroundMonitor.getInstance().init(this);
        PictureScanJobManager.getInstance().schedule(this);
        // The push SDK is registered only in the main process; other processes only log. The push
        // logger below is set up in every process that gets this far.
        if (isMainProcess()) {
            Logger.debug(this, "Mi Push : Register Mi Push with SDK");
            com.xiaomi.mipush.sdk.f.a(this,
                    "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        } else {
            Logger.debug(this, "Mi Push : Can't register, can't find our process in the running processes ");
        }
        initMiPushLogger();

        OgaUploadManager.init(this);
        AlbumDownloadManager.init(this);
        UploadAvatarManager.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false); //init bugly
        EventBusProvider.getEventBus().register(StatisUtil.getInstance());
        // From Android N on, an empty VM policy replaces the default one, so the platform's
        // file-URI exposure detection no longer applies to this process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        StatisUtil.getInstance().reportInstalled();
        // A login is reported at startup only when prefs show a logged-in user.
        if (AppPrefs.isLoggedIn(this)) {
            StatisUtil.getInstance().reportLogin(false);
        }
        BannerManager.getInstance().startFetch();
        RecommendStartManager.getInstance().register();
        String serverAddress = ResourceUtils.getString(R.string.baby);
        ServerAddressHolder.getInstance().setServerAddress(serverAddress);
        //register event
        eventListener = new CloudConfigManager.CloudConfigListener() {
            @Override
            public void onConfigUpdated(@NonNull CloudConfig config) {
                for (LifecycleListener l : lifecycleListeners) {
                    l.onEvent(config);
                }
            }

            @Override
            public void onConfigFailed() {}
        };
        CloudConfigManager.getInstance().addListener(eventListener);
        // Registers this object on the event bus so onLoginSuccessMessage gets LoginSuccessEvent
        // on the main thread.
        EventBusProvider.getEventBus().register(this);

        // Listeners are added right before the onReady loop, so each registered module gets
        // onReady once per process start.
        registerLifecycleListeners();
        for (LifecycleListener l : lifecycleListeners) {
            l.onReady();
        }
        ImageUrlManager.getInstance().loadUrlsFromDb();
        //We provide the resource id as the tag key so it can't conflict with other tags we use.
        ViewTarget.setTagId(R.id.recycler_item);
    }

    /**
     * Routes the push SDK's log messages, with or without a throwable, into Logger at debug level.
     */
    private void initMiPushLogger() {
        e_2.a(this, new com.xiaomi.c.a.c.a_2() {
            private String tag;

            @Override
            public void a(String content) {
                Logger.debug(tag, content);
            }

            @Override
            public void a(String content, Throwable t) {
                Logger.debug(tag, content, t);
            }
        });
    }

    private boolean isMainProcess() {
        return CommonUtils.isMainProcess(this);
    }

    @Override
    public void onLowMemory() {
        Logger.warn(this, "onLowMemory");
        // Image loading is paused first, then the framework is told and each listener gets
        // onLowMemory.
        ImageLoader.getInstance().pauseRequests(getApplicationContext());
        super.onLowMemory();
        for (LifecycleListener l : lifecycleListeners) {
            l.onLowMemory();
        }
    }

    private void emptyInit() {
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex.install here loads the secondary dex
     * files before startup code needs classes from them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * The order of adding sets the order of every callback: the lock screen startup module first,
     * then the collection sync listener.
     */
    private void registerLifecycleListeners() {
        LockScreenStartup lockScreenStartup = new LockScreenStartup();
        lifecycleListeners.add(lockScreenStartup);

        //collection module
        CollectSyncListener collectSyncListener = new CollectSyncListener();
        lifecycleListeners.add(collectSyncListener);
    }

    /**
     * Passes each login success to all lifecycle listeners on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessMessage(LoginSuccessEvent message) {
        Logger.info(this, "login success");
        for (LifecycleListener l : lifecycleListeners) {
            l.onLoginSuccess(message);
        }
    }
}
