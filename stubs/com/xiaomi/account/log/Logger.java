// Stand-in for the account SDK's log.
package com.xiaomi.account.log;

import android.util.Log;

public class Logger {
    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
