/*
 * Holds process-wide login state in a lazily created singleton. Account presence and user id are
 * read from app preferences on every call, while the logging-in flag lives only in memory on the
 * instance.
 */
package com.xiaomi.oga.sync.login;

import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;

/**
 * Login session.
 */
public class LoginSession {
    private boolean loggingIn;

    public static LoginSession getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public boolean hasSystemAccount() {
        return AppPrefs.isLoggedIn(AppContextHolder.getAppContext());
    }

    public String getSystemAccountToken() {
        return AppPrefs.getLogInUserId(AppContextHolder.getAppContext());
    }

    public boolean isLoggingIn() {
        return loggingIn;
    }

    public void setLoggingIn(boolean loggingIn) {
        this.loggingIn = loggingIn;
    }

    public void markMainActivityStarted() {
        OgaPassportInfo.onMainActivityStarted();
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call,
     * thread-safely and without locking.
     */
    private static class SingletonHolder {
        private static final LoginSession INSTANCE = new LoginSession();
    }
}
