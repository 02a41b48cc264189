/*
 * Shares one Handler on the main Looper so any thread can post work there.
 */
package com.xiaomi.oga.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }
}
