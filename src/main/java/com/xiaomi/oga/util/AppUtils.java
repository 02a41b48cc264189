/*
 * Small static helpers: an assertion that the caller is off the main thread, and a check whether
 * ManifestDataUtil's OTA type equals daily_v2.
 */
package com.xiaomi.oga.util;

import java.util.concurrent.TimeUnit;

public class AppUtils {

    public static void assertNotOnMainThread() {
        AssertUtils.assertTrue(!CommonUtils.isMainThread(), "running on main thread");
    }

    public static boolean isDailyV2() {
        return "daily_v2".equals(ManifestDataUtil.getOtaType());
    }

    public static void emptyStepB() {
    }

    public static void emptyStepC() {
    }

    public static void emptyStepD() {
    }

    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10);
}
