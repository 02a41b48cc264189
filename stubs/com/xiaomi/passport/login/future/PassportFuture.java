// Part of the passport SDK stand-in: a future that hands itself to its callback on the main thread
// and rethrows the checked failure behind an ExecutionException.
package com.xiaomi.passport.login.future;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.sdk.account.exception.IllegalDeviceIdException;
import com.xiaomi.sdk.account.exception.NeedNotificationException;
import com.xiaomi.sdk.account.exception.UserNotExistException;
import com.xiaomi.sdk.account.exception.WrongPasswordException;
import com.xiaomi.sdk.request.AccessDeniedException;
import com.xiaomi.sdk.request.InvalidResponseException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class PassportFuture<T> extends FutureTask<T> {
    private final Runnable onDone;

    protected PassportFuture(Callable<T> work, Runnable onDone) {
        super(work);
        this.onDone = onDone;
    }

    @Override
    protected void done() {
        if (onDone != null && !isCancelled()) {
            new Handler(Looper.getMainLooper()).post(onDone);
        }
    }

    public void handleException(ExecutionException e) throws IOException, UserNotExistException,
            InvalidResponseException, AccessDeniedException, WrongPasswordException, NeedNotificationException,
            IllegalDeviceIdException, RemoteException {
        Throwable cause = e.getCause();
        if (cause instanceof IOException) throw (IOException) cause;
        if (cause instanceof UserNotExistException) throw (UserNotExistException) cause;
        if (cause instanceof InvalidResponseException) throw (InvalidResponseException) cause;
        if (cause instanceof AccessDeniedException) throw (AccessDeniedException) cause;
        if (cause instanceof WrongPasswordException) throw (WrongPasswordException) cause;
        if (cause instanceof NeedNotificationException) throw (NeedNotificationException) cause;
        if (cause instanceof IllegalDeviceIdException) throw (IllegalDeviceIdException) cause;
        throw new RemoteException(String.valueOf(cause));
    }
}
