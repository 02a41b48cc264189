/*
 * HybridActivityTest opens HybridActivity through open(), which sets the class on the given intent
 * and runs its full setup, then inspects the WebView's shadow. The six tests cover these cases:
 * loading key_url with a bridge registered as "Oga", links inside the page and to another site, a
 * failed sub-resource, a bridge class named by js_callback_class, the key_need_login gate, and a
 * missing URL.
 */
package com.xiaomi.oga.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.banner.hybrid.ManagingApi;
import com.xiaomi.oga.sync.login.OgaLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HybridActivityTest {
    /**
     * A fixed page URL used as key_url; the in-page link tests compare their hosts against it.
     */
    private static final String PAGE = "https://web.example/oga/public/v1/activity/static/OgaVaccine/index";

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
    }

    private static ActivityController<HybridActivity> open(Intent intent) {
        // setClass changes the caller's intent and returns it, so the extras put on it are kept.
        return Robolectric.buildActivity(HybridActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), HybridActivity.class)).setup();
    }

    @Test
    public void loadsThePageWithTheOgaBridge() throws Exception {
        HybridActivity activity = open(new Intent().putExtra("key_url", PAGE)).get();
        WebView web = activity.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        // Waits for the load, since the page URL may be loaded after setup returns.
        ShellTestSupport.waitFor(() -> PAGE.equals(shadow.getLastLoadedUrl()));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        Object bridge = shadow.getJavascriptInterface("Oga");
        assertTrue(bridge instanceof ManagingApi);

        // A link followed inside the page is loaded once.
        WebViewClient client = shadow.getWebViewClient();
        // A link on the page's own host is taken over and loaded in the same WebView, so it
        // becomes the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://web.example/next"));
        assertEquals("https://web.example/next", shadow.getLastLoadedUrl());

        // The page's statistics reach StatisUtil; its login call opens the login screen.
        ((ManagingApi) bridge).statisFromH5("VaccineOpened", "{\"from\":\"banner\"}");
        // The recorded event is the name followed by the JSON fields as key=value in braces.
        assertTrue(com.umeng.analytics.MobclickAgent.getEvents().contains("VaccineOpened{from=banner}"));
        ((ManagingApi) bridge).login();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(OgaLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheBridgedWebView() throws Exception {
        HybridActivity activity = open(new Intent().putExtra("key_url", PAGE)).get();
        WebView web = activity.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        ShellTestSupport.waitFor(() -> PAGE.equals(shadow.getLastLoadedUrl()));
        // A link to another host is also taken over, but it is not loaded here; it goes out as an
        // ACTION_VIEW intent.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://other.example/page", view.getDataString());
    }

    @Test
    public void aFailedImageLeavesTheLoadedPageShown() throws Exception {
        HybridActivity activity = open(new Intent().putExtra("key_url", PAGE)).get();
        WebView web = activity.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        ShellTestSupport.waitFor(() -> PAGE.equals(shadow.getLastLoadedUrl()));
        // isForMainFrame is false, so this request is a sub-resource such as an image and not the
        // page itself. The error is passed as null.
        WebResourceRequest image = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://web.example/oga/missing.png"); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        shadow.getWebViewClient().onReceivedError(web, image, null);
        // The no-connection view stays gone because only the sub-resource failed.
        assertEquals(View.GONE, activity.findViewById(R.id.container_no_connection).getVisibility());
    }

    @Test
    public void albumSelectPageReturnsItsChoice() throws Exception {
        // js_callback_class names the bridge class. An instance of it is registered under "Oga",
        // which the cast below relies on.
        HybridActivity activity = open(new Intent().putExtra("key_url", PAGE)
                .putExtra("js_callback_class", AlbumSelectJsInterface.class.getName())).get();
        ShadowWebView shadow = shadowOf((WebView) activity.findViewById(R.id.web));
        ShellTestSupport.waitFor(() -> shadow.getLastLoadedUrl() != null);
        AlbumSelectJsInterface bridge = (AlbumSelectJsInterface) shadow.getJavascriptInterface("Oga");
        // Cancelling from the page finishes the activity with RESULT_CANCELED.
        bridge.onCancel();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void loginGateOpensLoginFirst() {
        HybridActivity activity = open(new Intent().putExtra("key_url", PAGE).putExtra("key_need_login", true)).get();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(OgaLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is told where to go next through next_activity, here 1. No page has
        // been loaded yet.
        assertEquals(1, login.getIntExtra("next_activity", -1));
        assertEquals(null, shadowOf((WebView) activity.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void noUrlClosesThePage() {
        // With no key_url the activity finishes during setup.
        assertTrue(open(new Intent()).get().isFinishing());
    }
}
