// Stand-in for the account SDK's password login request with device id and captcha answer.
package com.xiaomi.account.passport.data;

public class LoginRequest2 {
    public final String userId;
    public final String password;
    public final String serviceId;
    public final String deviceId;
    public final String captCode;

    public LoginRequest2(String userId, String password, String serviceId, String deviceId, String captCode) {
        this.userId = userId;
        this.password = password;
        this.serviceId = serviceId;
        this.deviceId = deviceId;
        this.captCode = captCode;
    }
}
