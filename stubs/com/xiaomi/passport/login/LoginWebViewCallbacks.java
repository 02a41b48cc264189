// Stand-in for the passport SDK's login web view callbacks.
package com.xiaomi.passport.login;

public class LoginWebViewCallbacks {
    public interface LoginWebViewListener {
        void onPassTokenLogin(String userId, String passToken);

        void onNotificationAuth(String notificationUrl);

        void onCancel();
    }
}
