/*
 * Tests the wrong-picture consent screen against BackendTest's shared backend. OK starts disabled
 * and turns on with the experiment check box. A click finishes the screen, writes usePlan "true"
 * into the backend's users state and stores the consent in AppPrefs. The second test points
 * OgaBackend's URL property at an extra /unreachable path, runs SetExperimentTask and checks that
 * the stored consent is still set once the task has ended.
 */
package com.xiaomi.oga.algorefine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xiaomi.oga.backend.OgaBackend;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.login.tasks.SetExperimentTask;
import com.xiaomi.oga.util.AppPrefs;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/** OK is enabled by the check box; it stores the consent and sends it to the server, and a failed send keeps it. */
@RunWith(RobolectricTestRunner.class)
public class WrongPictureConsentTest extends BackendTest {
    @Test
    public void consentIsStoredAndSent() throws Exception {
        signIn("2001");
        WrongPictureActivity activity = Robolectric.buildActivity(WrongPictureActivity.class).setup().get();
        // Before the box is checked the button is disabled. Checking the box alone is enough to
        // enable it.
        assertFalse(activity.mBtnOk.isEnabled());
        activity.mUserExperimentCheck.setChecked(true);
        assertTrue(activity.mBtnOk.isEnabled());
        activity.mBtnOk.performClick();
        // ButterKnife re-enables its clicks from a runnable posted on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The send happens asynchronously, so await polls the users state. The state is matched as
        // JSON text.
        assertTrue(await(() -> backend.state("users").toString().contains("\"usePlan\":\"true\"")));
        assertTrue(AppPrefs.isUserExperiment(activity));
    }

    @Test
    public void aSendThatFailsKeepsTheStoredConsent() throws Exception {
        signIn("2001");
        AppPrefs.setUserExperiment(app, true);
        // The same backend address with /unreachable appended, so the task's send fails.
        System.setProperty(OgaBackend.PROPERTY, backend.url() + "/unreachable");
        AtomicBoolean done = new AtomicBoolean();
        // The callback ignores the result and only marks completion. That way the pref is checked
        // after the task has finished, whether or not it succeeded.
        new SetExperimentTask(app, result -> done.set(true)).execute();
        assertTrue(await(done::get));
        assertTrue(AppPrefs.isUserExperiment(app));
    }
}
