/*
 * Runs doRetriableTask up to MAX_RETRY_TIME times and sleeps each RetriableException's delay
 * between attempts. UnretriableException and InterruptedException pass straight out. doJob returns
 * true at the first attempt that returns normally, and false once all three attempts have failed;
 * the delay is slept after the last failure too.
 */
package com.xiaomi.oga.sync.request;

import android.os.SystemClock;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.log.Logger;

public abstract class RetryWrapper {
    public static final int MAX_RETRY_TIME = 3;

    /**
     * @throws InterruptedException if the task is interrupted.
     */
    public boolean doJob() throws UnretriableException, InterruptedException {
        int retry = 0;
        boolean succeeded = false;
        while (retry < MAX_RETRY_TIME) {
            try {
                doRetriableTask();
                succeeded = true;
                break;
            } catch (RetriableException e) {
                final long delay = e.getRetryDelay();
                Logger.info(this, "sleep %s millis, will retry for %s-th time", delay, retry);
                // SystemClock.sleep ignores interrupts, so an interrupt during the delay does not
                // end the loop.
                SystemClock.sleep(delay);
                retry++;
            }
        }
        return succeeded;
    }

    protected abstract void doRetriableTask() throws RetriableException, UnretriableException,
            InterruptedException;
}
