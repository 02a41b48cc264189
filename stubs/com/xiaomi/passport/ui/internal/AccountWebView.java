// Stand-in for the passport UI's account web view: a page that ends with a redirect carrying
// userId and passToken (issued by PassportStandIn) finishes a login or registration.
package com.xiaomi.passport.ui.internal;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.standin.PassportStandIn;

public abstract class AccountWebView extends PassportWebView {
    public AccountWebView(Context context) {
        super(context);
    }

    public void onPageLoaded(WebView view, String url) {
    }

    public boolean onLoadingStart() {
        return false;
    }

    public abstract boolean onLoginFinished(AccountInfo accountInfo);

    public boolean onRegisterFinished(AccountInfo accountInfo) {
        return onLoginFinished(accountInfo);
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        onLoadingStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        onPageLoaded(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String userId = uri.getQueryParameter("userId");
        String passToken = uri.getQueryParameter("passToken");
        if (userId == null || passToken == null || !passToken.equals(PassportStandIn.passToken(userId))) {
            return false;
        }
        String sid = uri.getQueryParameter("sid") == null ? "passportapi" : uri.getQueryParameter("sid");
        String token = PassportStandIn.serviceToken(userId, sid);
        AccountInfo info = new AccountInfo(userId, passToken, sid, token, PassportStandIn.securityOf(token));
        return "register".equals(uri.getQueryParameter("flow")) ? onRegisterFinished(info) : onLoginFinished(info);
    }
}
