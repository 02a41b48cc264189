/*
 * App-wide helpers for thread and process checks, device identification, app info logging, crash
 * handler chaining and activity launching. Every activity launch goes through startActivitySafely
 * into startActivityInternal. That method marks a login as in progress for the login screens, then
 * chooses startActivityForResult, startActivity or an application-context launch based on the
 * context type and request code. The request code 100001 marks that no result is wanted. Helpers
 * that are given no Context use the application context from AppContextHolder.
 */
package com.xiaomi.oga.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.LoginWithUsernameActivity;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.OgaLoginPasswdChangedActivity;

import java.util.List;

public class CommonUtils {
    /**
     * A String is returned as given, a Class gives its own simple name, and any other object gives
     * the simple name of its runtime class; an anonymous class yields an empty string.
     */
    public static String getSimpleClassName(Object o) {
        if (o == null) {
            return null;
        }

        if (o instanceof String) {
            return (String) o;
        }

        Class<?> clz = null;
        if (o instanceof Class) {
            clz = (Class<?>) o;
        } else {
            clz = o.getClass();
        }

        return clz.getSimpleName();
    }

    public static boolean isMainThread() {
        // Threads without a Looper get null from myLooper and so count as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void startActivity(Context context, Intent intent) {
        // Uses 100001 so that no result is requested, and silent mode so that launch errors are
        // only logged.
        startActivity(context, intent, true, 100001);
    }

    public static void startActivity(Context context, Intent intent,boolean silent, int requestCode) {
        startActivitySafely(context, intent, silent, requestCode, null);
    }

    /**
     * With silent true, any Throwable from the launch is logged as a warning and swallowed; with
     * false, it is rethrown to the caller.
     */
    public static void startActivitySafely(Context context, Intent intent,boolean silent, int requestCode,@Nullable Bundle bundle)  {
        try {
            startActivityInternal(context, intent, requestCode, bundle);
        } catch (Throwable throwable) {
            if(!silent){
                throw  throwable;
            }
            Logger.warn(CommonUtils.class, "Error starting activity : %s", throwable);
        }
    }

    public static void startActivity(final Context context, final Intent intent, @Nullable Bundle bundle) {
        startActivitySafely(context, intent, true, 100001, bundle);
    }

    private static void startActivityInternal(Context context, Intent intent, int requestCode, @Nullable Bundle bundle) {
        // A null intent does nothing.
        if (intent != null) {
            // The logging-in flag is set before the launch is tried, so it stays set even if the
            // start then fails.
            if (null != intent.getComponent() && (StringUtils.equals(intent.getComponent().getClassName(), OgaLoginActivity.class.getName())
                    || StringUtils.equals(intent.getComponent().getClassName(), LoginWithUsernameActivity.class.getName())
                    || StringUtils.equals(intent.getComponent().getClassName(), OgaLoginPasswdChangedActivity.class.getName()))) {
                LoginSession.getInstance().setLoggingIn(true);
            }
            // A null or non-Activity context falls to the else branch, which launches from the
            // application context.
            if (context != null && context instanceof Activity) {
                if(requestCode!=100001){
                    Logger.debug("CommonUtils", "startActivityOrThrow startActivityForResult");
                    ((Activity) context).startActivityForResult(intent, requestCode,bundle);
                }else {
                    Logger.debug("CommonUtils", "startActivityOrThrow startActivity");
                    context.startActivity(intent,bundle);
                }
            } else {
                // Without an Activity there is no result to deliver, so a real request code is
                // only warned about and the plain launch still happens.
                if(requestCode!=100001){
                    Logger.warn(CommonUtils.class, "failed to call startActivityForResult for given Context is not of Activity, request code %s", requestCode);
                }
                // These flags are added to the caller's own intent. NEW_TASK is required to start
                // an activity from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Logger.debug("CommonUtils", "startActivityOrThrow context.startActivity");
                getAppContext().startActivity(intent,bundle);
            }
        }
    }

    private static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * Navigates to the application details screen of the settings
     */
    public static void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From GINGERBREAD on, the standard details screen is opened with a package URI; FROYO and
        // older target the settings app component directly with a package-name extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getAppContext().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getAppContext().getPackageName());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(intent);
    }

    public static void logAppInfo(Context context) {
        try {
            String versionName = null;
            int versionCode = -1;

            // A missing package throws NameNotFoundException, which the catch logs together with
            // the user agent.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionName = info.versionName;
            }
            if (info != null) {
                versionCode = info.versionCode;
            }

            String userAgent = ManifestDataUtil.getUserAgent();
            Logger.info("CommonUtils", "XiaomiOgaInfo Xiaomi Oga, versionCode = %s, versionName = %s, build type and channel = %s, codename = %s, manufactor = %s, model = %s, sdk = %s",
                    versionCode, versionName, userAgent, Build.VERSION.CODENAME, Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("CommonUtils", "failed to find vip package info %s", ManifestDataUtil.getUserAgent(), e);
        }
    }

    public static void installUncaughtExceptionHandler() {
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Keeps the previous default handler and calls it after logging, so the platform's crash
        // handling still runs; each extra call wraps once more, logging each crash once more.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Logger.error("CommonUtils", "OGA OgaFC (thread %s):  %s", t, e);
            Logger.logStackTrace(e.getStackTrace(), "OgaFC");
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        });
    }

    @NonNull
    public static String getHashedDeviceId() {
        // The hashed form is persisted on first use, so it stays stable across calls.
        return getDeviceId(true);
    }

    @NonNull
    public static String getRawDeviceId() {
        return getDeviceId(false);
    }

    /**
     * Without secure, ANDROID_ID is read and returned as is. With secure, the first call hashes
     * ANDROID_ID and persists it. Later calls return the stored value.
     */
    public static String getDeviceId(boolean secure) {
        Context context = CommonUtils.getAppContext();
        String rawId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // In raw mode the value is read fresh on every call and nothing is stored.
        if (!secure) {
            return rawId;
        }
        String deviceId = AppPrefs.getDeviceId(getAppContext());
        // A stored value is reused only if it is non-empty and differs from the raw id; a stored
        // value equal to the raw id is hashed again and overwritten.
        if (StringUtils.isNotEmpty(deviceId) && !StringUtils.equals(deviceId, rawId)) {
            return deviceId;
        }

        deviceId = StringUtils.hashOf(rawId);
        AppPrefs.setDeviceId(context, deviceId);

        return deviceId;
    }

    /**
     * Finds this process by pid among running processes and compares its name with the package
     * name, so a secondary process named like "package:name" returns false; a pid not found also
     * gives false.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    public static boolean isXiaomiDevice() {
        // Case-insensitive substring match on either the manufacturer or the brand field.
        return Build.MANUFACTURER.toLowerCase().contains("xiaomi") || Build.BRAND.toLowerCase().contains("xiaomi");
    }
}
