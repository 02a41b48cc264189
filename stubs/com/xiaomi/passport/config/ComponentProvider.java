// Stand-in for the passport SDK's screen configuration, and the provider in use.
package com.xiaomi.passport.config;

import android.content.ComponentName;

public interface ComponentProvider {
    ComponentName getAddAccountComponent();

    ComponentName getLoginComponent();

    ComponentName getNotificationComponent();

    final class Holder {
        public static volatile ComponentProvider current;
    }
}
