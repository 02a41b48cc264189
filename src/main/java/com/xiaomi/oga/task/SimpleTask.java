package com.xiaomi.oga.task;

import com.xiaomi.oga.util.MainThreadHandler;

import java.util.concurrent.Executor;

/**
 * Runs compute() off the main thread, then hands its result to onPostExecute, and so onResult,
 * on the main thread. onPreRun runs on the calling thread before the work is queued.
 */
public abstract class SimpleTask<T> {
    private volatile boolean cancelled;
    private volatile android.os.AsyncTask.Status status = android.os.AsyncTask.Status.PENDING;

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

    public android.os.AsyncTask.Status getStatus() {
        return status;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public SimpleTask<T> execute() {
        return executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
    }

    public SimpleTask<T> start() {
        return execute();
    }

    public SimpleTask<T> executeOnExecutor(Executor executor) {
        status = android.os.AsyncTask.Status.RUNNING;
        onPreRun();
        executor.execute(() -> {
            if (cancelled) {
                return;
            }
            final T result = compute();
            MainThreadHandler.getMainHandler().post(() -> {
                status = android.os.AsyncTask.Status.FINISHED;
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
        return this;
    }
}
