/*
 * Measures wall-clock time since construction, in whole seconds.
 */
package com.xiaomi.oga.image;

import java.util.concurrent.TimeUnit;

public class ElapsedTimer {
    private long startTime ;

    public ElapsedTimer() {
        startTime = System.currentTimeMillis();
    }

    public long getElapsedSeconds() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - startTime;
        // Integer division truncates, so 2999 ms gives 2.
        return interval / TimeUnit.SECONDS.toMillis(1);
    }
}
