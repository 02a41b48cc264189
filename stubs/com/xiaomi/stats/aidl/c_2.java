// Stand-in for Xiaomi MiStat's statistics entry point (not served by any registry), under the
// short name the app calls. Events are kept in memory and written to the log instead of uploaded.
package com.xiaomi.stats.aidl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c_2 {
    /** One recorded event: category, key, optional value and params. */
    public static class Event {
        public final String category;
        public final String key;
        public final long value;
        public final Map<String, String> params;

        Event(String category, String key, long value, Map<String, String> params) {
            this.category = category;
            this.key = key;
            this.value = value;
            this.params = params == null ? null : new HashMap<>(params);
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private static String appId;
    private static String currentPage;

    /** Initialises with app id, key and channel. */
    public static void a(Context context, String id, String key, String channel, boolean international) {
        appId = id;
        Log.i("MiStat", "init " + id + " channel " + channel);
    }

    /** Upload policy and its interval. */
    public static void a(int policy, long interval) {
        Log.i("MiStat", "upload policy " + policy + " every " + interval + " ms");
    }

    /** Turns on the crash catcher. */
    public static void a() {
    }

    /** Debug mode. */
    public static void a(boolean debug) {
    }

    public static void a(Activity activity, String page) {
        currentPage = page;
        record("page", page, 0, null);
    }

    public static void b() {
        if (currentPage != null) {
            record("page_end", currentPage, 0, null);
            currentPage = null;
        }
    }

    public static void a(String category, String key) {
        record(category, key, 0, null);
    }

    public static void a(String category, String key, Map<String, String> params) {
        record(category, key, 0, params);
    }

    public static void a(String category, String key, long value) {
        record(category, key, value, null);
    }

    public static void a(String category, String key, long value, Map<String, String> params) {
        record(category, key, value, params);
    }

    private static void record(String category, String key, long value, Map<String, String> params) {
        if (appId == null) {
            throw new IllegalStateException("MiStat is not initialized");
        }
        events.add(new Event(category, key, value, params));
        Log.d("MiStat", category + "/" + key + " " + value + " " + params);
    }

    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
