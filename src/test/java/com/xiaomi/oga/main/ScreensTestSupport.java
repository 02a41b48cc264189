/*
 * Polls a condition while running the main looper, for screens whose results arrive from real
 * background threads.
 */
package com.xiaomi.oga.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the screens' background tasks (SimpleTask runs on real threads). */
public final class ScreensTestSupport {
    private ScreensTestSupport() {
    }

    /**
     * Checks every 20 ms for up to 10 s and returns without failing on timeout. The last idle runs
     * whatever the final background result posted.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
