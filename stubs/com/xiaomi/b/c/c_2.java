// Stand-in for the account SDK's device id helper: b() gives the hashed device id.
package com.xiaomi.b.c;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public class c_2 {
    private final Context context;

    public c_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public String b() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(id.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
