// Stand-in for the account SDK's initializer: keeps the application it works in.
package com.xiaomi.sdk.account;

import android.app.Application;

public class SdkInitializer {
    private static Application application;

    public static synchronized void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
