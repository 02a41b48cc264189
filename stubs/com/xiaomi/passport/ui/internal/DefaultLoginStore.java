// Stand-in for the passport UI's default (in-memory) login session store.
package com.xiaomi.passport.ui.internal;

import java.util.concurrent.ConcurrentHashMap;

public class DefaultLoginStore implements LoginStore {
    private final ConcurrentHashMap<String, LoginSession> sessions = new ConcurrentHashMap<>();

    @Override
    public void save(String name, LoginSession session) {
        sessions.put(name, session);
    }

    @Override
    public LoginSession find(String name) {
        return sessions.get(name);
    }
}
