/*
 * Starts OgaStartActivity under the OgaApplication that the manifest installs. start() builds the
 * activity and lets the main looper run two seconds of delayed work. The tests cover a denied
 * storage permission, a user who is already signed in, and a start with nobody signed in, each
 * checked by the dialog shown or the next activity started.
 */
package com.xiaomi.oga.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start as the manifest joins it: OgaApplication, then the launcher OgaStartActivity. */
@RunWith(RobolectricTestRunner.class)
public class OgaStartActivityTest {
    /**
     * Robolectric builds this application from the manifest, so it is expected to be an
     * OgaApplication.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Grants the four permissions the start flow is checked with, so it does not stop at the
     * permission alert.
     */
    private void grant() {
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
                "android.permission.GET_ACCOUNTS");
    }

    private OgaStartActivity start() {
        OgaStartActivity activity = Robolectric.buildActivity(OgaStartActivity.class).setup().get();
        // Runs main-thread tasks posted with delays of up to two seconds after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void theApplicationFromTheManifestStartsFirst() {
        assertTrue(app instanceof OgaApplication);
    }

    @Test
    public void deniedStorageShowsThePermissionAlert() {
        OgaStartActivity activity = start();
        // Delivers a permission result with no granted entries; the alert with the permissions
        // hint is expected from that.
        activity.onRequestPermissionsResult(11, new String[0], new int[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.permissions_alert_hint),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void aSignedInUserGoesToTheMainScreen() {
        grant();
        // The user id is stored before the activity starts, so the start finds a signed-in user.
        AppPrefs.setLogInUserId(app, "1001");
        OgaStartActivity activity = start();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OgaMainActivity.class.getName(), next.getComponent().getClassName());
        // After opening the main screen the start activity finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNobodySignedInTheSimProbeOpensTheLoginScreen() throws Exception {
        grant();
        start();
        // The login screen opens asynchronously, so this polls with peek, which leaves the intent
        // in place for the get that follows.
        ShellTestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(OgaLoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
