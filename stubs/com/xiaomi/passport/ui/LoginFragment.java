// Stand-in for the passport SDK's LoginFragment: the base of the login forms, reporting to its host.
package com.xiaomi.passport.ui;

import android.app.Fragment;

public class LoginFragment extends Fragment {
    private Callback callback;

    public interface Callback {
        void onLoginResult(LoginResult result);

        void onLoginSuccess(String userId, String passToken, boolean isRegistered);

        void runCallback(Runnable runnable);
    }

    public static class LoginResult {
        public final String userId;
        public final boolean success;

        public LoginResult(String userId, boolean success) {
            this.userId = userId;
            this.success = success;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
