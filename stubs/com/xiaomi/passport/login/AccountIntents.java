// Stand-in for the passport SDK's login web view: a local verification page for one account. The
// password typed there is checked by PassportStandIn; a right one signs in with its pass token.
package com.xiaomi.passport.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.xiaomi.passport.standin.PassportStandIn;

import java.util.HashMap;
import java.util.Map;

public class AccountIntents extends WebView {
    private final String userId;
    private final LoginWebViewCallbacks.LoginWebViewListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    AccountIntents(Context context, IntentExtra extra, LoginWebViewCallbacks.LoginWebViewListener listener) {
        super(context);
        this.userId = extra == null ? null : PassportStandIn.resolve(extra.user);
        this.listener = listener;
        if (userId != null) {
            getSettings().setJavaScriptEnabled(true);
            addJavascriptInterface(this, "passport");
            String user = Html.escapeHtml(userId);
            loadDataWithBaseURL(null, "<html><body><p>Verify account " + user + "</p>"
                    + "<input id='pw' type='password'/><button onclick=\"passport.verify(document"
                    + ".getElementById('pw').value)\">OK</button><button onclick='passport.cancel()'>Cancel"
                    + "</button></body></html>", "text/html", "UTF-8", null);
        }
    }

    public static IntentExtra parseIntent(Intent intent) {
        return new IntentExtra(intent.getStringExtra("extra_user"),
                intent.getBooleanExtra("extra_need_pass_token", false));
    }

    public boolean isReady() {
        return userId != null;
    }

    /** Called by the page: a right password signs in with the pass token, a wrong one does nothing. */
    @JavascriptInterface
    public boolean verify(String password) {
        if (!PassportStandIn.checkPassword(userId, password)) {
            return false;
        }
        final String passToken = PassportStandIn.passToken(userId);
        main.post(() -> listener.onPassTokenLogin(userId, passToken));
        return true;
    }

    @JavascriptInterface
    public void cancel() {
        main.post(listener::onCancel);
    }

    public static class IntentExtra {
        final String user;
        final boolean needPassToken;
        private Map<String, String> extras = new HashMap<>();

        public IntentExtra(String user, boolean needPassToken) {
            this.user = user;
            this.needPassToken = needPassToken;
        }

        public void setExtras(Map<String, String> extras) {
            this.extras = extras;
        }

        public Map<String, String> getExtras() {
            return extras;
        }
    }

    public static class LoginWebViewBuilder {
        private Context context;
        private IntentExtra extra;
        private LoginWebViewCallbacks.LoginWebViewListener listener;

        public LoginWebViewBuilder withContext(Context context) {
            this.context = context;
            return this;
        }

        public LoginWebViewBuilder withExtra(IntentExtra extra) {
            this.extra = extra;
            return this;
        }

        public LoginWebViewBuilder withListener(LoginWebViewCallbacks.LoginWebViewListener listener) {
            this.listener = listener;
            return this;
        }

        public AccountIntents build() {
            return new AccountIntents(context, extra, listener);
        }
    }
}
