/*
 * Static entry point for signed cloud HTTP calls. get and post fetch a shared LocalRequestEnv and
 * pass it, with the URL and parameters, to CloudHttp. The LocalRequestEnv is created on first use
 * unless setEnv installed one. refreshToken asks the same environment to refresh its passport, and
 * it logs an AuthException instead of propagating it.
 */
package com.xiaomi.cloud.request;

import android.content.Context;

import com.xiaomi.net.core.AuthException;
import com.xiaomi.net.core.HttpStatusException;
import com.xiaomi.net.core.ResponseException;
import com.xiaomi.net.util.Params;
import com.xiaomi.oga.log.Logger;

import java.io.IOException;
import java.util.Map;

public class CloudApi {
    /**
     * Volatile so that a value written by setEnv or ensureEnv is visible to threads that read it
     * outside the lock.
     */
    private static volatile LocalRequestEnv env;

    public interface RequestEnv {
        String getServiceToken() throws AuthException;

        Params<String, String> buildAuthParams() throws AuthException;
    }

    public static void setEnv(LocalRequestEnv requestEnv) {
        env = requestEnv;
    }

    public static LocalRequestEnv getEnv() {
        ensureEnv();
        return env;
    }

    private static void ensureEnv() {
        synchronized (CloudApi.class) {
            // The check runs inside the lock, so concurrent first callers create only one default
            // environment. An env set earlier by setEnv is kept.
            if (null == env) {
                env = new LocalRequestEnv();
            }
        }
    }

    public static void refreshToken() {
        ensureEnv();
        try {
            env.refreshPassport();
        } catch (AuthException e) {
            Logger.error(CloudApi.class, "exception occur while refreshing token", e);
        }
    }

    public static String get(String url, Map<String, String> params) throws AuthException, ResponseException, HttpStatusException, IOException {
        return CloudHttp.get(getEnv(), url, params);
    }

    public static String post(String url, Map<String, String> params) throws AuthException, ResponseException, HttpStatusException, IOException {
        return CloudHttp.post(getEnv(), url, params);
    }

    public static void init(Context context) {

    }
}
