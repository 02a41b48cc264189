// Stand-in for the account SDK's LoginResult: what a signed-in service gets.
package com.xiaomi.sdk.account.data;

public class LoginResult {
    private final String userId;
    private final String serviceId;
    private final String passToken;
    private final String serviceToken;
    private final String security;
    private final String stsUrl;

    public LoginResult(String userId, String serviceId, String passToken, String serviceToken, String security,
                       String stsUrl) {
        this.userId = userId;
        this.serviceId = serviceId;
        this.passToken = passToken;
        this.serviceToken = serviceToken;
        this.security = security;
        this.stsUrl = stsUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getPassToken() {
        return passToken;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSecurity() {
        return security;
    }

    public String getStsUrl() {
        return stsUrl;
    }
}
