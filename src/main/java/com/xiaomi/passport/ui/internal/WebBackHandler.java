/*
 * Lets a host ask a fragment whether it has its own back history and step back through it;
 * WebViewFragment forwards both calls to its WebView.
 */
package com.xiaomi.passport.ui.internal;

public interface WebBackHandler {
    boolean canGoBack();

    void goBack();
}
