// Stand-in for the account SDK's set-password request.
package com.xiaomi.core.account.data;

public class TokenRequest {
    public final String accountName;
    public final String password;
    public final String verifyPassword;
    public final String userId;
    public final String serviceId;
    public final PassportClient client;
    public final String phoneTicket;
    public final String url;

    TokenRequest(Builder b) {
        accountName = b.accountName;
        password = b.password;
        verifyPassword = b.verifyPassword;
        userId = b.userId;
        serviceId = b.serviceId;
        client = b.client;
        phoneTicket = null;
        url = null;
    }

    public static class Builder {
        private final String accountName;
        private String password;
        private String verifyPassword;
        private String userId;
        private String serviceId;
        private PassportClient client;

        public Builder(String accountName) {
            this.accountName = accountName;
        }

        public Builder password(String password) {
            this.password = password;
            return this;
        }

        public Builder verifyPassword(String verifyPassword) {
            this.verifyPassword = verifyPassword;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder serviceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        public Builder client(PassportClient client) {
            this.client = client;
            return this;
        }

        public TokenRequest build() {
            return new TokenRequest(this);
        }
    }
}
