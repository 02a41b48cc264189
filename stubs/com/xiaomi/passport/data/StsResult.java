// Stand-in for the passport SDK's STS request result.
package com.xiaomi.passport.data;

import com.xiaomi.sdk.account.data.LoginResult;

public class StsResult {
    private final LoginResult loginResult;
    private final Exception error;

    public StsResult(LoginResult loginResult, Exception error) {
        this.loginResult = loginResult;
        this.error = error;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public Exception getError() {
        return error;
    }
}
