/*
 * Runs the add-account flow from a plain host activity into the passport LoginActivity. A wrong
 * password leaves the screen open with the bad-authentication message, and the account future
 * stays pending. The right password finishes the screen and completes the future with a true
 * boolean result. The account property and device id are set before each test and cleared with
 * PassportStandIn after it. Two polling helpers drive the main looper, because a login click
 * completes later.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.passport.R;
import com.xiaomi.passport.accountmanager.e_2;
import com.xiaomi.passport.ui.LoginActivity;

import com.xiaomi.passport.standin.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The add-account flow opens the passport login screen, which checks the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @Before
    public void accounts() {
        System.setProperty("oga.passport.accounts", "1001:right-pw:13800000001:Ann");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "standin-device");
    }

    @After
    public void clear() {
        System.clearProperty("oga.passport.accounts");
        PassportStandIn.reset();
    }

    /**
     * Idles the main looper and sleeps 10 ms, up to 200 rounds, about two seconds, and stops as
     * soon as the future is done. It returns quietly when the rounds run out, leaving the later
     * checks to catch it.
     */
    private static void idleUntil(AccountManagerFuture<Bundle> future) throws InterruptedException {
        for (int i = 0; i < 200 && !future.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Idles a fixed 20 rounds with 10 ms sleeps, for steps with no future to watch, such as the
     * wrong-password message appearing.
     */
    private static void waitIdle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void wrongPasswordShowsErrorAndRightOneSignsIn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle options = new Bundle();
        // The options name ID_PSW_AUTH_PROVIDER, and the request for com.xiaomi with micloud_oga
        // is made from the host activity, which must then have started LoginActivity.
        options.putString("default_auth_provider", "ID_PSW_AUTH_PROVIDER");
        e_2 manager = e_2.a(host);
        manager.d();
        AccountManagerFuture<Bundle> future = manager.a("com.xiaomi", "micloud_oga", null, options, host, null, null);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the exact intent the host started, so whatever extras the flow added reach
        // the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();

        EditText user = login.findViewById(R.id.passport_user);
        EditText password = login.findViewById(R.id.passport_password);
        TextView error = login.findViewById(R.id.passport_error);
        user.setText("1001");
        password.setText("wrong");
        login.findViewById(R.id.passport_login).performClick();
        waitIdle();
        assertEquals(login.getString(R.string.passport_bad_authentication), error.getText().toString());
        // A wrong password must neither complete the future nor close the screen, so the same
        // screen takes the second attempt.
        assertFalse(future.isDone());
        assertFalse(login.isFinishing());

        password.setText("right-pw");
        login.findViewById(R.id.passport_login).performClick();
        // After the right password, idleUntil lets the result reach the future before getResult is
        // read.
        idleUntil(future);
        assertTrue(login.isFinishing());
        Bundle result = future.getResult();
        assertTrue(result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertEquals("1001", manager.e().name);
    }
}
