// Stands in for the MiPush SDK's Logger (shortened name e_2): holds the app's log sink.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.c.a.c.a_2;

public class e_2 {
    private static volatile a_2 logger;

    public static void a(Context context, a_2 sink) {
        logger = sink;
    }

    static void log(String text) {
        a_2 sink = logger;
        if (sink != null) {
            sink.a(text);
        }
    }
}
