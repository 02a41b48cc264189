// Stand-in for the account SDK's AccountInfo: a signed-in user with its pass token ("token"),
// service token and ssecurity.
package com.xiaomi.core.account.data;

public class AccountInfo {
    public final String userId;
    public final String token;
    public final String serviceId;
    public final String serviceToken;
    public final String security;

    public AccountInfo(String userId, String token, String serviceId, String serviceToken, String security) {
        this.userId = userId;
        this.token = token;
        this.serviceId = serviceId;
        this.serviceToken = serviceToken;
        this.security = security;
    }

    public String getUserId() {
        return userId;
    }
}
