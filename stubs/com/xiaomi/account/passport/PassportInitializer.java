// Stand-in for the account SDK's initializer (the application it works in).
package com.xiaomi.account.passport;

import android.app.Application;

import com.xiaomi.sdk.account.SdkInitializer;

public class PassportInitializer {
    public static void initialize(Application application) {
        SdkInitializer.init(application);
    }
}
