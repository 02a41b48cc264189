/*
 * Shared setup for the sign-in tests. accounts() first writes the passport accounts, the optional
 * system account and the SIM numbers into system properties, so they are in place when
 * ShellTestSupport.appContext() runs, and then grants the account and phone-state permissions.
 * clear() resets PassportStandIn and removes those properties after each test. next() polls until
 * the app has started an activity and returns its intent.
 */
package com.xiaomi.oga.sync.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.passport.standin.PassportStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Accounts, SIMs and waiting shared by the sign-in tests. */
final class SigninTests {
    private SigninTests() {
    }

    /** Account 1001 (password pw1, phone 13800000001, nickname Ann) and 1002 (pw2, no phone). */
    static Application accounts(String systemAccount, String sims) {
        System.setProperty("oga.passport.accounts", "1001:pw1:13800000001:Ann,1002:pw2");
        // A null argument removes the property, so a value left by an earlier test cannot carry
        // over.
        setOrClear("oga.passport.system", systemAccount);
        setOrClear("oga.sim.numbers", sims);
        ShellTestSupport.appContext();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.GET_ACCOUNTS", "android.permission.READ_PHONE_STATE");
        return app;
    }

    static void clear() {
        PassportStandIn.reset();
        // oga.server is removed as well, though accounts() never sets it.
        for (String key : new String[]{"oga.passport.accounts", "oga.passport.system", "oga.sim.numbers", "oga.server"}) {
            System.clearProperty(key);
        }
    }

    private static void setOrClear(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ShellTestSupport.waitFor(condition);
    }

    /** The next activity the app starts, waited for. */
    static Intent next(Application app) throws InterruptedException {
        // The one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals; getNextStartedActivity takes the intent off
        // Robolectric's queue, so it must be stored, not read a second time.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
    }
}
