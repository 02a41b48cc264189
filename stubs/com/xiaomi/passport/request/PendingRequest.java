// Stand-in for the passport SDK's pending request: a background request whose callback runs on the
// main thread.
package com.xiaomi.passport.request;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.passport.utils.ExecutorHolder;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class PendingRequest<T> extends FutureTask<T> {
    private final Runnable onDone;

    PendingRequest(Callable<T> work, Runnable onDone) {
        super(work);
        this.onDone = onDone;
    }

    static <T> PendingRequest<T> start(Callable<T> work, java.util.function.Consumer<PendingRequest<T>> onDone) {
        final PendingRequest<T>[] self = new PendingRequest[1];
        self[0] = new PendingRequest<>(work, () -> onDone.accept(self[0]));
        ExecutorHolder.getExecutor().execute(self[0]);
        return self[0];
    }

    @Override
    protected void done() {
        if (!isCancelled()) {
            new Handler(Looper.getMainLooper()).post(onDone);
        }
    }

    T value() {
        try {
            return get();
        } catch (Exception e) {
            return null;
        }
    }
}
