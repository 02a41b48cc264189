package com.xiaomi.oga.start;

import android.provider.Settings;

import com.bumptech.glide.request.target.ViewTarget;
import com.xiaomi.oga.backend.OgaBackend;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.sync.login.LoginSession;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.MainThreadSupport;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric runs this in place of OgaApplication (its Test* naming rule). Android starts the
 * application once per process, but Robolectric starts it for every test in one process, so the
 * app-wide event bus, Glide's view tag, ButterKnife's click guard and the login flag are reset first,
 * as a new process would find them, and the device has an ANDROID_ID, as a phone has. Unless a test
 * names its own server, the app talks to the backend replacement on this machine.
 */
public class TestOgaApplication extends OgaApplication {
    private static OgaBackend backend;

    @Override
    public void onCreate() {
        if (System.getProperty(OgaBackend.PROPERTY) == null) {
            try {
                if (backend == null) {
                    backend = OgaBackend.start(0);
                }
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty(OgaBackend.PROPERTY, backend.url());
        }
        EventBus bus = EventBusProvider.getEventBus();
        try {
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            LoginSession.getInstance().setLoggingIn(false);
            Field tagId = ViewTarget.class.getDeclaredField("tagId");
            tagId.setAccessible(true);
            tagId.set(null, null);
            for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
                Field field = EventBus.class.getDeclaredField(name);
                field.setAccessible(true);
                ((Map<?, ?>) field.get(bus)).clear();
            }
            // a main-thread post queued as the last test ended went with its looper, and its poster
            // would wait for it forever: a new poster, as a new process has
            Field support = EventBus.class.getDeclaredField("mainThreadSupport");
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            support.setAccessible(true);
            poster.setAccessible(true);
            poster.set(bus, ((MainThreadSupport) support.get(bus)).createPoster(bus));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1e9a7b3d4c60");
        }
        super.onCreate();
    }
}
