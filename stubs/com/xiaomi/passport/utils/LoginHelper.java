// Stand-in for the passport SDK's login helper: clears a login left half done by an earlier screen.
package com.xiaomi.passport.utils;

import android.app.Activity;

import com.xiaomi.passport.standin.PassportStandIn;

public class LoginHelper {
    private final Activity activity;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        String userId = PassportStandIn.localAccount(activity);
        if (userId != null && !PassportStandIn.checkPassToken(activity, userId)) {
            PassportStandIn.removeLocalAccount(activity);
        }
    }
}
