/*
 * Opens OgaLoginAccountActivity with a system-account identity and checks two paths. Without a
 * cover URL, clicking login signs in as "1001", and the app then starts OgaMainActivity. With a
 * cover URL, the login button's enabled state follows the policy checkbox. Each test waits for the
 * views it needs, since they may not exist right after setup.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.xiaomi.oga.R;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "continue as" the system account; with a cover, login waits for the policy checkbox. */
@RunWith(RobolectricTestRunner.class)
public class OgaLoginAccountActivityTest {
    @After
    public void clear() {
        SigninTests.clear();
    }

    /**
     * Builds the screen's intent: the LoginIdentityParams serialised to JSON with Gson under the
     * account-param key, the cover URL, which may be null, and a nickname.
     */
    private static Intent accountIntent(String cover) {
        LoginIdentityParams params = new LoginIdentityParams(LoginIdentityParams.LoginType.ACCOUNT_TYPE, 1, "1001", null);
        return new Intent().putExtra("key_start_login_account_param", new Gson().toJson(params))
                .putExtra("key_login_cover_url", cover).putExtra("key_login_baby_nickname", "Bo");
    }

    @Test
    public void continueAsAccountSignsInAndOpensTheMainScreen() throws Exception {
        Application app = SigninTests.accounts("1001", null);
        Activity screen = Robolectric.buildActivity(OgaLoginAccountActivity.class, accountIntent(null)).setup().get();
        SigninTests.waitFor(() -> screen.findViewById(R.id.btn_login) != null);
        screen.findViewById(R.id.btn_login).performClick();
        SigninTests.waitFor(() -> AppPrefs.isLoggedIn(app));
        assertEquals("1001", AppPrefs.getLogInUserId(app));
        Intent[] next = new Intent[1];
        // Started activities are polled until one names OgaMainActivity, so other activities
        // started before it are skipped instead of ending the wait.
        SigninTests.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && OgaMainActivity.class.getName().equals(next[0].getComponent().getClassName()));
    }

    @Test
    public void withCoverTheLoginButtonFollowsThePolicyCheckbox() throws Exception {
        SigninTests.accounts("1001", null);
        Activity screen = Robolectric.buildActivity(OgaLoginAccountActivity.class, accountIntent("http://cover")).setup().get();
        SigninTests.waitFor(() -> screen.findViewById(R.id.policy_check) != null);
        CheckBox policy = screen.findViewById(R.id.policy_check);
        // Checking, unchecking and checking again shows that the button follows each change, not
        // only the first one.
        policy.setChecked(true);
        policy.setChecked(false);
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
        policy.setChecked(true);
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
    }
}
