/*
 * Final step of AccountLogin.login's chain: passes the AccountInfo through unchanged unless
 * SnsLoginHandler reports stored bind parameters, in which case it clears them and throws
 * AddAccountException carrying them. Because this runs inside the AsyncCall computation, the throw
 * reaches the subscriber as a Failure.
 */
package com.xiaomi.passport.ui.internal;

import android.support.annotation.NonNull;

import com.xiaomi.core.account.data.AccountInfo;
import com.xiaomi.passport.snscorelib.core.params.SnsAccountParams;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResultChecker extends Lambda implements Function1 {
    
    public static final ResultChecker INSTANCE = new ResultChecker();

    ResultChecker() {
        super(1);
    }

    // Fails the login while pending SNS params are waiting, clearing them on the way
    public final AccountInfo check(@NonNull AccountInfo it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        if (SnsLoginHandler.Companion.hasSnsBindParameter()) {
            SnsAccountParams params = SnsLoginHandler.Companion.getSnsBindParameter();
            // hasSnsBindParameter has just returned true, so a null here throws
            // NullPointerException through Intrinsics.
            if (params == null) {
                Intrinsics.throwNpe();
            }

            AddAccountException exception = new AddAccountException(params);
            // Clearing before the throw lets the next login succeed when no new parameters have
            // been stored.
            SnsLoginHandler.Companion.clearSnsBindParameter();
            throw ResultChecker.<RuntimeException>sneakyThrow(exception);
        } else {
            return it;
        }
    }

    @Override
    public Object invoke(Object p1) {
        return check((AccountInfo) p1);
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable leaves unchanged even if checked;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
