// Stand-in for the passport UI's web view: page events go to overridable methods.
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PassportWebView extends WebView {
    public PassportWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                PassportWebView.this.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PassportWebView.this.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return PassportWebView.this.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public void onPageStarted(WebView view, String url) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
