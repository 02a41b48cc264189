/*
 * Lazy computation that runs only when subscribed: compute produces the value, subscribe or
 * onSuccess wraps the callbacks in a ResultDispatcher, and dispatch either runs on the calling
 * thread in debug mode or on the AsyncTask thread pool with results posted to the main looper. map
 * returns a new call whose compute calls this one's compute and transforms the value, so a chain
 * of maps runs every step in one compute on one thread, and a throw at any step becomes a single
 * Failure. Each subscribe starts a fresh computation; results are not cached.
 */
package com.xiaomi.passport.ui.internal;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public abstract class AsyncCall<V> {
    public static final AsyncCallFactory factory = new AsyncCallFactory(null);

    /**
     * Whatever this throws is caught by runSync or runAsync and delivered as a CallResult.Failure
     * instead of propagating.
     */
    public abstract V compute() throws Throwable;

    // Debug mode runs the call inline, otherwise it goes to the thread pool
    private final void dispatch(final Function1<? super CallResult<V>, Unit> callback) {
        if (Debug.accessor.isDebug()) {
            runSync(callback);
        } else {
            runAsync(callback);
        }
    }

    /**
     * Runs compute and the callback on the caller's thread, so in debug mode the callback has
     * fired before subscribe returns.
     */
    private final void runSync(Function1<? super CallResult<V>, Unit> callback) {
        try {
            V result = compute();
            callback.invoke(
                new CallResult.Success<V>(result)
            );
        } catch (Throwable e) {
            callback.invoke(
                new CallResult.Failure<V>(e));
        }
    }

    // Computes on the thread pool and delivers the result on the main thread
    private final void runAsync(final Function1<? super CallResult<V>, Unit> callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                // Bound to the main looper, so callbacks run on the main thread whichever pool
                // thread ran compute.
                final Handler mainHandler = new Handler(Looper.getMainLooper());
                try {
                    final V result = compute();
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.invoke(
                                new CallResult.Success<V>(result)
                            );
                        }
                    });
                } catch (final Throwable e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            callback.invoke(
                                new CallResult.Failure<V>(e)
                            );
                        }
                    });
                }
            }
        });
    }

    /**
     * Failures go to ErrorLogger, which prints or logs them and goes no further.
     */
    public final void onSuccess(@NonNull Function1<? super V, Unit> success) {
        Intrinsics.checkParameterIsNotNull(success, "success");
        subscribe(success, ErrorLogger.INSTANCE);
    }

    public final void subscribe(@NonNull Function1<? super V, Unit> success, @NonNull Function1<? super Throwable, Unit> fail) {
        Intrinsics.checkParameterIsNotNull(success, "success");
        Intrinsics.checkParameterIsNotNull(fail, "fail");
        dispatch(new ResultDispatcher(success, fail));
    }

    /**
     * Example: factory.create { 2 }.map { it * 3 } yields 6 only when subscribed; if the inner
     * compute throws, func1 is never called.
     */
    public final <T> AsyncCall<T> map(@NonNull final Function1<? super V, ? extends T> func1) {
        Intrinsics.checkParameterIsNotNull(func1, "func1");
        return new AsyncCall<T>() {
            @Override
            public T compute() throws Throwable {
                return func1.invoke(AsyncCall.this.compute());
            }
        };
    }

    public static final class AsyncCallFactory {
        private AsyncCallFactory() {
        }

        public AsyncCallFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final <V> AsyncCall<V> create(@NonNull Function0<? extends V> func) {
            Intrinsics.checkParameterIsNotNull(func, "func");
            // Returned raw, because FuncAsyncCall has no type parameter.
            return new FuncAsyncCall(func);
        }
    }

}
