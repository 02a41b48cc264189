// Stand-in for the passport SDK's client future (get() and a(), which waits and gives null on failure).
package com.xiaomi.passport.d;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class c_2<T> extends FutureTask<T> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public c_2(Callable<T> work) {
        super(work);
    }

    public static <T> c_2<T> submit(Callable<T> work) {
        c_2<T> future = new c_2<>(work);
        EXECUTOR.execute(future);
        return future;
    }

    public T a() {
        try {
            return get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }
}
