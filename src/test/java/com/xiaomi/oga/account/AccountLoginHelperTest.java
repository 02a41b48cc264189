/*
 * Runs the account flows under Robolectric with account 1001 signed in before each test. In the
 * first test, a password change makes OgaPassportInfo.build return null and start the
 * password-changed screen; cancelling there finishes that screen and stores a flag. In the second,
 * logout clears the account in three places and ends with a LoginTimeoutEvent on the app's event
 * bus. The test subscribes itself only in the logout test. clear() unregisters it and resets the
 * system property, the PassportStandIn state and the logging-in flag, so none of them carry into
 * later tests.
 */
package com.xiaomi.oga.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.OgaLoginPasswdChangedActivity;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.sync.login.events.LoginTimeoutEvent;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.passport.accountmanager.e_2;
import com.xiaomi.passport.standin.PassportStandIn;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Relogin when the password changed, and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginHelperTest {
    private Application app;
    /**
     * Written by event delivery and read by the waitFor poll, which may run on another thread. It
     * is volatile so the poll sees the write.
     */
    private volatile boolean timedOut;

    @Subscribe
    public void on(LoginTimeoutEvent event) {
        timedOut = true;
    }

    /** Account 1001 signed in inside the app, as a password login leaves it. */
    @Before
    public void signedIn() {
        ShellTestSupport.appContext();
        // A JVM-wide property, so clear() removes it again after each test.
        System.setProperty("oga.passport.accounts", "1001:pw1:13800000001:Ann");
        app = RuntimeEnvironment.getApplication();
        e_2.a(app).d();
        // The passport side and the app's own prefs both get account 1001, so both views agree
        // that it is signed in.
        PassportStandIn.setLocalAccount(app, "1001", PassportStandIn.passToken("1001"));
        AppPrefs.setLogInUserId(app, "1001");
        // a login screen an earlier test opened in this process left the flag set
        LoginSession.getInstance().setLoggingIn(false);
    }

    @After
    public void clear() {
        EventBusProvider.getEventBus().unregister(this);
        System.clearProperty("oga.passport.accounts");
        PassportStandIn.reset();
        LoginSession.getInstance().setLoggingIn(false);
    }

    /**
     * Runs build on a fresh worker thread and returns its result, or null if build returned null.
     * The one-element array carries the value out of the lambda, and join() makes the worker's
     * write visible here.
     */
    private OgaPassportInfo build() throws Exception {
        OgaPassportInfo[] info = new OgaPassportInfo[1];
        Thread worker = new Thread(() -> info[0] = OgaPassportInfo.build(app, "micloud_oga"));
        worker.start();
        worker.join();
        return info[0];
    }

    @Test
    public void changedPasswordAsksToSignInAgainAndCancelIsRemembered() throws Exception {
        Robolectric.buildActivity(OgaLoginActivity.class).setup();
        OgaPassportInfo.onMainActivityStarted();
        // With the original password the info builds. After the change below, the same call
        // returns null and starts the relogin screen instead.
        assertNotNull(build());
        PassportStandIn.setPassword("1001", "new-pw");
        assertNull(build());
        Intent relogin = shadowOf(app).getNextStartedActivity();
        assertEquals(OgaLoginPasswdChangedActivity.class.getName(), relogin.getComponent().getClassName());

        // The activity is built from the very intent that was started, so it sees the same extras.
        Activity ask = Robolectric.buildActivity(OgaLoginPasswdChangedActivity.class, relogin).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_cancel).performClick();
        assertTrue(ask.isFinishing());
        // The cancel is stored as a boolean in the FIRST_ENTER preferences file (mode 0, private).
        // The flag defaults to false when it is absent.
        assertTrue(app.getSharedPreferences(AppPrefs.FIRST_ENTER, 0).getBoolean("relogin_cancelled_flag", false));
    }

    @Test
    public void logoutSignsTheAccountOutAndReturnsToLogin() throws Exception {
        // Registered before logout starts, so the timeout event cannot arrive before anyone
        // listens for it.
        EventBusProvider.getEventBus().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountLoginHelper.logoutAndStart(host);
        // Blocks until the timeout event is seen. The three checks that follow cover the account
        // lookup, the app prefs and the passport-side local account.
        ShellTestSupport.waitFor(() -> timedOut);
        assertNull(e_2.a(app).e());
        assertFalse(AppPrefs.isLoggedIn(app));
        assertTrue(PassportStandIn.localAccount(app) == null);
    }
}
