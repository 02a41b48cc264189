/*
 * Tests BannerManager and DialogBannerItem under native graphics, so PNG posters really encode and
 * decode. setUp waits for the singleton's first load to finish, then uses reflection to put a
 * newly constructed manager into its holder. The first test serves an AppPopup banner and a
 * Sidebar banner from a local host and drives the main looper until the pop-up dialog shows. It
 * then taps the pop-up and the sidebar view and checks which activities they start. The second
 * test builds a DialogBannerItem by hand and checks that tapping its poster runs the given action.
 */
package com.xiaomi.oga.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.banner2.BannerAction;
import com.xiaomi.oga.banner2.DialogBannerItem;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.sync.login.OgaLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerManagerTest {

    @Before
    public void setUp() throws Exception {
        ShellTestSupport.appContext();
        // A manager as a new process has it: app start already loaded (and this class loader kept)
        // banners from the shared backend, so this test's first load would never be shown. That
        // load is let finish first, so it doesn't reach this test's host.
        Field initialized = BannerManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // Polls the private flag through reflection. IllegalAccessException is a checked
        // exception, so it is rethrown as an AssertionError, which fails the test.
        ShellTestSupport.waitFor(() -> {
            try {
                return initialized.getBoolean(BannerManager.getInstance());
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The holder's field is static, so it is set with a null receiver. After this,
        // getInstance() returns the new manager for the rest of the test.
        Constructor<BannerManager> fresh = BannerManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        Field instance = Class.forName(BannerManager.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, fresh.newInstance());
    }

    /**
     * Writes a 20x30 PNG to poster.png in the cache dir and returns its absolute path. Every call
     * overwrites the same file.
     */
    private static String poster() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Builds one banner as JSON text with id 1. The values are spliced in unescaped, so they must
     * not contain quotes or backslashes.
     */
    private static String banner(String position, String poster, String target) {
        return "{\"id\":1,\"position\":\"" + position + "\",\"poster\":\"" + poster + "\",\"target\":\"" + target
                + "\",\"startTime\":0,\"endTime\":4102444800000,\"needLogin\":false}";
    }

    @Test
    public void signedOutBannersShowThePopupAndOpenTheirTargets() throws Exception {
        String poster = poster();
        String body = "{\"data\":{\"banners\":[" + banner("AppPopup", poster, "https://web.example/promo")
                + "," + banner("Sidebar", poster, "oga://familyList") + "]}}";
        // Only the banner GET gets the body. Every other request, including the app's own, gets
        // null from the handler.
        try (ShellTestSupport.Host host = new ShellTestSupport.Host(
                r -> r.equals("GET /public/v1/banner/full") ? body : null)) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            BannerManager.getInstance().startFetch();
            BannerManager.getInstance().showBanners(activity);
            // The timeline's own banner view, registered before any layout as the timeline does.
            ImageView sidebar = LayoutInflater.from(activity).inflate(R.layout.fragment_timeline, null)
                    .findViewById(R.id.sidebar_banner);
            BannerManager.getInstance().registerView(BannerAction.SIDEBAR, sidebar);

            // Retries every 2 s until the banners are in; the pop-up shows 2 s after its poster.
            long end = System.currentTimeMillis() + 15000;
            // Each pass advances the main looper by 500 ms of virtual time and sleeps 20 ms of
            // real time so background work can progress. The loop fails once 15 s of real time
            // have passed.
            while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
                assertTrue("no pop-up", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(20);
            }
            // one banner load (the retries don't fetch again); the app's other calls may reach this host too
            assertEquals(host.requests.toString(), 1, host.requests.stream().filter(r -> r.contains("/banner/full")).count());

            Dialog dialog = ShadowDialog.getLatestDialog();
            // The pop-up's https target opens HybridActivity, with the URL passed in the key_url
            // extra.
            dialog.findViewById(R.id.poster).performClick();
            Intent web = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(HybridActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://web.example/promo", web.getStringExtra("key_url"));

            // The sidebar fills in asynchronously. The wait lasts until the view is visible and
            // has its poster drawable.
            ShellTestSupport.waitFor(() -> sidebar.getVisibility() == View.VISIBLE && sidebar.getDrawable() != null);
            sidebar.performClick();
            Intent family = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertNotNull(family);
            // Signed out, oga://familyList leads to the login screen.
            assertEquals(OgaLoginActivity.class.getName(), family.getComponent().getClassName());
        }
    }

    @Test
    public void aTappedPopupRunsItsDecodedTarget() throws Exception {
        // A one-element array lets the lambda record the call.
        boolean[] ran = {false};
        DialogBannerItem item = new DialogBannerItem(() -> ran[0] = true);
        item.setUrl("oga://familyList");
        item.setPosterUrl(poster());
        item.setEndTime(4102444800000L);
        // A freshly set-up activity is passed in, and the loop below then waits for the resulting
        // dialog.
        item.updateVisibility(Robolectric.buildActivity(Activity.class).setup().get());
        long end = System.currentTimeMillis() + 15000;
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("no pop-up", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.poster).performClick();
        // performClick runs the tap synchronously, so the action has already run by the time of
        // this check.
        assertTrue(ran[0]);
    }
}
