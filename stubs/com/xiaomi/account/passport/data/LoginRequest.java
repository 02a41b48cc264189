// Stand-in for the account SDK's id/password login request.
package com.xiaomi.account.passport.data;

public class LoginRequest {
    public final String userId;
    public final String password;
    public final String serviceId;

    public LoginRequest(String userId, String password, String serviceId) {
        this.userId = userId;
        this.password = password;
        this.serviceId = serviceId;
    }
}
