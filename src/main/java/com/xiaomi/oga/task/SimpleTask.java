package com.xiaomi.oga.task;

import android.os.AsyncTask;

import com.xiaomi.oga.util.MainThreadHandler;

import java.util.concurrent.Executor;

/**
 * Runs compute() off the main thread, then hands its result to onPostExecute, and so onResult,
 * on the main thread. onPreRun runs on the calling thread before the work is queued.
 */
public abstract class SimpleTask<T> {
    private volatile boolean cancelled;
    private volatile AsyncTask.Status status = AsyncTask.Status.PENDING;

    protected abstract T compute();

    protected void onPreRun() {
    }

    protected void onResult(T result) {
    }

    protected void onPostExecute(T result) {
        onResult(result);
    }

    public boolean cancel(boolean mayInterrupt) {
        cancelled = true;
        return true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** PENDING before execute, RUNNING until the result is delivered (or dropped), then FINISHED. */
    public AsyncTask.Status getStatus() {
        return status;
    }

    public SimpleTask<T> execute() {
        return executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    public SimpleTask<T> start() {
        return execute();
    }

    public SimpleTask<T> executeOnExecutor(Executor executor) {
        status = AsyncTask.Status.RUNNING;
        onPreRun();
        executor.execute(() -> {
            if (cancelled) {
                status = AsyncTask.Status.FINISHED;
                return;
            }
            final T result = compute();
            MainThreadHandler.getMainHandler().post(() -> {
                status = AsyncTask.Status.FINISHED;
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }
}
