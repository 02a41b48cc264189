/*
 * Small string helpers: Locale.ENGLISH formatting, emptiness checks delegated to CollectionUtils,
 * null-safe equality through TextUtils, an http prefix test, and hashing through HashUtils.
 */
package com.xiaomi.oga.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

public class StringUtils {

    public static String format(String format, Object... args) {
        // A fixed locale keeps digits ASCII whatever the device language, which the "%02d" output
        // in DateUtils relies on.
        return String.format(Locale.ENGLISH, format, args);
    }

    public static boolean isEmpty(final CharSequence cs) {
        return CollectionUtils.isEmpty(cs);
    }

    public static boolean isNotEmpty(final CharSequence cs) {
        return !CollectionUtils.isEmpty(cs);
    }

    public static boolean equals(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static boolean isHttpUrl(String s) {
        if (s == null) {
            return false;
        }
        // Only these three casings match, and any string starting with them passes. So an "https"
        // prefix and "httpfoo" both give true, while "hTTp" gives false.
        return s.startsWith("http") || s.startsWith("HTTP") || s.startsWith("Http");
    }

    public static String hashOf(@Nullable String string) {
        // Null or empty input returns null instead of a hash. getBytes uses the platform default
        // charset.
        if (StringUtils.isEmpty(string)) {
            return null;
        }
        return HashUtils.hash(string.getBytes());
    }
}
