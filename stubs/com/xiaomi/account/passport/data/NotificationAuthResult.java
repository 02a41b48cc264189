// Stand-in for the account SDK's notification auth result (user, service token, ph and slh).
package com.xiaomi.account.passport.data;

public class NotificationAuthResult {
    public final String userId;
    public final String serviceToken;
    public final String securityPh;
    public final String securitySlh;

    NotificationAuthResult(Builder b) {
        userId = b.userId;
        serviceToken = b.serviceToken;
        securityPh = b.securityPh;
        securitySlh = b.securitySlh;
    }

    public static class Builder {
        private String userId;
        private String serviceToken;
        private String securityPh;
        private String securitySlh;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setServiceToken(String serviceToken) {
            this.serviceToken = serviceToken;
            return this;
        }

        public Builder setSecurityPh(String securityPh) {
            this.securityPh = securityPh;
            return this;
        }

        public Builder setSecuritySlh(String securitySlh) {
            this.securitySlh = securitySlh;
            return this;
        }

        public NotificationAuthResult build() {
            return new NotificationAuthResult(this);
        }
    }
}
