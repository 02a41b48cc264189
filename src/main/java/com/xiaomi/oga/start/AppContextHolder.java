package com.xiaomi.oga.start;

import android.content.Context;

public class AppContextHolder {
    /**
     * Volatile, so getAppContext sees the latest value without taking the lock.
     */
    private static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Keeps the first context that is set; an OgaApplication context always replaces the held one.
     */
    public synchronized static void setAppContext(Context context) {
        if (appContext == null) {
            appContext = context;
        } else if (context instanceof OgaApplication) {
            appContext = context;
        }
    }
}
