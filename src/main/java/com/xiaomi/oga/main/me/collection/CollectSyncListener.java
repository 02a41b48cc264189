package com.xiaomi.oga.main.me.collection;

import com.xiaomi.oga.start.OgaApplication;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;

/**
 * The collection module's hook into the application: after each sign-in the collected media are
 * pulled again.
 */
public class CollectSyncListener extends OgaApplication.LifecycleAdapter {
    @Override public void onLoginSuccess(LoginSuccessEvent message) {
        new CollectMediaFullTask().execute();
    }
}
