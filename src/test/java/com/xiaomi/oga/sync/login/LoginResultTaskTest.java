/*
 * Runs LoginResultTask once with a system account and once without, and checks what each run
 * leaves behind. That is the event posted on the bus, the user id saved in AppPrefs, the userId in
 * CloudApi's auth parameters and whether the host activity finishes.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.sync.login.events.LoginFailedEvent;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.login.tasks.LoginResultTask;
import com.xiaomi.oga.util.AppPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sign-in result saves the user, installs the request environment and posts the event. */
@RunWith(RobolectricTestRunner.class)
public class LoginResultTaskTest {
    /**
     * Events from the two subscribers, in the order they arrive; the test reads index 0 only after
     * waiting for the list to fill.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(LoginSuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(LoginFailedEvent event) {
        events.add(event);
    }

    @After
    public void clear() {
        // Unsubscribing here as well as calling SigninTests.clear keeps this object off the shared
        // bus and keeps this test's account setup out of the next one.
        EventBusProvider.getEventBus().unregister(this);
        SigninTests.clear();
    }

    @Test
    public void systemAccountSignsInAndFailureWithoutOne() throws Exception {
        SigninTests.accounts("1001", null);
        EventBusProvider.getEventBus().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        new LoginResultTask(false, null, host).execute();
        SigninTests.waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof LoginSuccessEvent);
        assertEquals("1001", AppPrefs.getLogInUserId(host));
        assertEquals("1001", CloudApi.getEnv().buildAuthParams().get("userId"));
        assertTrue(host.isFinishing());

        // The list is cleared and the accounts set to none before the second run, so index 0 is
        // that run's event, which must be a LoginFailedEvent.
        events.clear();
        SigninTests.accounts(null, null);
        new LoginResultTask(false, null, Robolectric.buildActivity(Activity.class).setup().get()).execute();
        SigninTests.waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof LoginFailedEvent);
    }
}
