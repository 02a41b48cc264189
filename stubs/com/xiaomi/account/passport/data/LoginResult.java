// Stand-in for the account SDK's login result (user, service, pass token, service token, ssecurity).
package com.xiaomi.account.passport.data;

public class LoginResult {
    public final String userId;
    public final String serviceId;
    public final String passToken;
    public final String serviceToken;
    public final String security;

    public LoginResult(String userId, String serviceId, String passToken, String serviceToken, String security) {
        this.userId = userId;
        this.serviceId = serviceId;
        this.passToken = passToken;
        this.serviceToken = serviceToken;
        this.security = security;
    }
}
