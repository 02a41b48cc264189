// Stand-in for Umeng's MobclickAgent (not served by any registry). Pages and events are kept in
// memory and written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static EScenarioType scenario;

    public static void setScenarioType(Context context, EScenarioType type) {
        scenario = type;
    }

    /** Page start. */
    public static void onPageStart(String page) {
        add("page_start:" + page);
    }

    /** Page end. */
    public static void onPageEnd(String page) {
        add("page_end:" + page);
    }

    /** Activity resumed. */
    public static void onResume(Context context) {
        add("resume:" + context.getClass().getSimpleName());
    }

    /** Activity paused. */
    public static void onPause(Context context) {
        add("pause:" + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String event) {
        add(event);
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        add(event + params);
    }

    public static void onEventValue(Context context, String event, Map<String, String> params, int value) {
        add(event + params + "=" + value);
    }

    private static void add(String entry) {
        if (scenario == null) {
            Log.w("Umeng", "scenario not set");
        }
        events.add(entry);
        Log.d("Umeng", entry);
    }

    /**
     * Umeng's agent has no such getter; it returns a copy of every entry recorded so far, and the
     * list is never emptied.
     */
    public static List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
