// Stand-in for the passport UI's stored login session (user and pass token).
package com.xiaomi.passport.ui.internal;

public class LoginSession {
    public final String userId;
    public final String passToken;

    public LoginSession(String userId, String passToken) {
        this.userId = userId;
        this.passToken = passToken;
    }
}
