package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.xiaomi.core.log.Logger;

import d.c.a.b_2;
import d.c.b.c_2;
import d.c.b.d_2;
import d.e_2;

/**
 * Default failure handler for onSuccess. Debug mode prints the stack trace; otherwise it is logged
 * with tag "Source".
 */
final class ErrorLogger extends d_2 implements b_2 {
    
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    ErrorLogger() {
        super(1);
    }

    @Override
    public Object a(Object p1) {
        handle((Throwable) p1);
        return e_2.a;
    }

    public final void handle(@NonNull Throwable throwable) {
        c_2.b(throwable, "it");
        if (Debug.accessor.isDebug()) {
            ThrowableExtension.printStackTrace(throwable);
        } else {
            Logger.error("Source", "request fail", throwable);
        }

    }
}
