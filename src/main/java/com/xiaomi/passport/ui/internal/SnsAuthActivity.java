package com.xiaomi.passport.ui.internal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.passport.ui.R;

import java.util.HashMap;

/**
 * Loads the page named by the "url" extra. The first navigation whose URL carries a "code" query
 * parameter ends the activity with RESULT_OK and that value in the "code" extra.
 */
public final class SnsAuthActivity extends AppCompatActivity {
    private HashMap findViewCache;
    private final LoadingHelper loadingHelper = new LoadingHelper();
    public WebView mWebView;

    @Override
    protected void onCreate(Bundle bundle) {
        SnsAuthActivity snsAuthActivity = this;
        super.onCreate(bundle);
        setContentView(R.layout.passport_webview_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        // The support action bar exists here because the toolbar was installed just above.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        supportActionBar2.setDisplayShowHomeEnabled(true);
        ActionBar supportActionBar3 = getSupportActionBar();
        supportActionBar3.setDisplayShowTitleEnabled(false);
        TextView textView = (TextView) findCachedViewById(R.id.close_btn);
        // 0 is View.VISIBLE. The close button finishes without setResult, so the caller receives
        // RESULT_CANCELED.
        textView.setVisibility(0);
        ((TextView) findCachedViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SnsAuthActivity.this.finish();
            }
        });
        this.mWebView = new PassportWebView(snsAuthActivity) {
            @Override
            public void onPageFinished(WebView view, String url) {
                SnsAuthActivity.this.loadingHelper.hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The auth page redirects with the authorization code as a query parameter
                String code = Uri.parse(url).getQueryParameter("code");
                if (code != null) {
                    // Returning true keeps the WebView from loading the redirect itself. -1 is
                    // Activity.RESULT_OK.
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    SnsAuthActivity.this.setResult(-1, intent);
                    SnsAuthActivity.this.finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        // -1 is MATCH_PARENT for both width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        WebView webView = this.mWebView;
        webView.setLayoutParams(layoutParams);
        ((RelativeLayout) findCachedViewById(R.id.webview_container)).addView(this.mWebView);
        // The loading indicator stays up until onPageFinished hides it.
        this.loadingHelper.show(snsAuthActivity);
        WebView webView2 = this.mWebView;
        webView2.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        WebView webView = this.mWebView;
        // Back first steps through the WebView history and closes the activity only when there is
        // none left.
        if (webView.canGoBack()) {
            WebView webView2 = this.mWebView;
            webView2.goBack();
            return;
        }
        super.onBackPressed();
    }

    // Looks up a view by id once and caches it
    public View findCachedViewById(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
