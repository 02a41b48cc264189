/*
 * Social-network credential that holds an authorization code, with provider, app id and sid passed
 * to SnsCredential.
 */
package com.xiaomi.passport.ui.internal;

public final class CodeCredential extends SnsCredential {
    private final String code;

    public CodeCredential(String provider, String appId, String code, String sid) {
        super(provider, appId, sid);
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }
}
