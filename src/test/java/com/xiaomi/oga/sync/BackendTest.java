package com.xiaomi.oga.sync;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.backend.OgaBackend;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

/** Starts the backend replacement once per class loader and signs a user in against it. */
public abstract class BackendTest {
    protected static OgaBackend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = OgaBackend.start(0);
        }
        System.setProperty(OgaBackend.PROPERTY, backend.url());
        System.setProperty("oga.passport.accounts", "2001:pw:13800000001:Mom,2002:pw:13800000002:Dad");
        app = RuntimeEnvironment.getApplication();
        ShellTestSupport.appContext();
        // the device is on Wi-Fi, where the app uploads without asking
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // app start's sync-all, asked before this test signed in, is not the one a test runs
        dropStartedServices();
    }

    /** Drops the services started so far, so the next one run is the one the test asks for. */
    protected void dropStartedServices() {
        while (shadowOf(app).getNextStartedService() != null) {
            // drained
        }
    }

    /** Signs the user in as the app does after login: prefs, passport and request env. */
    protected LocalRequestEnv signIn(String userId) {
        System.setProperty("oga.passport.system", userId);
        LocalRequestEnv env = new LocalRequestEnv(OgaPassportInfo.build(app, "micloud_oga"));
        AppPrefs.setLogInUserId(app, userId);
        CloudApi.setEnv(env);
        return env;
    }

    /** Runs the sync service for the intent a helper started, as Android would. */
    protected void runStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent != null && OgaSyncService.class.getName().equals(intent.getComponent().getClassName())) {
            Robolectric.buildService(OgaSyncService.class, intent).create().startCommand(0, 1);
        }
    }

    protected static <T> T await(Callable<T> probe) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        T value = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            value = probe.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        return value;
    }
}
