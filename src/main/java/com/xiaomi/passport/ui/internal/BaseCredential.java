/*
 * Abstract Credential with no state of its own; its name is passed up as the provider, together
 * with the sid.
 */
package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseCredential extends Credential {
    public BaseCredential(@NonNull String name, @NonNull String sid) {
        super(name, sid);
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(sid, "sid");
    }
}
