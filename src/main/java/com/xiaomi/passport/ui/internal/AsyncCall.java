package com.xiaomi.passport.ui.internal;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import d.c.a.b_2;
import d.c.b.c_2;
import d.e_2;

/**
 * A deferred computation: nothing runs until onSuccess or subscribe is called, and every
 * subscription calls compute again.
 */
public abstract class AsyncCall<V> {
    public static final AsyncCallFactory factory = new AsyncCallFactory(null);

    /**
     * Any throwable thrown here goes to the failure callback instead of to the caller.
     */
    public abstract V compute() throws Throwable;

    // Debug mode runs the call inline, otherwise it goes to the thread pool
    private final void dispatch(final b_2<? super CallResult<V>, e_2> callback) {
        if (Debug.accessor.isDebug()) {
            runSync(callback);
        } else {
            runAsync(callback);
        }
    }

    private final void runSync(b_2<? super CallResult<V>, e_2> callback) {
        // A throwable from the success callback is also caught here, so the callback can run a
        // second time with a failure.
        try {
            V result = compute();
            callback.a(
                new CallResult.Success<V>(result)
            );
        } catch (Throwable e) {
            callback.a(
                new CallResult.Failure<V>(e));
        }
    }

    // Computes on the thread pool and delivers the result on the main thread
    private final void runAsync(final b_2<? super CallResult<V>, e_2> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                // Created on the pool thread but bound explicitly to the main looper, so this
                // thread needs no looper of its own.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                try {
                    final V result = compute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.a(
                                new CallResult.Success<V>(result)
                            );
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.a(
                                new CallResult.Failure<V>(e)
                            );
                        }
                    });
                }
            }
        });
    }

    public final void onSuccess(@NonNull b_2<? super V, e_2> success) {
        c_2.b(success, "success");
        // Failures reach only ErrorLogger, so the caller never sees them.
        subscribe(success, (b_2) ErrorLogger.INSTANCE);
    }

    public final void subscribe(@NonNull b_2<? super V, e_2> success, @NonNull b_2<? super Throwable, e_2> fail) {
        c_2.b(success, "success");
        c_2.b(fail, "fail");
        dispatch((b_2) new ResultDispatcher(success, fail));
    }

    public final <T> AsyncCall<T> map(@NonNull final b_2<? super V, ? extends T> func1) {
        c_2.b(func1, "func1");
        return new AsyncCall<T>() {
            @Override
            public T compute() throws Throwable {
                // func1 runs on the same thread as compute, which is a pool thread outside debug
                // mode. It reruns this call's compute on each run.
                return func1.a(AsyncCall.this.compute());
            }
        };
    }

    public static final class AsyncCallFactory {
        private AsyncCallFactory() {
        }

        public AsyncCallFactory(d.c.b.a_2 marker) {
            this();
        }

        @NonNull
        public final <V> AsyncCall<V> create(@NonNull d.c.a.a_2<? extends V> func) {
            c_2.b(func, "func");
            // Raw cast, because FuncAsyncCall has no type parameter.
            return (AsyncCall) new FuncAsyncCall(func);
        }
    }

}
