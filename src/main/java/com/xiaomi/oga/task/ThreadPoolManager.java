/*
 * Holds process-wide executors that are created when the class loads and are never shut down here.
 * It also holds one TaskExecutor, which is created on first request.
 */
package com.xiaomi.oga.task;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
    /**
     * Sizes cpuExecutor: on an 8-core device the pool gets 9 threads.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The cached pool starts threads as needed with no upper bound and reuses idle ones;
     * SimpleTask.execute runs its work here.
     */
    private static final ExecutorService defaultExecutor = Executors.newCachedThreadPool();
    private static final ExecutorService cpuExecutor = Executors.newFixedThreadPool(CPU_COUNT + 1);
    /**
     * The io pool has 2 threads and the fixed pool has 4; extra tasks wait in the queue until a
     * thread frees up.
     */
    private static final ExecutorService ioExecutor = Executors.newFixedThreadPool(2);
    private static final ExecutorService fixedExecutor = Executors.newFixedThreadPool(4);
    private static TaskExecutor taskExecutor;

    /**
     * One background thread that runs tasks in order, now or after a delay.
     */
    public static class TaskExecutor implements Executor {
        private final Handler handler;

        TaskExecutor() {
            // The thread is started before getLooper is called, because HandlerThread only gives a
            // looper once it is running. Nothing here ever quits the thread, so it lasts as long
            // as the process.
            HandlerThread thread = new HandlerThread("oga-task");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        @Override
        public void execute(Runnable runnable) {
            // Runnables run one at a time on the task thread, in the order they were posted.
            handler.post(runnable);
        }

        public void postDelayed(Runnable runnable, long delayMillis) {
            handler.postDelayed(runnable, delayMillis);
        }

        public void removeCallback(Runnable runnable) {
            // Removes only pending posts of this exact runnable, delayed ones included; a runnable
            // that is already running is not stopped.
            handler.removeCallbacks(runnable);
        }
    }

    public static ExecutorService getDefaultExecutor() {
        return defaultExecutor;
    }

    public static ExecutorService getCpuExecutor() {
        return cpuExecutor;
    }

    public static ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    /**
     * Returned as a plain Executor, so this getter offers no shutdown method.
     */
    public static Executor getFixedExecutor() {
        return fixedExecutor;
    }

    /**
     * Synchronized, so two threads making the first call at the same time still create only one
     * thread.
     */
    public static synchronized TaskExecutor getTaskExecutor() {
        if (taskExecutor == null) {
            taskExecutor = new TaskExecutor();
        }
        return taskExecutor;
    }
}
