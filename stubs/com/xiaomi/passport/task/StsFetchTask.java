// Stand-in for the passport SDK's region prefetch: records the device's region for the passport.
package com.xiaomi.passport.task;

import android.app.Application;
import android.content.Context;

import java.util.Locale;

public class StsFetchTask implements Runnable {
    private final Application application;

    public StsFetchTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        application.getSharedPreferences("passport_standin", Context.MODE_PRIVATE).edit()
                .putString("region", Locale.getDefault().getCountry()).apply();
    }
}
