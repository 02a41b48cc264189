// Stand-in for the account SDK's AccountInfo: what a phone login or registration returns.
package com.xiaomi.b.a.a;

public class a_2 {
    public final String userId;
    public final String serviceId;
    public final String passToken;
    public final String serviceToken;
    public final String security;

    public a_2(String userId, String serviceId, String passToken, String serviceToken, String security) {
        this.userId = userId;
        this.serviceId = serviceId;
        this.passToken = passToken;
        this.serviceToken = serviceToken;
        this.security = security;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassToken() {
        return passToken;
    }
}
