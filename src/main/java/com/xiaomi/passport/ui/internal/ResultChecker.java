package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.internal.entity.SnsAccountParams;

import d.c.a.b_2;
import d.c.b.c_2;
import d.c.b.d_2;

final class ResultChecker extends d_2 implements b_2 {
    
    public static final ResultChecker INSTANCE = new ResultChecker();

    ResultChecker() {
        super(1);
    }

    // Fails the login while pending SNS params are waiting, clearing them on the way
    public final AccountInfo check(@NonNull AccountInfo it) {
        c_2.b(it, "it");
        // The params are read and cleared before throwing, so the next login does not fail on the
        // same params.
        if (SnsLoginHandler.Companion.hasPendingParams()) {
            SnsAccountParams params = SnsLoginHandler.Companion.getPendingParams();
            if (params == null) {
                c_2.a();
            }

            AddAccountException exception = new AddAccountException(params);
            SnsLoginHandler.Companion.clearPendingParams();
            // AddAccountException leaves compute unchecked, and AsyncCall's catch sends it to the
            // failure callback. The throw statement only satisfies the compiler; the return is
            // never reached.
            throw ResultChecker.<RuntimeException>sneakyThrow((Throwable) exception);
        } else {
            return it;
        }
    }

    @Override
    public Object a(Object p1) {
        return check((AccountInfo) p1);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
