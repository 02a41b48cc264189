/*
 * Tests OTAManager's update check against a ShellTestSupport.Host that answers request lines such
 * as "GET /android/apks/stable_version_index.txt" with a JSON version index. The first test
 * follows a newer stable version through the offer dialog, the DownloadManager request whose id is
 * stored in AppPrefs, and the install intent started once the download is marked successful. The
 * second checks that an equal version only shows a toast and that a repeated check is dropped.
 * setUp sleeps past the 2-second window so neither test's check is dropped because of the other's.
 */
package com.xiaomi.oga.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import com.xiaomi.oga.ToastViewShadow;

@RunWith(RobolectricTestRunner.class)
public class OTAManagerTest {
    private Activity activity;

    @Before
    public void setUp() throws InterruptedException {
        ShellTestSupport.appContext();
        // A check within 2 s of the previous one (the other test's) is dropped.
        Thread.sleep(2100);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Version "105" is above the "100" that the other test treats as the current version,
        // which makes this offer newer.
        String index = "{\"stable\":{\"url\":\"http://127.0.0.1/apks/oga-5.apk\",\"version\":\"105\","
                + "\"size\":\"1024\",\"note\":[{\"data\":\"Faster sync\"}]},"
                + "\"daily\":{\"url\":\"http://127.0.0.1/apks/daily.apk\",\"version\":\"9\"}}";
        try (ShellTestSupport.Host host = new ShellTestSupport.Host(
                r -> r.equals("GET /android/apks/stable_version_index.txt") ? index : null)) {
            OTAManager.startCheck(activity, true, null);
            // The dialog is awaited inside the try block so the host is still open while the index
            // is fetched.
            ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        }
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("New version available", ((TextView) offer.findViewById(R.id.title)).getText().toString());
        // The dialog message is the "data" field of the note array's single entry.
        assertEquals("Faster sync", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        offer.findViewById(R.id.btn_confirm).performClick();

        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        ShellTestSupport.waitFor(() -> shadowDm.getRequestCount() == 1);
        // Looking the request up by the id saved in AppPrefs ties the stored id to the download
        // that was actually enqueued.
        long id = AppPrefs.getDownloadId(activity);
        DownloadManager.Request request = shadowDm.getRequest(id);
        assertEquals("http://127.0.0.1/apks/oga-5.apk", shadowOf(request).getUri().toString());
        // The APK is saved under a name ending in aiyababy.apk, not under the file name in the
        // URL.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("aiyababy.apk"));

        // The install permission is granted before the status turns successful, the point at which
        // the test expects the installer activity to start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ShellTestSupport.waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // ACTION_VIEW with the package-archive MIME type is the standard intent for handing an APK
        // to the system installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    @Config(shadows = ToastViewShadow.class)
    public void sameVersionOnlySaysItIsLatest() throws Exception {
        String index = "{\"stable\":{\"url\":\"http://127.0.0.1/a.apk\",\"version\":\"100\"}}";
        // Every request line gets the same index here, so the request count checked below is what
        // shows the second call was dropped.
        try (ShellTestSupport.Host host = new ShellTestSupport.Host(r -> index)) {
            OTAManager.startCheck(activity, true, null);
            // A second tap within 2 s is dropped.
            OTAManager.startCheck(activity, true, null);
            ShellTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
            // Both calls came within 2 s of each other, so the host saw one request.
            assertEquals(1, host.requests.size());
        }
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());
        // An equal version leads only to the toast, with no offer dialog built.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
