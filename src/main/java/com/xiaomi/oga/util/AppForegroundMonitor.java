/*
 * Tracks whether the app has a resumed activity, using activity lifecycle callbacks registered
 * once on the Application through init. A resume marks the app as foreground at once, and posts a
 * RecommendOnMessage on the event bus when the app was not already foreground. A pause only
 * schedules a switch to background 400 ms later on the main handler, and the next resume cancels
 * that switch. Moving between two activities, where one pauses and the next resumes within the
 * delay, therefore never leaves the foreground state. The monitor's own lock guards all state,
 * which the query method and both callbacks share.
 */
package com.xiaomi.oga.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.xiaomi.oga.classify.message.RecommendOnMessage;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;

public class AppForegroundMonitor {
    @Nullable
    private ForegroundCallbacks callbacks;

    /**
     * -1 until the first resume, 1 while in foreground, and 0 after a delayed pause has run; only
     * 1 counts as foreground.
     */
    private int foregroundState = -1;

    /**
     * The delayed background switch posted by the last pause, kept so that a resume can remove it
     * from the handler.
     */
    @Nullable
    private Runnable pendingIdleRunnable;

    private boolean initialized = false;

    private AppForegroundMonitor() {
    }

    public static AppForegroundMonitor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Before init no callbacks run, so the state stays -1; this logs an error and returns false.
     */
    public synchronized boolean isInForeground() {
        if (!initialized) {
            Logger.error(this, "not initialized");
        }
        return foregroundState == 1;
    }

    /**
     * Safe to repeat: the flag is set each time, but the callbacks are created and registered only
     * on the first call.
     */
    public synchronized void init(@NonNull Application application) {
        initialized = true;
        if (callbacks == null) {
            callbacks = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    private class ForegroundCallbacks extends ActivityCallbacksAdapter {
        private ForegroundCallbacks() {
            super();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (AppForegroundMonitor.this) {
                if (pendingIdleRunnable != null) {
                    MainThreadHandler.getMainHandler().removeCallbacks(pendingIdleRunnable);
                    pendingIdleRunnable = null;
                }

                // The event is posted only on a transition into foreground, including the first
                // resume from -1, not on every resume.
                if (foregroundState == 1) {
                    return;
                }

                EventBusProvider.getEventBus().post(new RecommendOnMessage());

                foregroundState = 1;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (AppForegroundMonitor.this) {
                if (foregroundState == 0) {
                    return;
                }

                pendingIdleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (AppForegroundMonitor.this) {
                            // Only a foreground state is moved to background, so -1 stays -1 if
                            // the first callback seen was a pause.
                            if (foregroundState == 1) {
                                foregroundState = 0;
                            }
                        }
                    }
                };
                MainThreadHandler.getMainHandler().postDelayed(pendingIdleRunnable, 400L);
            }
        }
    }

    /**
     * No-op versions of every lifecycle callback, so ForegroundCallbacks overrides only resume and
     * pause.
     */
    private static class ActivityCallbacksAdapter implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialization makes
     * sure it is created only once.
     */
    private static class SingletonHolder {
        private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();
    }

}
