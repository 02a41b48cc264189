/*
 * Reads build details from the app's own package: string meta-data entries in the manifest, plus
 * the installed version code and name, which it combines into a user-agent string. Version code,
 * version name and user agent are cached in static fields after the first successful read.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;

public class ManifestDataUtil {
    private static String TAG = "ManifestDataUtil";

    /**
     * -1 marks not loaded yet; a failed lookup returns 0 without caching, so the next call tries
     * again.
     */
    private static int versionCode = -1;

    private static String versionName;

    public static String getPublishChannel() {
        return getMetaData("PUBLISH_CHANNEL", "");
    }

    public static String getOtaType() {
        return getMetaData("OTA_TYPE", "dev");
    }

    /**
     * Returns defaultValue when the package cannot be found, when the manifest has no meta-data
     * bundle, or when the key is absent.
     */
    public static String getMetaData(String key, String defaultValue) {
        Context context = getContext();
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "failed to get meta data in manifest for key %s", key, e);
            return defaultValue;
        }
        String value = appInfo.metaData == null ? defaultValue : appInfo.metaData.getString(key, defaultValue);
        Logger.d(TAG, "meta data %s", value);
        return value;
    }

    public static int getVersionCode() {
        Context context = getContext();
        if (versionCode == -1) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "getVersionCode ",e);
                return 0;
            }
        }
        return versionCode;
    }

    public static String getVersionName() {
        Context context = getContext();
        // Null marks not loaded; a failed lookup returns null without caching and is retried on
        // the next call.
        if (versionName == null) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "getVersionCode ",e);
                return null;
            }
        }
        return versionName;
    }

    private static Context getContext() {
        return AppContextHolder.getAppContext();
    }

    private static String userAgent;
    /**
     * Built once as Android/ota-type/publish-channel/version-code. For example, with OTA_TYPE
     * missing and version code 120, it starts with Android/dev/ and ends with /120.
     */
    public static String getUserAgent() {
        if (userAgent != null) {
            return userAgent;
        } else {
            userAgent = "Android/" + getOtaType() + "/" + getPublishChannel() + "/" +  getVersionCode();
            return userAgent;
        }

    }
}
