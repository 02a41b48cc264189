/*
 * Shows a web page for a social sign-in flow and returns the authorization code to the caller.
 * onCreate sets up the toolbar and close button, adds a PassportWebView to the container, shows
 * the loading indicator and loads the "url" extra of the starting intent. Each finished page hides
 * the indicator. Each navigation is checked for a "code" query parameter, and the activity
 * finishes with RESULT_OK and that code as soon as one appears. Back moves through the web history
 * before leaving.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.xiaomi.passport.ui.R;

import java.util.HashMap;

public final class SnsAuthActivity extends AppCompatActivity {
    private HashMap findViewCache;
    private final LoadingHelper loadingHelper = new LoadingHelper();
    public WebView mWebView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.passport_webview_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The close button finishes without setResult, so the caller receives RESULT_CANCELED.
        findCachedViewById(R.id.close_btn).setVisibility(View.VISIBLE);
        findCachedViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SnsAuthActivity.this.finish();
            }
        });
        this.mWebView = new PassportWebView(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every finished page, including pages reached through redirects,
                // so the indicator shown before the first load is dismissed once content arrives.
                SnsAuthActivity.this.loadingHelper.hide();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The auth page redirects with the authorization code as a query parameter
                String code = Uri.parse(url).getQueryParameter("code");
                // For example, a redirect to a URL ending in ?code=abc123 returns abc123 in the
                // result intent. A URL with no code parameter falls through to the default
                // handling.
                if (code != null) {
                    // Returning true keeps the WebView from loading the redirect itself.
                    Intent intent = new Intent();
                    intent.putExtra("code", code);
                    SnsAuthActivity.this.setResult(Activity.RESULT_OK, intent);
                    SnsAuthActivity.this.finish();
                    return true;
                }
                // URLs without a code use the navigation logic of PassportWebView itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.mWebView.setLayoutParams(layoutParams);
        ((RelativeLayout) findCachedViewById(R.id.webview_container)).addView(this.mWebView);
        this.loadingHelper.show(this);
        this.mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first. The activity is left only when there is no
        // earlier page, and then the caller gets RESULT_CANCELED because no result was set.
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    // Looks up a view by id once and caches it
    public View findCachedViewById(int viewId) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(viewId));
        // The content view exists after setContentView, so no root check is needed. A null result
        // is still stored but is looked up again on the next call.
        if (view == null) {
            view = findViewById(viewId);
            this.findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
