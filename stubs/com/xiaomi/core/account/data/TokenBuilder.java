// Stand-in for the account SDK's cached token: "<userId>:<passToken>".
package com.xiaomi.core.account.data;

public class TokenBuilder {
    public final String userId;
    public final String passToken;

    public TokenBuilder(String userId, String passToken) {
        this.userId = userId;
        this.passToken = passToken;
    }

    public static TokenBuilder parse(String token) {
        int cut = token == null ? -1 : token.indexOf(':');
        return cut <= 0 ? null : new TokenBuilder(token.substring(0, cut), token.substring(cut + 1));
    }

    public String build() {
        return userId + ":" + passToken;
    }
}
