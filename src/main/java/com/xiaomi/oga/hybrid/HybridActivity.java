/*
 * Shows the web page named by the key_url extra in a WebView with a JavaScript bridge called Oga.
 * onCreate reads the extras, hides the action bar when asked, and either sends the user to log in
 * first or calls setupWebView. setupWebView installs the client and the bridge, then
 * syncCookieAndLoad shows a wait dialog and runs CookieSyncTask, which sets the cookie and then
 * loads url. onPageFinished dismisses the dialog and shows the page; main-frame errors show the
 * no-connection panel, whose refresh button reruns the cookie-and-load step. The back key and back
 * button step through WebView history, then finish to the main screen.
 */
package com.xiaomi.oga.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.banner.hybrid.ManagingApi;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.DefaultActivity;

public class HybridActivity extends DefaultActivity {
    /**
     * Holder for the action bar views. It is only bound when not full screen, so its fields stay
     * null otherwise, which updateTitle checks.
     */
    ActionBar actionBar = new ActionBar();
    @BindView(R.id.web)
    WebView webView;
    @BindView(R.id.container_no_connection)
    RelativeLayout noConnectionContainer;
    /**
     * Page address, set once in onCreate and read by setupWebView, CookieSyncTask and the origin
     * check in shouldOverrideUrlLoading.
     */
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean fullScreen = getIntent().getBooleanExtra("full_screen", false);
        // Fills webView, noConnectionContainer and the refresh click handler, which every later
        // step depends on.
        ButterKnife.bind(this);
        View actionBarV = ButterKnife.findById(this, R.id.actionbar);
        UiUtils.setViewVisible(actionBarV, !fullScreen);
        if (!fullScreen) {
            ButterKnife.bind(actionBar, actionBarV);
        }
        url = getIntent().getStringExtra("key_url");
        // A missing or empty key_url finishes the activity before the title or WebView is set up.
        if (CollectionUtils.isEmpty(url)) {
            Logger.i("HybridActivity", "Empty url, return directly");
            finish();
            return;
        }
        updateTitle();

        // Login comes first only when key_need_login is true and no system account exists; in that
        // case the page is not loaded here but waits for onActivityResult.
        if (getIntent().getBooleanExtra("key_need_login", false)
                && !LoginSession.getInstance().hasSystemAccount()) {
            Intent intent = new Intent(this, OgaLoginActivity.class);
            intent.putExtra("next_activity", 1);
            CommonUtils.startActivity(this, intent);
        } else {
            setupWebView(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves for the main screen; any other result code loads the stored
        // url.
        if (resultCode == Activity.RESULT_CANCELED) {
            finishToMain();
        } else {
            setupWebView(url);
        }
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    @OnClick(R.id.refresh)
    void onRefresh() {
        // Both views stay hidden until onPageFinished shows the WebView or a new error shows the
        // panel.
        noConnectionContainer.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        syncCookieAndLoad();
    }

    private void closePage() {
        // With no WebView to step back in, the activity goes straight to the main screen.
        if (webView == null) {
            Logger.v(this, "webView is null");
            finishToMain();
            return;
        }
        if (webView.canGoBack()) {
            Logger.v(this, "webView.goBack");
            webView.goBack();
        } else {
            Logger.v(this, "jump to main");
            finishToMain();
        }
    }

    private void finishToMain() {
        // The main activity is started before finishing, so closing this page opens the main
        // screen.
        CommonUtils.startActivity(this, new Intent(this, OgaMainActivity.class));
        finish();
    }

    private void updateTitle() {
        // title is null in full-screen mode, because the holder was never bound.
        if (actionBar == null || actionBar.title == null) {
            return;
        }
        actionBar.title.setText(ResourceUtils.getString(R.string.app_name));
    }

    @SuppressLint("StaticFieldLeak")
    private void setupWebView(String url) {
        // Remote debugging of WebView contents is turned on only when the app is debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The Oga bridge is on this WebView, so only the origin of the page it was opened with
                // loads here; a link or redirect to another site opens outside the app.
                Uri target = Uri.parse(url);
                Uri page = Uri.parse(HybridActivity.this.url);
                // For example, a link with the same scheme and host:port as url loads here, while
                // changing either one, such as https to http, sends it to an ACTION_VIEW intent.
                if (StringUtils.equals(target.getScheme(), page.getScheme())
                        && StringUtils.equals(target.getAuthority(), page.getAuthority())) {
                    view.loadUrl(url);
                } else {
                    CommonUtils.startActivity(HybridActivity.this, new Intent(Intent.ACTION_VIEW, target));
                }
                // Returning true tells the WebView the load was handled here, in both branches.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.i("HybridActivity", "onPageFinished");
                // Closes the wait dialog opened by syncCookieAndLoad.
                UiUtils.dismissProgressDialog();
                webView.setVisibility(View.VISIBLE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.i("HybridActivity", "onReceivedError");
                // Only main-frame failures show the panel, so a failed image or script inside the
                // page leaves it hidden.
                if (request.isForMainFrame()) {
                    noConnectionContainer.setVisibility(View.VISIBLE);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.i("HybridActivity", "onReceivedErrorDeprecated");
                // This older callback has no request to test, so it shows the panel for every
                // error it receives.
                noConnectionContainer.setVisibility(View.VISIBLE);
            }
        };
        webView.setWebViewClient(webViewClient);
        String jsClass = getIntent().getStringExtra("js_callback_class");
        // js_callback_class names the bridge class. When it is absent or empty, ManagingApi is
        // used, and a failed reflective creation also falls back to ManagingApi.
        String jsFactory = StringUtils.isEmpty(jsClass) ? ManagingApi.class.getName() : jsClass;
        BaseJsInterface jsInterface = JsInterfaceFactory.createJsInterface(this, jsFactory);
        if (jsInterface == null) {
            jsInterface = new ManagingApi(this);
        }
        Logger.d(this, "add java script interface %s", jsInterface);
        // Page scripts reach the bridge's @JavascriptInterface methods through the global name
        // Oga, for example Oga.logJs(text).
        webView.addJavascriptInterface(jsInterface, "Oga");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        Logger.i("HybridActivity", "UAString %s ]]]", webSettings.getUserAgentString());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        syncCookieAndLoad();
    }

    private void syncCookieAndLoad() {
        // The dialog stays up until onPageFinished dismisses it.
        UiUtils.showWaitDialog(this);
        new CookieSyncTask(this).execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_managing_host;
    }

    // Sets the cookie for the page URL in the background, then loads the page.
    private static class CookieSyncTask extends ActivityTask<HybridActivity, String> {
        CookieSyncTask(HybridActivity host) {
            super(host);
        }

        @Override
        protected String doInThread(HybridActivity host) {
            HttpUtil.setCookie(host, host.url, false);
            return null;
        }

        @Override
        protected void onResult(HybridActivity host, String s) {
            // loadUrl runs only after doInThread has returned from setCookie, so the cookie is set
            // before the page is requested.
            host.webView.loadUrl(host.url);
        }
    }

    /**
     * Bound to the action bar view only when not full screen; its back button does the same as the
     * system back key.
     */
    class ActionBar {
        @BindView(R.id.btn_back)
        ImageButton btnBack;
        @BindView(R.id.title)
        TextView title;

        @OnClick(R.id.btn_back)
        void onBtnBackClick() {
            closePage();
        }
    }
}
