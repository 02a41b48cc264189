/*
 * Static accessors for the app's persisted settings, kept in two SharedPreferences files: the
 * default preferences, reached only through the generic put/get helpers that take a caller-chosen
 * key, and a private file named by the FIRST_ENTER string, which getPrefs returns to every typed
 * getter and setter. Each setter opens an editor and calls apply, so the new value is visible in
 * memory at once and is written to disk in the background. setRequestBabyInfo and the clear path
 * use commit instead. clearAllKeepingState empties both files and lets a PrefsBackupable save
 * chosen values first and write them back afterwards. Maps and the cloud config are stored as Gson
 * JSON strings.
 */
package com.xiaomi.oga.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.oga.config.CloudConfig;
import com.xiaomi.oga.start.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class AppPrefs {

    /**
     * Key strings for entries in the FIRST_ENTER file. Changing one of these strings leaves the
     * value stored under the old string unreachable.
     */
    private static final String LAST_SCAN_JOB_TIME_MILLIS = "last_scan_job_time_millis";
    /**
     * This class reads the public keys from the FIRST_ENTER file. The generic getBoolean and
     * getString helpers read the default file, so passing one of these keys to them finds a
     * different entry.
     */
    public static final String MIPUSH_LOGIN = "mi_push_login";
    public static final String MIPUSH_REG_ID = "mi_push_reg_id";
    public static final String FIRST_ENTER = "first_enter";
    public static final String DEVICE_ID = "device_id";
    public static final String USER_EXPERIMENT = "user_experiment";
    public static final String AVATAR_PATH = "avatar_path";
    public static final String JOB_IS_SCHEDULED = "job_is_scheduled";

    private static final String RELOGIN_CANCELLED_FLAG = "relogin_cancelled_flag";
    private static final String RELOGIN_CANCELLED_TIME = "relogin_cancelled_time";

    private static final String LOG_FILE_ID = "log_file_id";
    private static final String FIRST_TIME_COLLAGE = "first_time_collage";
    private static final String MESSAGE_WATERMARK = "message_watermark";
    private static final String LAST_REGISTERED_MI_PUSH_VERSION = "last_registered_mi_push_version";
    private static final String CURRENT_ALBUM = "current_album";

    private static final String LOGIN_USER_ID = "logInUserId";
    private static final String LOGIN_USER_NICKNAME = "logInUserNickname";
    private static final String GALLERY_GRANTED = "gallery_granted";

    private static final String SYNC_USE_DATA_TRAFFIC = "sync_use_datatraffic";
    private static final String DOWNLOAD_ID = "download_id";
    private static final String COLLAGE_WATERMARK_URL = "collage_watermark_url";
    private static final String BANNER_DIALOG_SHOWING_COUNT = "banner_dialog_showing_count";
    private static final String BANNER_DIALOG_URL = "banner_dialog_url";
    private static final String FIRST_LAUNCH_APP = "FirstLaunchApp";
    private static final String SCANNED_LOCAL = "scanned_local";
    private static final String GALLERY_DENIED = "gallery_denied";
    private static final String REQUEST_BABY_INFO = "request_baby_info";

    private static final String CLOUD_CONFIG = "cloud_config";
    private static final String ALBUM_GROUP_SIZE_MAP = "album_group_size_map";
    private static final String DOWNLOAD_DIALOG_DISMISS = "download_dialog_dismiss";
    private static final String ALBUM_COLLECT_WATERMARK = "album_collect_watermark";
    private static final String COLLECT_GUIDE = "collect_guide";

    private static final String SHOW_CALENDAR = "show_calendar";

    private static final String GUIDE_INITED_KEY = "guide_inited_v3";
    private static final String VERSION_CODE = "version_code";
    private static final String FILE_OBSERVER_ENABLED = "file_observer_enabled";

    /**
     * Used where no Context is passed in, namely by clearAllKeepingState and PrefsSnapshot.
     */
    private static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    /**
     * Runs clearAllKeepingState with a fresh PrefsSnapshot, so both files are emptied and only the
     * download id and the two gallery flags survive. resetOnUpgrade delegates here.
     */
    public static void capture() {
        clearAllKeepingState(new PrefsSnapshot());
    }

    // Clears the default and the "first_enter" preferences; the backupable saves and restores selected values around it.
    public static void clearAllKeepingState(PrefsBackupable prefsBackupable) {
        // A null backupable is allowed. Then nothing is saved and every value in both files is
        // lost.
        if (prefsBackupable != null) {
            // Must run before the clears below, while the values are still stored.
            prefsBackupable.capture();
        }
        Context context = getAppContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // commit writes synchronously, so the clear reaches disk before restore queues its own
        // apply-based writes.
        editor.commit();
        // This second file is the one getPrefs returns, which every typed accessor in this class
        // uses.
        sharedPreferences = context.getSharedPreferences(FIRST_ENTER, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
        if (prefsBackupable != null) {
            // Writes the saved values back after both clears, so they end up as the only surviving
            // entries.
            prefsBackupable.restore();
        }
    }

    /**
     * Generic helpers over the default preferences file, not the FIRST_ENTER file. A missing key
     * yields the supplied default.
     */
    public static void putLong(Context context, String key, long val) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, val);
        editor.apply();
    }

    public static long getLong(Context context, String key, long defaultVal) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getLong(key, defaultVal);
    }

    /**
     * Returns an empty string rather than null when the key is absent.
     */
    public static String getString(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, "");
    }

    public static void putString(Context context, String key, String val) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key,val).apply();
    }

    /**
     * Absent keys read as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Reads a caller-named private preferences file instead of the default one. Absent keys read
     * as false.
     */
    public static boolean getBooleanFromPrefs(Context context, String prefs, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    public static void putBooleanToPrefs(Context context, String prefs, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns 0 until saveVersionCode has stored a value. clearAllKeepingState removes it as well,
     * since PrefsSnapshot does not keep it.
     */
    public static long getSavedVersionCode(Context context) {
        return getPrefs(context).getLong(VERSION_CODE, 0);
    }

    public static void saveVersionCode(Context context, long version) {
        getPrefs(context).edit().putLong(VERSION_CODE, version).apply();
    }

    // Both files are cleared on an upgrade, keeping what PrefsSnapshot keeps.
    public static void resetOnUpgrade(Context context) {
        capture();
    }

    public static boolean isFileObserverEnabled(Context context) {
        // Defaults to true, so this reads as enabled until a false value is stored under the key.
        return getPrefs(context).getBoolean(FILE_OBSERVER_ENABLED, true);
    }

    public static void setGuideInited(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(GUIDE_INITED_KEY, true);
        editor.apply();
    }

    public static boolean isGuideInited(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getBoolean(GUIDE_INITED_KEY, false);
    }

    /**
     * A stored id counts as logged in only if it parses to a non-zero long: absent gives false,
     * "0" gives false, "12345" gives true. A stored value that is not a decimal number makes
     * Long.parseLong throw NumberFormatException to the caller.
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        String userId =  sharedPreferences.getString(LOGIN_USER_ID, null);
        return (userId != null) && (Long.parseLong(userId) != 0);
    }

    public static String getLogInUserId(Context context){
        SharedPreferences sharedPreferences = getPrefs(context);
        // Maps an absent id to "0", the same value isLoggedIn treats as logged out.
        String userId = sharedPreferences.getString(LOGIN_USER_ID,null);
        return userId == null ? "0" : userId;
    }

    public static void setLogInUserId(Context context,String userId){
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_USER_ID,userId);
        editor.apply();
    }

    public static String getLogInUserNickname(Context context){
        SharedPreferences sharedPreferences = getPrefs(context);
        String userName = sharedPreferences.getString(LOGIN_USER_NICKNAME,null);
        // Null when no nickname is stored.
        return userName;
    }

    public static void setLogInUserNickname(Context context,String userName){
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LOGIN_USER_NICKNAME, userName);
        editor.apply();
    }

    /**
     * The flag and the current timestamp go into one editor, so a single apply stores both
     * together.
     */
    public static void markReloginCancelled(Context context) {
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(RELOGIN_CANCELLED_FLAG, true);
        editor.putLong(RELOGIN_CANCELLED_TIME, System.currentTimeMillis());
        editor.apply();
    }

    public static void setSyncUseDataTraffic(Context context, boolean sync) {
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SYNC_USE_DATA_TRAFFIC, sync);
        editor.apply();
    }

    public static boolean isSyncUseDataTraffic(Context context) {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getBoolean(SYNC_USE_DATA_TRAFFIC, false);
    }

    public static boolean isMiPushLogin(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getBoolean(MIPUSH_LOGIN, false);
    }

    public static void setMiPushLogin(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MIPUSH_LOGIN, true);
        editor.apply();
    }

    /**
     * Stores an explicit false rather than removing the key. isMiPushLogin reads both cases the
     * same way.
     */
    public static void clearMiPushLogin(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(MIPUSH_LOGIN, false);
        editor.apply();
    }

    public static void setDeviceId(Context context, String deviceId) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(DEVICE_ID, deviceId);
        editor.apply();
    }

    /**
     * Null when no device id has been stored. getMiPushRegId behaves the same for the registration
     * id.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getString(DEVICE_ID, null);
    }

    public static void setMiPushRegId(Context context, String regId) {
        SharedPreferences sharedPreferences = getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MIPUSH_REG_ID, regId);
        editor.apply();
    }

    public static String getMiPushRegId(Context context) {
        SharedPreferences sharedPreferences = getPrefs(context);
        return sharedPreferences.getString(MIPUSH_REG_ID, null);
    }

    public static void setLastScanJobTimeMillis(Context context, long time) {
        getPrefs(context).edit().putLong(LAST_SCAN_JOB_TIME_MILLIS, time).apply();
    }

    public static long getLastScanJobTimeMillis(Context context) {
        // Returns 0 when no scan time has been stored.
        return getPrefs(context).getLong(LAST_SCAN_JOB_TIME_MILLIS, 0);
    }

    /**
     * Only ever writes true. Within this class, only clearAllKeepingState removes the flag again.
     */
    public static void markJobScheduled(Context context) {
        getPrefs(context).edit().putBoolean(JOB_IS_SCHEDULED, true).apply();
    }

    public static boolean isJobScheduled(Context context) {
        return getPrefs(context).getBoolean(JOB_IS_SCHEDULED, false);
    }

    /**
     * The backing file for every typed accessor. Its file name is the FIRST_ENTER string.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(FIRST_ENTER, Context.MODE_PRIVATE);
    }

    public static void setShowCalendar(Context context, boolean show) {
        getPrefs(context).edit().putBoolean(SHOW_CALENDAR, show).apply();
    }

    public static void setAvatarPath(Context context, String path) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AVATAR_PATH, path);
        editor.apply();
    }

    public static String getAvatarPath(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getString(AVATAR_PATH, null);
    }

    public static void setGalleryGranted(Context context, boolean isGrant) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(GALLERY_GRANTED, isGrant);
        editor.apply();
    }

    /**
     * Both gallery flags survive clearAllKeepingState through PrefsSnapshot.
     */
    public static boolean isGalleryGranted(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(GALLERY_GRANTED, false);
    }

    public static void setGalleryDenied(Context context, boolean isDenied) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(GALLERY_DENIED, isDenied);
        editor.apply();
    }

    public static boolean isGalleryDenied(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(GALLERY_DENIED, false);
    }

    public static void setLogFileId(Context context, long fileId) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putLong(LOG_FILE_ID, fileId);
        editor.apply();
    }

    /**
     * Returns -1 when no file id is stored.
     */
    public static long getLogFileId(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getLong(LOG_FILE_ID, -1L);
    }

    public static void setUserExperiment(Context context, boolean isUser) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putBoolean(USER_EXPERIMENT, isUser);
        editor.apply();
    }

    public static boolean isUserExperiment(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getBoolean(USER_EXPERIMENT, false);
    }

    public static void setDownloadId(Context context, long downloadId) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putLong(DOWNLOAD_ID, downloadId);
        editor.apply();
    }

    /**
     * Returns -1 when no download id is stored. PrefsSnapshot carries this value across clears.
     */
    public static long getDownloadId(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getLong(DOWNLOAD_ID, -1L);
    }

    public static void setDownloadDialogDismiss(Context context, boolean isDismiss) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putBoolean(DOWNLOAD_DIALOG_DISMISS, isDismiss);
        editor.apply();
    }

    public static void setAlbumGroupSizeMap(Context context, Map<Long, Integer> map) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        // Gson writes the Long keys as JSON object names, for example a map of 7 to 12 becomes
        // {"7":12}.
        editor.putString(ALBUM_GROUP_SIZE_MAP, new Gson().toJson(map));
        editor.apply();
    }

    public static Map<Long, Integer> getAlbumGroupSizeMap(Context context) {
        SharedPreferences prfs = getPrefs(context);
        String json = prfs.getString(ALBUM_GROUP_SIZE_MAP, null);
        // When nothing is stored, this returns a new empty map rather than null.
        if (CollectionUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // The TypeToken restores the Long and Integer types, so "7" parses back to the Long key 7.
        // Malformed JSON throws JsonSyntaxException to the caller here, whereas getCloudConfig
        // catches it.
        return new Gson().fromJson(json, new TypeToken<Map<Long, Integer>>() {}.getType());
    }

    public static void setCurrentAlbum(Context context, long albumId) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putLong(CURRENT_ALBUM, albumId);
        editor.apply();
    }

    public static long getCurrentAlbum(Context context) {
        SharedPreferences prfs = getPrefs(context);
        // Returns 0 when no album id has been stored.
        return prfs.getLong(CURRENT_ALBUM, 0);
    }


    public static void setLastRegisteredMiPushVersion(Context context, long ver) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putLong(LAST_REGISTERED_MI_PUSH_VERSION, ver);
        editor.apply();
    }

    public static long getLastRegisteredMiPushVersion(Context context) {
        SharedPreferences prfs = getPrefs(context);
        // Returns 0 when no version has been stored.
        return prfs.getLong(LAST_REGISTERED_MI_PUSH_VERSION, 0);
    }

    public static void setMessageWatermark(Context context, long ver) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putLong(MESSAGE_WATERMARK, ver);
        editor.apply();
    }

    public static long getMessageWatermark(Context context) {
        SharedPreferences prfs = getPrefs(context);
        // Returns 0 when no watermark has been stored.
        return prfs.getLong(MESSAGE_WATERMARK, 0);
    }

    public static void setFirstTimeCollage(Context context, boolean first) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putBoolean(FIRST_TIME_COLLAGE, first);
        editor.apply();
    }

    public static boolean isFirstTimeCollage(Context context) {
        SharedPreferences prfs = getPrefs(context);
        // Defaults to true until setFirstTimeCollage stores a value.
        return prfs.getBoolean(FIRST_TIME_COLLAGE, true);
    }

    public static void setCloudConfig(Context context, CloudConfig cloudConfig) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString(CLOUD_CONFIG, new Gson().toJson(cloudConfig));
        editor.apply();
    }

    public static CloudConfig getCloudConfig(Context context) {
        SharedPreferences prfs = getPrefs(context);
        // An absent key reads as an empty string, for which Gson returns null. A malformed value
        // is caught below and also gives null, so a null result means the config is either absent
        // or unreadable.
        String json = prfs.getString(CLOUD_CONFIG, "");
        try {
            return new Gson().fromJson(json, CloudConfig.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static void setCollageWatermarkUrl(Context context, String url) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString(COLLAGE_WATERMARK_URL, url);
        editor.apply();
    }

    public static String getCollageWatermarkUrl(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getString(COLLAGE_WATERMARK_URL, null);
    }

    public static int getBannerDialogShowingCount(Context context) {
        SharedPreferences prfs = getPrefs(context);
        // Returns 0 when no count has been stored.
        return prfs.getInt(BANNER_DIALOG_SHOWING_COUNT, 0);
    }

    public static void setBannerDialogShowingCount(Context context, int count) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putInt(BANNER_DIALOG_SHOWING_COUNT, count);
        editor.apply();
    }

    public static String getBannerDialogUrl(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getString(BANNER_DIALOG_URL, null);
    }

    public static void setBannerDialogUrl(Context context, String url) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString(BANNER_DIALOG_URL, url);
        editor.apply();
    }

    public static void markFirstLaunchApp(Context context) {
        SharedPreferences prfs = getPrefs(context);
        // A value of 0 marks "not yet recorded", so only the first call stores a time. Later calls
        // return without writing.
        long firstLaunch = prfs.getLong(FIRST_LAUNCH_APP, 0);
        if (firstLaunch != 0) return;
        firstLaunch = System.currentTimeMillis();
        SharedPreferences.Editor editor = prfs.edit();
        editor.putLong(FIRST_LAUNCH_APP, firstLaunch);
        editor.apply();
    }

    public static long getFirstLaunchApp(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getLong(FIRST_LAUNCH_APP, 0);
    }

    /**
     * Only ever sets true. Within this class, only clearAllKeepingState removes it.
     */
    public static void markScannedLocal(Context context) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putBoolean(SCANNED_LOCAL, true);
        editor.apply();
    }

    public static boolean isScannedLocal(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getBoolean(SCANNED_LOCAL, false);
    }

    public static void setRequestBabyInfo(Context context, boolean request) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putBoolean(REQUEST_BABY_INFO, request);
        // Uses commit, so this call blocks until the value is written, unlike the apply-based
        // setters.
        editor.commit();
    }

    public static boolean isRequestBabyInfo(Context context) {
        SharedPreferences prfs = getPrefs(context);
        return prfs.getBoolean(REQUEST_BABY_INFO, false);
    }

    public static void setAlbumCollectWatermark(Context context, Map<Long, Long> map) {
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        editor.putString(ALBUM_COLLECT_WATERMARK, new Gson().toJson(map));
        editor.apply();
    }

    public static Map<Long, Long> getAlbumCollectWatermark(Context context) {
        SharedPreferences prfs = getPrefs(context);
        String json = prfs.getString(ALBUM_COLLECT_WATERMARK, null);
        if (CollectionUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // The Long TypeToken reads values back as Long, keeping their 64-bit range. Absent or
        // empty storage is handled the same way as in getAlbumGroupSizeMap.
        return new Gson().fromJson(json, new TypeToken<Map<Long, Long>>() {

        }.getType());
    }

    public static boolean isCollectGuideShown(Context context, boolean enterToCollected) {
        SharedPreferences prfs = getPrefs(context);
        // The key is "collect_guide_true" or "collect_guide_false", so each value of
        // enterToCollected has its own flag. The flag reads true until setCollectGuideShown stores
        // false for the same argument.
        String key = String.format("%s_%s", COLLECT_GUIDE, enterToCollected);
        return prfs.getBoolean(key, true);
    }

    public static void setCollectGuideShown(Context context, boolean enterToCollected) {
        String key = String.format("%s_%s", COLLECT_GUIDE, enterToCollected);
        SharedPreferences prfs = getPrefs(context);
        SharedPreferences.Editor editor = prfs.edit();
        // Writes false, so isCollectGuideShown returns false for this enterToCollected from now
        // on.
        editor.putBoolean(key, false);
        editor.apply();
    }

    /**
     * Hook for clearAllKeepingState, which calls capture before the clear and restore after it on
     * the same object. An implementation therefore keeps its values in fields between the two
     * calls.
     */
    interface PrefsBackupable {
        void capture();
        void restore();
    }

    /**
     * Keeps exactly the download id and the two gallery flags. Every other key in both files is
     * lost on clear, so any value to be kept needs both a capture step and a restore step here.
     */
    static class PrefsSnapshot implements PrefsBackupable {

        /**
         * These fields hold meaningful values only after capture has run.
         */
        private long downloadId;
        private boolean galleryGranted;
        private boolean galleryDenied;

        @Override
        public void capture() {
            Context context = getAppContext();
            // The getters supply defaults for absent keys (-1, false, false), so restore writes
            // those defaults back as explicit values.
            downloadId = getDownloadId(context);
            galleryGranted = isGalleryGranted(context);
            galleryDenied = isGalleryDenied(context);
        }

        @Override
        public void restore() {
            Context context = getAppContext();
            setDownloadId(context, downloadId);
            setGalleryGranted(context, galleryGranted);
            setGalleryDenied(context, galleryDenied);
        }
    }

}
