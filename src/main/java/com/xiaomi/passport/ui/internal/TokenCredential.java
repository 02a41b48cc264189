/*
 * Social-network credential that holds an access token, with provider, app id and sid passed to
 * SnsCredential.
 */
package com.xiaomi.passport.ui.internal;

public final class TokenCredential extends SnsCredential {
    private final String token;

    public TokenCredential(String provider, String appId, String token, String sid) {
        super(provider, appId, sid);
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }
}
