/*
 * Runs PhoneSimLoginTask against a live OgaBackend whose URL is given through OgaBackend.PROPERTY,
 * with system account 1001 and one SIM. While the account has no album, OgaLoginActivity opens
 * without a login type. Once an album exists for the account, it opens with key_login_account and
 * a current album is saved. probe runs the task from a fresh activity and returns the intent it
 * starts.
 */
package com.xiaomi.oga.sync.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.backend.OgaBackend;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** At start, signed out, the probe asks albumapi about the account and SIMs, then opens login. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSimLoginTaskTest {
    /**
     * Started inside the test and stopped after it, together with SigninTests.clear.
     */
    private OgaBackend backend;

    @After
    public void clear() {
        backend.stop();
        SigninTests.clear();
    }

    private Intent probe(Application app) throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneSimLoginTask.start(start).execute();
        Intent[] next = new Intent[1];
        SigninTests.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OgaLoginActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void accountWithAnAlbumLogsInAsTheAccountAndNoAlbumFallsBackToPlainLogin() throws Exception {
        backend = OgaBackend.start(0);
        System.setProperty(OgaBackend.PROPERTY, backend.url());
        Application app = SigninTests.accounts("1001", "13900000002");

        assertNull(probe(app).getStringExtra("key_login_type"));

        // The album is created on its own thread, which is joined before the second probe. That
        // thread's request environment comes from OgaPassportInfo for micloud_oga, and its parser
        // returns the JSON as is.
        Thread create = new Thread(() -> {
            try {
                CloudApi.setEnv(new LocalRequestEnv(OgaPassportInfo.build(app, "micloud_oga")));
                HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0L), json -> json);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        create.start();
        create.join();
        Intent login = probe(app);
        assertEquals("key_login_account", login.getStringExtra("key_login_type"));
        // A non-zero current album shows that the probe also stored the album it found.
        assertTrue(AppPrefs.getCurrentAlbum(app) != 0);
    }
}
