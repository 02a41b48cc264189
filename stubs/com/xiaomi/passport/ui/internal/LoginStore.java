// Stand-in for the passport UI's login session store.
package com.xiaomi.passport.ui.internal;

public interface LoginStore {
    void save(String name, LoginSession session);

    LoginSession find(String name);
}
