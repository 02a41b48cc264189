/*
 * AccountLogin variant that also keeps named LoginSession objects: subclasses decide how
 * saveSession and findSession store and find them, and each instance starts with a
 * DefaultLoginStore exposed through getStore.
 */
package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class StoredLogin extends AccountLogin {

    private LoginStore store = new DefaultLoginStore();

    @NonNull
    public final LoginStore getStore() {
        return this.store;
    }

    public abstract void saveSession(@NonNull String name, @NonNull LoginSession session);

    public abstract LoginSession findSession(@NonNull String name);

    public StoredLogin(@NonNull String name) {
        super(name);
        Intrinsics.checkParameterIsNotNull(name, "name");
    }

}
