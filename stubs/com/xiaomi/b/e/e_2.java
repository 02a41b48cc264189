// Stand-in for the account SDK's log (AccountLog).
package com.xiaomi.b.e;

import android.util.Log;

public class e_2 {
    public static void j(String tag, String message) {
        Log.w(tag, message);
    }

    public static void h(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
