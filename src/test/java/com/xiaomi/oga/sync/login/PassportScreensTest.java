/*
 * Exercises the passport module's service and screens directly, with one account configured
 * through the oga.passport.accounts system property. The controller service's binder checks
 * passwords by user id or phone and verifies notification URLs. The area-code picker returns its
 * first row and keeps a single list after recreate. The property and device id are set before each
 * test, and the property and PassportStandIn state are cleared after it, so tests share no login
 * state.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import com.xiaomi.account.passport.data.LoginRequest2;
import com.xiaomi.account.passport.data.LoginResult2;
import com.xiaomi.passport.MiPassportUIControllerService;
import com.xiaomi.passport.ipc.PassportServiceAidl;
import com.xiaomi.passport.ui.AreaCodePickerActivity;

import com.xiaomi.passport.standin.PassportStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The passport screens answer the intents and binder calls that reach them. */
@RunWith(RobolectricTestRunner.class)
public class PassportScreensTest {
    @Before
    public void accounts() {
        // The colon-separated entry gives user id 1001, password right-pw and phone 13800000001,
        // as the login assertions below use them; the last field is not checked here.
        System.setProperty("oga.passport.accounts", "1001:right-pw:13800000001:Ann");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "standin-device");
    }

    @After
    public void clear() {
        System.clearProperty("oga.passport.accounts");
        PassportStandIn.reset();
    }

    @Test
    public void controllerServiceAnswersPasswordAndNotificationLogins() {
        MiPassportUIControllerService service = Robolectric.setupService(MiPassportUIControllerService.class);
        // The service's binder is wrapped with the AIDL stub, so the calls below go through the
        // PassportServiceAidl interface.
        PassportServiceAidl binder = PassportServiceAidl.Stub.asInterface(service.onBind(new Intent()));

        // A wrong password for the known user and an unknown user give different error codes,
        // while the phone number with the right password signs in as 1001 with code 0.
        assertEquals(4, binder.loginByPassword(new LoginRequest2("1001", "nope", "micloud_oga", "dev", null)).errorCode);
        assertEquals(8, binder.loginByPassword(new LoginRequest2("999", "x", "micloud_oga", "dev", null)).errorCode);
        LoginResult2 ok = binder.loginByPassword(new LoginRequest2("13800000001", "right-pw", "micloud_oga", "dev", null));
        assertEquals(0, ok.errorCode);
        assertEquals("1001", ok.loginResult.userId);

        // With the fourth field null, the right password gives code 3 and a notification URL. That
        // URL authenticates 1001, and the same URL with its sign parameter altered yields null.
        LoginResult2 verify = binder.loginByPassword(new LoginRequest2("1001", "right-pw", "micloud_oga", null, null));
        assertEquals(3, verify.errorCode);
        assertEquals("1001", binder.authByNotificationUrl(verify.notificationUrl).userId);
        assertEquals(null, binder.authByNotificationUrl(verify.notificationUrl.replace("sign=", "sign=x")));
    }

    @Test
    public void areaCodePickerReturnsThePickedCode() {
        Activity picker = Robolectric.buildActivity(AreaCodePickerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = picker.findViewById(android.R.id.list);
        assertNotNull(list);
        // Tapping row 0 sets RESULT_OK with area_code "+86" as the picker's result.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("+86", shadowOf(picker).getResultIntent().getStringExtra("area_code"));
    }

    @Test
    public void areaCodePickerShowsOneListAfterRecreate() {
        // After recreate the content view must hold exactly one child, so the list is not added a
        // second time.
        Activity picker = Robolectric.buildActivity(AreaCodePickerActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) picker.findViewById(android.R.id.content)).getChildCount());
    }
}
