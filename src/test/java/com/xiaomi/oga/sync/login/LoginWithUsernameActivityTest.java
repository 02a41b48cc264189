/*
 * Follows a signed-out sign-in across several screens. The router is asked for the photo picker,
 * and the intent it starts opens LoginWithUsernameActivity, which starts the passport
 * LoginActivity. Typing a phone number and password there signs in user "1001", and the last
 * started intent must name PickPhotoActivity. SigninTests.next supplies the intent the previous
 * screen started, and waitFor covers steps that complete later.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.xiaomi.oga.photopicker.groupedpicker.PickPhotoActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.passport.R;
import com.xiaomi.passport.ui.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the app: the router's username login opens the passport screen, returns signed in and
 * opens the screen that asked for the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWithUsernameActivityTest {
    @After
    public void clear() {
        SigninTests.clear();
    }

    @Test
    public void passwordLoginThroughThePassportScreenSignsIn() throws Exception {
        Application app = SigninTests.accounts(null, null);
        // signed out, the timeline's upload menu asks to sign in for the photo picker (3)
        Robolectric.buildActivity(OgaLoginActivity.class, new Intent().putExtra("next_activity", 3)).setup();
        // Built from the intent the router started rather than a fresh one; the final assertion
        // expects the photo picker the router was asked for.
        Activity screen = Robolectric.buildActivity(LoginWithUsernameActivity.class, SigninTests.next(app)).setup().get();
        Intent[] next = new Intent[1];
        SigninTests.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        ((EditText) login.findViewById(R.id.passport_user)).setText("13800000001");
        ((EditText) login.findViewById(R.id.passport_password)).setText("pw1");
        login.findViewById(R.id.passport_login).performClick();
        SigninTests.waitFor(() -> AppPrefs.isLoggedIn(app));
        assertEquals("1001", AppPrefs.getLogInUserId(app));
        assertEquals(PickPhotoActivity.class.getName(), SigninTests.next(app).getComponent().getClassName());
    }
}
