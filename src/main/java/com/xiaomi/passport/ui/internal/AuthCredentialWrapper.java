/*
 * Carries an AuthCredential as an AuthResultBase result and exposes it read-only.
 */
package com.xiaomi.passport.ui.internal;

public final class AuthCredentialWrapper extends AuthResultBase {
    private final AuthCredential authCredential;

    public AuthCredentialWrapper(AuthCredential authCredential) {
        super();
        this.authCredential = authCredential;
    }

    public final AuthCredential getAuthCredential() {
        return this.authCredential;
    }
}
