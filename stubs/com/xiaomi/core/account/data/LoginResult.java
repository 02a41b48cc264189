// Stand-in for the account SDK's core login result (account name and its cached token).
package com.xiaomi.core.account.data;

public class LoginResult {
    public final String accountName;
    public final String token;
    public final boolean hasPassword;

    LoginResult(Builder b) {
        accountName = b.accountName;
        token = b.token;
        hasPassword = b.hasPassword;
    }

    public static class Builder {
        private String accountName;
        private String token;
        private boolean hasPassword;

        public Builder accountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder hasPassword(boolean hasPassword) {
            this.hasPassword = hasPassword;
            return this;
        }

        public LoginResult build() {
            return new LoginResult(this);
        }
    }
}
