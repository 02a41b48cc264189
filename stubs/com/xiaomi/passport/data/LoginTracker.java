// Stand-in for the passport SDK's login tracking: counts login screens shown.
package com.xiaomi.passport.data;

import android.util.Log;

public class LoginTracker {
    private static int logins;

    public static synchronized void trackLogin(Object source) {
        logins++;
        Log.d("LoginTracker", "login shown " + logins + " from " + source);
    }
}
