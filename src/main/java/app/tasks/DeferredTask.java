/*
 * A one-shot asynchronous result that completes exactly once with a value, an error or
 * cancellation, and then runs its queued continuations. Work is started by call or
 * callWithCancellation, or a task is handed out through a CompletionSource; continueWith and its
 * variants chain follow-up work that runs on an executor and completes a new task. All state sits
 * behind one lock object, and each trySet method marks completion and drains the continuation list
 * while holding it. So a continuation is either queued before completion or run at once. An error
 * that no caller reads through getError may be registered for a static unobserved-error listener.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class DeferredTask<TResult> {
    public static interface UnobservedErrorListener {
        public void onUnobservedError(final DeferredTask<?> t, UnobservedError e);
    }
    /**
     * Static and volatile, so a handler set on one thread is seen by trySetError on any other;
     * while it is null, no ErrorRegistration is ever made.
     */
    private static volatile UnobservedErrorListener unobservedErrorHandler;

    public static UnobservedErrorListener getUnobservedErrorHandler() {
        return unobservedErrorHandler;
    }

    public static void setUnobservedErrorHandler(UnobservedErrorListener eh) {
        unobservedErrorHandler = eh;
    }

    /**
     * background and ui are public for callers; defaultExecutor is the one continueWith and
     * continueWithTask use.
     */
    public final static ExecutorService backgroundExecutor = ThreadPools.background();
    private static final Executor defaultExecutor = ThreadPools.defaultExecutor();
    public final static Executor uiExecutor = MainThreadExecutors.ui();

    /**
     * Shared tasks, already complete, that forResult returns for null and Boolean values instead
     * of allocating new ones.
     */
    private static DeferredTask<?> nullResult = new DeferredTask<>((Object) null);
    private static DeferredTask<Boolean> trueResult = new DeferredTask<>(Boolean.TRUE);
    private static DeferredTask<Boolean> falseResult = new DeferredTask<>(Boolean.FALSE);
    /**
     * A primitive true matches the boolean constructor without boxing, so this instance is
     * cancelled; Boolean.TRUE above matches the generic constructor and becomes a result.
     */
    private static DeferredTask<?> cancelledResult = new DeferredTask<>(true);

    /**
     * Guards every field below, and is the monitor that the trySet methods signal with notifyAll.
     */
    private final Object lock = new Object();
    private boolean completed;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    /**
     * False while an error is stored that nobody has read through getError; trySetError uses it to
     * decide whether to register the error.
     */
    private boolean errorObserved;
    /**
     * Callbacks queued before completion; runContinuations sets it to null once drained, and
     * nothing is added afterwards because completed is already true.
     */
    private List<Continuation<TResult, Void>> continuations;
    /**
     * Non-null only while an unread error is registered for reporting; getError clears it.
     */
    private ErrorRegistration errorRegistration;

    /**
     * Creates a pending task with no outcome; because it is package-private, code outside
     * app.tasks cannot create an incomplete task directly.
     */
    DeferredTask() {
        continuations = new ArrayList<>();
    }

    /**
     * Used for the cached null and Boolean instances, which complete during construction.
     */
    private DeferredTask(TResult result) {
        continuations = new ArrayList<>();
        trySetResult(result);
    }

    /**
     * Only cancelledResult uses this constructor; false would complete the task with a null
     * result.
     */
    private DeferredTask(boolean cancelled) {
        continuations = new ArrayList<>();
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * Goes through getError, so checking isFaulted also marks the error as observed and drops its
     * registration.
     */
    public boolean isFaulted() {
        synchronized (lock) {
            return getError() != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            if (error != null) {
                errorObserved = true;

                // Error has been observed and should no longer be reported as an unobserved error.
                if (errorRegistration != null) {
                    errorRegistration.unregister();
                    errorRegistration = null;
                }
            }

            return error;
        }
    }

    /**
     * null and Boolean values return the shared cached tasks, so forResult(true) called twice
     * yields the same instance; any other value gets a new completed task.
     */
    @SuppressWarnings("unchecked")
    public static <TResult> DeferredTask<TResult> forResult(TResult value) {
        if (value == null) {
            return (DeferredTask<TResult>) nullResult;
        }
        else if (value instanceof Boolean) {
            return (Boolean) value ? (DeferredTask<TResult>) trueResult : (DeferredTask<TResult>) falseResult;
        }

        CompletionSource<TResult> source = new CompletionSource<>();
        source.trySetResult(value);
        return source.getTask();
    }

    public static <TResult> DeferredTask<TResult> forError(Exception error) {
        CompletionSource<TResult> source = new CompletionSource<>();
        source.trySetError(error);
        return source.getTask();
    }

    /**
     * Passes no token, so the callable runs whenever the executor runs the runnable.
     */
    public static <TResult> DeferredTask<TResult> call(Callable<TResult> callable, Executor executor) {
        return callWithCancellation(callable, executor, null);
    }

    /**
     * The token is checked only when the runnable starts. A CancellationException from the
     * callable ends the task as cancelled, and any other Exception leaves it faulted.
     */
    public static <TResult> DeferredTask<TResult> callWithCancellation(final Callable<TResult> callable, Executor executor, final CancellationToken cancellationToken) {
        final CompletionSource<TResult> source = new CompletionSource<>();

        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        source.trySetCancelled();
                    } else {
                        try {
                            source.trySetResult(callable.call());
                        } catch (CancellationException e) {
                            source.trySetCancelled();
                        } catch (Exception e) {
                            source.trySetError(e);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If the executor refuses the runnable, the task faults with that exception wrapped in
            // WrappedTaskException, and the exception does not reach the caller.
            source.trySetError(new WrappedTaskException(e));
        }

        return source.getTask();
    }

    /**
     * The completion check and the enqueue share the lock that the trySet methods hold while
     * draining continuations. So the callback is either queued before completion and later run by
     * runContinuations, or the task is already done and it runs here; it cannot be lost between
     * the two.
     */
    public <TContinuationResult> DeferredTask<TContinuationResult> continueWithCancellable(final Continuation<TResult, TContinuationResult> continuation, final Executor executor, final CancellationToken cancellationToken) {
        final CompletionSource<TContinuationResult> source = new CompletionSource<>();

        boolean completed;
        synchronized (lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(DeferredTask<TResult> task) {
                        runContinuation(source,continuation, task, executor, cancellationToken);
                        return null;
                    }
                });
            }
        }
        // Runs outside the lock; runContinuation only hands the work to the executor.
        if (completed) {
            runContinuation(source, continuation, this, executor, cancellationToken);
        }

        return source.getTask();
    }

    /**
     * Uses the default executor and no cancellation token.
     */
    public <TContinuationResult> DeferredTask<TContinuationResult> continueWith(final Continuation<TResult, TContinuationResult> continuation) {
        return continueWithCancellable(continuation,defaultExecutor,null);
    }

    /**
     * Same queue-or-run logic as continueWithCancellable, but the continuation returns a task, and
     * the returned task completes with that inner task's outcome rather than holding the inner
     * task.
     */
    public <TContinuationResult> DeferredTask<TContinuationResult> continueWithTaskCancellable(final Continuation<TResult, DeferredTask<TContinuationResult>> continuation, final Executor executor, final CancellationToken cancellationToken) {
        final CompletionSource<TContinuationResult> source = new CompletionSource<>();

        boolean completed;
        synchronized (lock) {
            completed = this.isCompleted();
            if (!completed) {
                this.continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(DeferredTask<TResult> task) {
                        runTaskContinuation(source, continuation, task, executor, cancellationToken);
                        return null;
                    }
                });

            }
        }
        if (completed) {
            runTaskContinuation(source, continuation, this, executor, cancellationToken);
        }

        return source.getTask();
    }

    public <TContinuationResult> DeferredTask<TContinuationResult> continueWithTask(final Continuation<TResult, DeferredTask<TContinuationResult>> continuation) {
        return continueWithTaskCancellable(continuation,defaultExecutor,null);
    }

    /**
     * The token is checked when the submitted runnable starts. The continuation's return value, a
     * CancellationException or any other Exception becomes the result, cancellation or error of
     * source.
     */
    private static <TContinuationResult, TResult> void runContinuation(final CompletionSource<TContinuationResult> source, final Continuation<TResult, TContinuationResult> continuation, final DeferredTask<TResult> task, Executor executor, final CancellationToken cancellationToken) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        source.trySetCancelled();
                        return;
                    }

                    try {
                        TContinuationResult result = continuation.then(task);
                        source.trySetResult(result);
                    } catch (CancellationException e) {
                        source.trySetCancelled();
                    } catch (Exception e) {
                        source.trySetError(e);
                    }
                }
            });
        }
        catch (Exception e) {
            source.trySetError(new WrappedTaskException(e));
        }
    }

    private static <TContinuationResult, TResult> void runTaskContinuation(final CompletionSource<TContinuationResult> source, final Continuation<TResult, DeferredTask<TContinuationResult>> continuation, final DeferredTask<TResult> task, Executor executor, final CancellationToken cancellationToken) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                        source.trySetCancelled();
                        return;
                    }

                    try {
                        DeferredTask<TContinuationResult> result = continuation.then(task);
                        // A null inner task counts as a null result, not as an error.
                        if (result == null) {
                            source.trySetResult(null);
                        } else {
                            // Copies the inner task's outcome onto source when it finishes. The
                            // token is checked again at that point, so cancellation requested
                            // while the inner task ran wins over its result.
                            result.continueWith(new Continuation<TContinuationResult, Void>() {
                                @Override
                                public Void then(DeferredTask<TContinuationResult> task) {
                                    if (cancellationToken != null && cancellationToken.isCancellationRequested()) {
                                        source.trySetCancelled();
                                        return null;
                                    }

                                    if (task.isCancelled()) {
                                        source.trySetCancelled();
                                    } else if (task.isFaulted()) {
                                        // Uses getError, so passing the error on also marks it as
                                        // observed on the inner task.
                                        source.trySetError(task.getError());
                                    } else {
                                        source.trySetResult(task.getResult());
                                    }
                                    return null;
                                }
                            });
                        }
                    } catch (CancellationException e) {
                        source.trySetCancelled();
                    } catch (Exception e) {
                        source.trySetError(e);
                    }
                }
            });
        }
        catch (Exception e) {
            source.trySetError(new WrappedTaskException(e));
        }
    }

    /**
     * Called only from the trySet methods, which already hold the lock; each queued callback here
     * only submits work to an executor. A checked exception is rethrown as RuntimeException, and
     * any exception ends the loop and leaves the trySet call, although completed is already set.
     */
    private void runContinuations() {
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                }
                catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            continuations = null;
        }
    }

    /**
     * Returns false and changes nothing once the task is completed, so whichever of
     * trySetCancelled, trySetResult or trySetError runs first decides the outcome.
     */
    boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            cancelled = true;
            // Wakes threads waiting on lock before the continuations run.
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    /**
     * Follows the same once-only rule; a null result is allowed and still completes the task.
     */
    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.result = result;
            lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    boolean trySetError(Exception error) {
        synchronized (lock) {
            if (completed) {
                return false;
            }

            completed = true;
            this.error = error;
            // Reset before the continuations run: if one reads getError on the calling thread, for
            // example through an executor that runs work in place, the flag becomes true and no
            // registration is made below.
            this.errorObserved = false;
            lock.notifyAll();
            runContinuations();

            // An unread error is registered only when a listener is installed; a later getError
            // removes the registration.
            if (!errorObserved && getUnobservedErrorHandler() != null) {
                this.errorRegistration = new ErrorRegistration(this);
            }

            return true;
        }
    }
}
