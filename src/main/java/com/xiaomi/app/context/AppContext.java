/*
 * Holds process-wide static state: the Application, app id, channel, registration id, alias and a
 * debug flag. setApplication stores the first non-null Application and ignores later ones. Once it
 * is set, getAppId passes the stored app id through resolveString on each call. resolveString runs
 * the ValueResolver under a shared lock only when ValueResolver.isResolved reports the value as
 * unresolved.
 */
package com.xiaomi.app.context;

import android.app.Application;
import android.content.Context;

/**
 * The class for getting applicationContext and applicationId.
 */
public class AppContext {
	private static Object lock = new Object();
    private static volatile Application application;
    private static String appId;
    private static String channel;
    
    private static volatile String regId;
    private static volatile String alias;
    private static boolean debugMode = false;

    public static String getAppId() {
        if (application != null) {
            appId = resolveString(application, appId);
        }
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static synchronized String getRegId() {
        return regId;
    }

    public static synchronized String getAlias() {
        return alias;
    }
    
    public static void setDebugMode(boolean debug) {
    	debugMode = debug;
    }

    public static synchronized Application getApplication() {
        // A missing Application raises an error only in debug mode; otherwise callers get null and
        // must check for it.
        if(debugMode && application == null) {
            throw new IllegalStateException(
                "getApplicationContext should be called after setApplicationContext() or ensureApplicationContext()");
        }
        return application;
     }

    public static synchronized void setApplication(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("application == null");
        } 
        // The first call wins, so a later Application never replaces the stored one.
        if (AppContext.application == null) {
            AppContext.application = application;
        }
    }

    public static String resolveString(Context context, String value) {
        if (!com.xiaomi.app.util.ValueResolver.isResolved(value)) {
        	// The shared lock makes resolutions run one at a time across threads.
        	synchronized (lock) {
        		value = new com.xiaomi.app.util.ValueResolver(context, value).resolve();		
			}
        }
        return value;
    }

}
