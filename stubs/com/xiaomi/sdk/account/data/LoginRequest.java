// Stand-in for the account SDK's LoginRequest: user, service id and pass token.
package com.xiaomi.sdk.account.data;

public class LoginRequest {
    public final String userId;
    public final String serviceId;
    public final String passToken;

    LoginRequest(String userId, String serviceId, String passToken) {
        this.userId = userId;
        this.serviceId = serviceId;
        this.passToken = passToken;
    }

    public static class LoginRequestBuilder {
        private String userId;
        private String serviceId;
        private String passToken;

        public LoginRequestBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public LoginRequestBuilder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public LoginRequestBuilder setPassToken(String passToken) {
            this.passToken = passToken;
            return this;
        }

        public LoginRequest build() {
            return new LoginRequest(userId, serviceId, passToken);
        }
    }
}
