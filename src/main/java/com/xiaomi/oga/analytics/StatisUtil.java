/*
 * Sends app analytics events to two backends: each event goes to c_2 through a task on the default
 * executor, and to MobclickAgent directly on the caller's thread. One shared instance is handed
 * out by getInstance. reportInstalled must run first, because it sets up both backends and the
 * initialized flag that recordPageStart and recordPageEnd check. The login and anonymous-use
 * reports attach how long ago the first launch was recorded, which reportInstalled stores in the
 * background.
 */
package com.xiaomi.oga.analytics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.b.e.k;
import com.xiaomi.stats.aidl.c_2;
import com.xiaomi.stats.aidl.d_2;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.task.AppOpenLoginTask;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.HttpClients;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class StatisUtil {
    /**
     * One minute, 60000 ms, passed to c_2 during setup.
     */
    private static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(1);
    /**
     * Set by initMiStat; the page-tracking methods skip their c_2 calls until it is true.
     */
    private boolean initialized = false;

    /**
     * InstanceHolder is initialized on the first call here, and the JVM runs that class
     * initialization once and thread-safely, so every caller gets the same instance.
     */
    public static StatisUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void reportInstalled() {
        Logger.debug("StatisUtil", "reportInstalledAsyncA");
        // Both setups run on the calling thread before the background task is queued; initUmeng
        // has no guard, so it runs again on every call of this method.
        initMiStat(AppContextHolder.getAppContext());
        initUmeng(AppContextHolder.getAppContext());
        ThreadPoolManager.getTaskExecutor().execute(() -> {
            Logger.debug("StatisUtil", "reportInstalledAsync");
            // The first-launch time is stored before the reports that follow, and
            // buildAnonymousDuration later measures elapsed time from it.
            AppPrefs.markFirstLaunchApp(AppContextHolder.getAppContext());
            reportAppOpenAnonymous();
            reportStartup();
        });
    }

    public void reportCollageTemplate(String templateType) {
        reportEvent("CollageTemplate", new k()
                .b("Type", templateType));
    }

    public void reportLogin(boolean justLogin) {
        // The login task and the event report run independently on two different executors, so
        // their order is not fixed.
        ThreadPoolManager.getDefaultExecutor().submit(new AppOpenLoginTask(justLogin));
        ThreadPoolManager.getTaskExecutor().execute(() -> {
            ParamBuilder params = buildAnonymousDuration();
            if (params == null) {
                return;
            }
            // A fresh login sends FirstLogin and then login; a login from before sends only login,
            // with Status "LoginedEarlier".
            if (justLogin) {
                reportEvent("FirstLogin", params.getParams());
            }
            reportEvent("login", params.putString("Status", justLogin ? "JustLogin" : "LoginedEarlier").getParams());
        });
    }

    public void reportAnonymousUse() {
        // Logged-in users are skipped before any background work is queued.
        if (AppPrefs.isLoggedIn(AppContextHolder.getAppContext())) {
            return;
        }
        ThreadPoolManager.getTaskExecutor().execute(() -> {
            ParamBuilder params = buildAnonymousDuration();
            if (params == null) {
                return;
            }
            reportEvent("AnonymousUse", params.getParams());
        });
    }

    /**
     * Returns null when no first-launch time is stored (value 0), and callers then skip their
     * report. Example: 90 minutes after first launch gives 0 days, 1 hour and 6 quarters, since 90
     * / 15 = 6.
     */
    private ParamBuilder buildAnonymousDuration() {
        long startTime = AppPrefs.getFirstLaunchApp(AppContextHolder.getAppContext());
        if (startTime == 0) {
            return null;
        }
        long duration = System.currentTimeMillis() - startTime;
        long durationInDays = TimeUnit.MILLISECONDS.toDays(duration);
        long durationInHours = TimeUnit.MILLISECONDS.toHours(duration);
        long durationInQuarters = TimeUnit.MILLISECONDS.toMinutes(duration) / 15;
        ParamBuilder params = new ParamBuilder().putLong("AnonymousDays", durationInDays)
                .putLong("AnonymousHours", durationInHours)
                .putLong("AnonymousQuarters", durationInQuarters);
        return params;
    }

    private void reportAppOpenAnonymous() {
        // A direct HTTP POST built by RequestParams, separate from both analytics backends.
        RequestParams params = RequestParams.forStatisAppOpenAnonymous(AppContextHolder.getAppContext());
        HttpClients.post2(params.getUrl(), params.getParams());
    }

    /**
     * EventBus delivers LoginSuccessEvent on the main thread, and it is always reported as a fresh
     * login; the work itself runs on executors inside reportLogin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessMessage(LoginSuccessEvent loginSuccess) {
        Logger.debug("StatisUtil", "report login");
        reportLogin(true);
    }

    private void initMiStat(Context context) {
        // The flag makes the c_2 setup run at most once per process, even if reportInstalled is
        // called again.
        if (initialized) {
            return;
        }
        initialized = true;
        c_2.a(context, "YOUR_MI_STAT_APP_ID", "YOUR_MI_STAT_APP_KEY", ManifestDataUtil.getPublishChannel(), true);
        c_2.a(4, SESSION_TIMEOUT_MILLIS);
        c_2.a();
        c_2.a(true);
        d_2.a();
        // The hook logs each event and returns it unchanged; a JSONException from reading its
        // fields is printed and does not stop the event.
        d_2.a(eventInfo -> {
            try {
                Logger.debug("MI_STAT", "event url, result = %s",
                        eventInfo.a(), eventInfo.c());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return eventInfo;
        });
    }

    private void initUmeng(Context context) {
        UMConfigure.init(context, 1, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public void recordPageStart(Activity activity, String pageName) {
        // MobclickAgent page tracking runs even when c_2 setup has not happened yet; only the c_2
        // call is skipped, with an error logged.
        if (initialized) {
            Logger.debug(this, "record page start %s, %s", activity, pageName);
            c_2.a(activity, pageName);
        } else {
            Logger.error("StatisUtil", "mi stat sdk not initialized");
        }
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(activity);
    }

    /**
     * Pairs with recordPageStart and should be called with the same page name so both backends
     * close the page they opened.
     */
    public void recordPageEnd(Activity activity, String pageName) {
        if (initialized) {
            c_2.b();
        }
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(activity);
    }

    private void reportStartup() {
        Logger.debug(this, "report startup to mi stat");
        boolean loggedIn = AppPrefs.isLoggedIn(AppContextHolder.getAppContext());
        String status = loggedIn ? "Login" : "Anonymous";
        Map<String, String> params = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        params.put("Status", status);
        String channel = ManifestDataUtil.getPublishChannel();
        params.put("Channel", channel);
        // Startup is sent twice to c_2, once here on the calling thread and once more through
        // reportEvent, which also sends it to MobclickAgent.
        c_2.a("DefaultCategory", "startup", params);
        reportEvent("startup", params);
    }

    public void reportClick(int id) {
        // The resource name of the clicked view's id becomes the event name; if that name is
        // empty, reportEvent drops the event.
        String name = ResourceUtils.getResourceName(id);
        Logger.debug("StatisUtil", "report click %x, %s", id, name);
        reportEvent(name, null);
    }

    public void reportStatus(String name, boolean ok) {
        Map<String, String> params = CollectionUtils.newMap(CollectionUtils.MapCapacity.SIZE_LESS_THAN_1000);
        params.put("Status", ok ? "OK" : "Fail");
        reportEvent(name, params);
    }

    public void reportEventName(String name) {
        reportEvent(name, null);
    }

    public void reportEvent(final String eventName, final Map<String, String> params) {
        reportEventWithCategory(eventName, StatisCategory.DEFAULT, params);
    }

    /**
     * Events with an empty name are dropped, and a null category falls back to DEFAULT.
     */
    public void reportEventWithCategory(final String eventName
            , StatisCategory category, final Map<String, String> params) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        if (category == null) {
            category = StatisCategory.DEFAULT;
        }
        Logger.debug("StatisUtil", "report event %s, category %s, %s", eventName, category, Logger.MapFormatter.format(params));

        // category is reassigned above, so it is not effectively final; the anonymous Runnable can
        // only capture this final copy.
        final StatisCategory finalCategory = category;
        ThreadPoolManager.getDefaultExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Exceptions from c_2 are caught and logged on the executor thread, but the
                // MobclickAgent call below runs on the caller's thread without a catch.
                try {
                    if (params == null) {
                        c_2.a(finalCategory.toString(), eventName);
                    } else {
                        c_2.a(finalCategory.toString(), eventName, params);
                    }
                } catch (Exception e) {
                    Logger.error(this, "mi stat install exception %s", e);
                }
            }
        });

        Context context = AppContextHolder.getAppContext();
        // A null map picks the overloads without parameters on both backends.
        if (params != null) {
            MobclickAgent.onEvent(context, eventName, params);
        } else {
            MobclickAgent.onEvent(context, eventName);
        }

    }
    /**
     * Uses the fixed "DefaultCategory" string instead of a StatisCategory value. MobclickAgent
     * receives params as given, even when null.
     */
    public void reportClickWithValue(final String eventName, final int value, final Map<String, String> params) {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        Logger.debug("StatisUtil", "report click %s, %s", eventName,  Logger.MapFormatter.format(params));
        ThreadPoolManager.getDefaultExecutor().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (params == null) {
                        c_2.a("DefaultCategory", eventName, value);
                    } else {
                        c_2.a("DefaultCategory", eventName, value, params);
                    }
                } catch (Exception e) {
                    Logger.error(this, "mi stat install exception %s", e);
                }
            }
        });
        MobclickAgent.onEventValue(AppContextHolder.getAppContext(), eventName, params, value);
    }

    private static class InstanceHolder {
        private static final StatisUtil INSTANCE = new StatisUtil();
    }

    /**
     * Each category's code indexes the statistics_category string array to get the label sent with
     * events.
     */
    public enum StatisCategory {
        DEFAULT(0),
        OPERATION(1),
        DEV(2);

        private int code;

        StatisCategory(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            final String[] statisticsCategory = ResourceUtils.getStringArray(R.array.statistics_category);
            // Example: OPERATION has code 1 and yields element 1 when the array has at least two
            // entries; otherwise the default_category string is returned.
            if (!CollectionUtils.isInvalidIndex(code, statisticsCategory)) {
                return statisticsCategory[code];
            } else {
                return ResourceUtils.getString(R.string.default_category);
            }
        }
    }
}
