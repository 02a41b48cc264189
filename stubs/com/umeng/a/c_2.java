// Stand-in for Umeng's MobclickAgent (not served by any registry), under the short name the app
// calls. Pages and events are kept in memory and written to the log.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class c_2 {
    public enum a_2 {
        E_UM_NORMAL, E_UM_GAME
    }

    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static a_2 scenario;

    public static void a(Context context, a_2 type) {
        scenario = type;
    }

    /** Page start. */
    public static void a(String page) {
        add("page_start:" + page);
    }

    /** Page end. */
    public static void b(String page) {
        add("page_end:" + page);
    }

    /** Activity resumed. */
    public static void b(Context context) {
        add("resume:" + context.getClass().getSimpleName());
    }

    /** Activity paused. */
    public static void a(Context context) {
        add("pause:" + context.getClass().getSimpleName());
    }

    public static void a(Context context, String event) {
        add(event);
    }

    public static void a(Context context, String event, Map<String, String> params) {
        add(event + params);
    }

    public static void a(Context context, String event, Map<String, String> params, int value) {
        add(event + params + "=" + value);
    }

    private static void add(String entry) {
        if (scenario == null) {
            Log.w("Umeng", "scenario not set");
        }
        events.add(entry);
        Log.d("Umeng", entry);
    }

    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
