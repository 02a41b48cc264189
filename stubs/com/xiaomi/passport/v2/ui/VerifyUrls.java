// Stand-in for the passport SDK's verification url helpers and listeners.
package com.xiaomi.passport.v2.ui;

import android.net.Uri;

public class VerifyUrls {
    public interface PasswordListener {
        void submitPassword(String password, String verifyPassword);
    }

    public interface VcodeCallback {
        void onVcodeSent(String token);
    }

    public static String buildVerifyUrl(String token, String url) {
        return Uri.parse(url).buildUpon().appendQueryParameter("token", token).build().toString();
    }
}
