package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;

import d.c.b.c_2;

/**
 * Adds no state. name becomes the Credential provider.
 */
public abstract class BaseCredential extends Credential {
    public BaseCredential(@NonNull String name, @NonNull String sid) {
        super(name, sid);
        c_2.b(name, "name");
        c_2.b(sid, "sid");
    }
}
