/*
 * Shared failure callback used by AsyncCall.onSuccess: in debug mode it prints the stack trace,
 * otherwise it passes the throwable to Logger.error with the "Source" tag and a "request fail"
 * message. It returns Unit and rethrows nothing, so the failure ends here.
 */
package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;

import com.xiaomi.core.log.Logger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ErrorLogger extends Lambda implements Function1 {
    
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        handle((Throwable) p1);
        return Unit.INSTANCE;
    }

    public final void handle(@NonNull Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "it");
        if (Debug.accessor.isDebug()) {
            throwable.printStackTrace();
        } else {
            Logger.error("Source", "request fail", throwable);
        }

    }
}
