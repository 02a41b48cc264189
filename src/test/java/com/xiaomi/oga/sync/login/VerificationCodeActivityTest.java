/*
 * Both tests run the SMS sign-in with real activities. OgaLoginActivity with next_activity 3
 * starts the phone screen, whose login button starts VerificationCodeActivity, and PassportStandIn
 * records the ticket sent to the SIM's number, which the test reads back. Each intent returned by
 * SigninTests.next() is fed to the following buildActivity, so the screens run in the order the
 * app opens them.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.xiaomi.oga.R;
import com.xiaomi.oga.photopicker.groupedpicker.PickPhotoActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.passport.standin.PassportStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * SMS-code login from the router: a wrong code is refused and clears the boxes, the sent code
 * signs in and opens the screen that asked for the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeActivityTest {
    /**
     * Runs after each test so the accounts, SIM numbers and PassportStandIn state of one test do
     * not reach the next.
     */
    @After
    public void clear() {
        SigninTests.clear();
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentCodeSignsIn() throws Exception {
        // No system account and one SIM, 13800000001, which is account 1001's phone number.
        Application app = SigninTests.accounts(null, "13800000001");
        // signed out, the timeline's upload menu asks to sign in for the photo picker (3)
        Robolectric.buildActivity(OgaLoginActivity.class, new Intent().putExtra("next_activity", 3)).setup();
        Activity phone = Robolectric.buildActivity(OgaLoginAccountActivity.class, SigninTests.next(app)).setup().get();
        // The button is polled for rather than assumed to exist as soon as setup() returns.
        SigninTests.waitFor(() -> phone.findViewById(R.id.btn_login) != null);
        phone.findViewById(R.id.btn_login).performClick();
        VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class,
                SigninTests.next(app)).setup().get();
        // Polls until PassportStandIn holds a ticket for the number, which means a code was sent
        // to it.
        SigninTests.waitFor(() -> PassportStandIn.lastTicket("13800000001") != null);
        String code = PassportStandIn.lastTicket("13800000001");
        // Always differs from the sent code: a sent 1234 gives 4321, any other code gives 1234.
        String wrong = code.equals("1234") ? "4321" : "1234";

        screen.fillCode(wrong);
        SigninTests.waitFor(() -> app.getString(R.string.wrong_ticket_hint).equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must empty the boxes; code4, the last one, is the box checked.
        assertEquals("", ((EditText) screen.findViewById(R.id.code4)).getText().toString());

        screen.fillCode(code);
        SigninTests.waitFor(() -> AppPrefs.isLoggedIn(app));
        // The signed-in user is account 1001, whose phone is the SIM number and whose nickname is
        // Ann.
        assertEquals("1001", AppPrefs.getLogInUserId(app));
        assertEquals("Ann", AppPrefs.getLogInUserNickname(app));
        // With next_activity 3, the activity started after sign-in must be the photo picker.
        assertEquals(PickPhotoActivity.class.getName(), SigninTests.next(app).getComponent().getClassName());
    }

    /**
     * A digit typed only into code4 must not be sent as a code: no wrong-code toast may appear and
     * the digit must stay in the box.
     */
    @Test
    public void aDigitInTheLastBoxAloneIsNotSent() throws Exception {
        Application app = SigninTests.accounts(null, "13800000001");
        Robolectric.buildActivity(OgaLoginActivity.class, new Intent().putExtra("next_activity", 3)).setup();
        Activity phone = Robolectric.buildActivity(OgaLoginAccountActivity.class, SigninTests.next(app)).setup().get();
        SigninTests.waitFor(() -> phone.findViewById(R.id.btn_login) != null);
        phone.findViewById(R.id.btn_login).performClick();
        VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class,
                SigninTests.next(app)).setup().get();
        SigninTests.waitFor(() -> PassportStandIn.lastTicket("13800000001") != null);
        String code = PassportStandIn.lastTicket("13800000001");

        // the user taps the last box first and types the code's last digit there
        EditText last = screen.findViewById(R.id.code4);
        // substring(3) is the last digit of a four-digit code, for example 4 from 1234.
        last.setText(code.substring(3));
        // There is no event to wait for, so the main looper is run for two seconds in 20 ms steps
        // to give any reaction to the digit time to happen before the checks.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(code.substring(3), last.getText().toString());
        // Only the wrong-code toast is ruled out; other toasts are not checked.
        assertFalse(app.getString(R.string.wrong_ticket_hint).equals(ShadowToast.getTextOfLatestToast()));
    }
}
