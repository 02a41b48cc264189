/*
 * Reads Android system properties through reflection on the android.os.SystemProperties class,
 * which is looked up once. Every failure, including a missing class, yields the caller's default
 * value.
 */
package com.xiaomi.oga.util;

public class SystemProperties {

    /**
     * Loaded once at class initialisation. It is null where the class cannot be found.
     */
    private static final Class<?> systemPropertiesClass = loadSystemPropertiesClass();

    private static Class<?> loadSystemPropertiesClass() {
        try {
            return Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static int getInt(String key, int defaultValue) {
        try {
            // With a null class, getMethod throws NullPointerException, and the catch turns it
            // into defaultValue, as it does for a missing method or a failed invoke. The method is
            // looked up again on each call.
            return (Integer)(systemPropertiesClass.getMethod("getInt", String.class, int.class).invoke(
                    null, key, defaultValue));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String get(String key, String defaultValue) {
        try {
            return (String)(systemPropertiesClass.getMethod("get", String.class, String.class).invoke(
                    null, key, defaultValue));
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
