/*
 * Constants for update checks: the daily and stable version-index file locations, and the metadata
 * key name OTA_TYPE.
 */
package com.xiaomi.oga.ota;

public class OtaConstants {
    public static final String OTA_URL_DAILY = "https://cdn.example/testoga/apks/daily_version_index.txt";
    public static final String OTA_URL_STABLE = "https://cdn.example/android/apks/stable_version_index.txt";
    public static final String KEY_META = "OTA_TYPE";
}
