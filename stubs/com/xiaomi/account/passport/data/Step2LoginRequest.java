// Stand-in for the account SDK's second-step login request.
package com.xiaomi.account.passport.data;

public class Step2LoginRequest {
    public final String userId;
    public final String step2Code;
    public final String metaLoginData;
    public final boolean trust;
    public final String deviceId;
    public final String serviceId;

    public Step2LoginRequest(String userId, String step2Code, String metaLoginData, boolean trust,
                             String deviceId, String serviceId) {
        this.userId = userId;
        this.step2Code = step2Code;
        this.metaLoginData = metaLoginData;
        this.trust = trust;
        this.deviceId = deviceId;
        this.serviceId = serviceId;
    }
}
