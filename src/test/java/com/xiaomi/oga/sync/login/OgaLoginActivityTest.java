/*
 * Checks where OgaLoginActivity sends the user for each setup SigninTests.accounts provides. A
 * system account leads to OgaLoginAccountActivity with the account in its JSON parameter and
 * next_activity kept. Two SIM numbers lead to the same screen with both as phone info. No account
 * and no SIM lead to LoginWithUsernameActivity. launchNextActivity is also checked on its own.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;

import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login router picks the system account, the SIMs, or username login. */
@RunWith(RobolectricTestRunner.class)
public class OgaLoginActivityTest {
    @After
    public void clear() {
        SigninTests.clear();
    }

    @Test
    public void systemAccountGoesToContinueAsAccount() throws Exception {
        Application app = SigninTests.accounts("1001", null);
        Robolectric.buildActivity(OgaLoginActivity.class, new Intent().putExtra("key_login_type", "key_login_account")
                .putExtra("next_activity", 1)).setup();
        Intent next = SigninTests.next(app);
        assertEquals(OgaLoginAccountActivity.class.getName(), next.getComponent().getClassName());
        // next_activity is passed through unchanged, and the account name appears in the
        // serialised login parameter under "accountName".
        assertEquals(1, next.getIntExtra("next_activity", 0));
        assertTrue(next.getStringExtra("key_start_login_account_param").contains("\"accountName\":\"1001\""));
    }

    @Test
    public void twoSimsGoToChooseAPhoneAndNoneToUsernameLogin() throws Exception {
        // The second argument lists SIM numbers separated by commas; two numbers must give two
        // parcelled phone infos.
        Application app = SigninTests.accounts(null, "13800000001,13900000002");
        Robolectric.buildActivity(OgaLoginActivity.class).setup();
        Intent next = SigninTests.next(app);
        assertEquals(OgaLoginAccountActivity.class.getName(), next.getComponent().getClassName());
        Parcelable[] sims = next.getParcelableArrayExtra("key_start_login_phone_info");
        assertEquals(2, sims.length);

        // Reset to neither account nor SIMs, the same router falls back to username login.
        SigninTests.accounts(null, null);
        Robolectric.buildActivity(OgaLoginActivity.class).setup();
        assertEquals(LoginWithUsernameActivity.class.getName(), SigninTests.next(app).getComponent().getClassName());
    }

    @Test
    public void launchNextActivityOpensTheScreenNamedByNextActivity() {
        SigninTests.accounts(null, null);
        // next_activity 4 on the host's intent must make launchNextActivity start
        // FamilyListActivity and finish the host.
        Activity host = Robolectric.buildActivity(Activity.class, new Intent().putExtra("next_activity", 4)).setup().get();
        OgaLoginActivity.launchNextActivity(host);
        assertEquals(FamilyListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }
}
