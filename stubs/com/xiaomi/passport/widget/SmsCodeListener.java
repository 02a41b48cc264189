// Stand-in for the passport SDK's SMS code listener: keeps the last code an SMS brought.
package com.xiaomi.passport.widget;

import android.app.Activity;

public class SmsCodeListener {
    private final Activity activity;
    private String code;

    public SmsCodeListener(Activity activity) {
        this.activity = activity;
    }

    public void onSmsCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
