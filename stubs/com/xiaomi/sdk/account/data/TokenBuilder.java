// Stand-in for the account SDK's auth token format: "<serviceToken>,<ssecurity>".
package com.xiaomi.sdk.account.data;

public class TokenBuilder {
    private final String security;
    private final String serviceToken;

    private TokenBuilder(String security, String serviceToken) {
        this.security = security;
        this.serviceToken = serviceToken;
    }

    public static TokenBuilder create(String security, String serviceToken) {
        return new TokenBuilder(security, serviceToken);
    }

    public String build() {
        return serviceToken + "," + security;
    }
}
