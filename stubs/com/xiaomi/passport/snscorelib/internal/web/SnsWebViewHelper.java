// Stand-in for the passport SNS library's web view helper: hands SNS params to the bind page as cookies.
package com.xiaomi.passport.snscorelib.internal.web;

import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.Map;

public class SnsWebViewHelper {
    public static void applySnsParams(WebView webView, Map<String, String> params) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        String host = System.getProperty("oga.server", "https://account.example");
        for (Map.Entry<String, String> e : params.entrySet()) {
            cookies.setCookie(host, e.getKey() + "=" + e.getValue());
        }
    }
}
