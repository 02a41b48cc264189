/*
 * Reports failed runtime checks: each failure is logged as an error and passed to Logger.report.
 * Only when the OTA type is "daily_v2" does it also throw a RuntimeException with the message, or
 * with "assert failure" when none is given.
 */
package com.xiaomi.oga.util;

import android.support.annotation.Nullable;

import com.xiaomi.oga.log.Logger;

public class AssertUtils {
    /**
     * Read once when the class loads, so the choice between throwing and continuing stays fixed
     * for the life of the process.
     */
    private static final boolean assertEnabled = StringUtils.equals(ManifestDataUtil.getOtaType(), "daily_v2");

    public static void assertNotNull(Object object, @Nullable String message) {
        if (object == null) {
            reportAssertFailure(message);
        }
    }

    public static void assertNotNull(Object object) {
        if (object == null) {
            reportAssertFailure(null);
        }
    }

    public static void assertNonNegative(int value) {
        if (value < 0) {
            reportAssertFailure(null);
        }
    }

    private static void reportAssertFailure(@Nullable String message) {
        Logger.error("AssertUtils", "assertion failed %s", message);
        Logger.report(message);
        if (assertEnabled) {
            throw new RuntimeException(message == null ? "assert failure" : message);
        }
    }

    public static void assertTrue(boolean assertion, @Nullable String message) {
        if (!assertion) {
            reportAssertFailure(message);
        }
    }
}
