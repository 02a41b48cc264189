// Stand-in for the passport UI's credential from an auth provider (its name and what it returned).
package com.xiaomi.passport.ui.internal;

public class AuthCredential {
    public final String provider;
    public final String value;

    public AuthCredential(String provider, String value) {
        this.provider = provider;
        this.value = value;
    }
}
