package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.xiaomi.app.context.profile.b_2;
import com.xiaomi.oga.R;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.passport.f.a.a_2;
import com.xiaomi.passport.standin.PassportStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: SMS-code login: a wrong code is refused and clears the boxes, the sent code signs in. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeActivityTest {
    @After
    public void clear() {
        SigninTests.clear();
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentCodeSignsIn() throws Exception {
        Application app = SigninTests.accounts(null, "13800000001");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        b_2 sim = new a_2(host).a(null, true).get().get(0);
        VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class,
                new Intent().putExtra("key_start_login_phone_activator", sim)).setup().get();
        SigninTests.waitFor(() -> PassportStandIn.lastTicket("13800000001") != null);
        String code = PassportStandIn.lastTicket("13800000001");
        String wrong = code.equals("1234") ? "4321" : "1234";

        screen.fillCode(wrong);
        SigninTests.waitFor(() -> app.getString(R.string.wrong_ticket_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) screen.findViewById(R.id.code4)).getText().toString());

        screen.fillCode(code);
        SigninTests.waitFor(() -> AppPrefs.isLoggedIn(app));
        assertEquals("1001", AppPrefs.getLogInUserId(app));
        assertEquals("Ann", AppPrefs.getLogInUserNickname(app));
    }
}
