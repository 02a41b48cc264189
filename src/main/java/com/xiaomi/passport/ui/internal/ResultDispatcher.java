/*
 * Turns the two subscriber callbacks into the single CallResult callback that AsyncCall.dispatch
 * expects: a Success sends its value to success, a Failure sends its error to fail.
 */
package com.xiaomi.passport.ui.internal;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class ResultDispatcher extends Lambda implements Function1 {
    
    final Function1 success;
    final Function1 fail;

    ResultDispatcher(Function1 success, Function1 fail) {
        super(1);
        this.success = success;
        this.fail = fail;
    }

    @Override
    public Object invoke(Object p1) {
        onResult((CallResult) p1);
        return Unit.INSTANCE;
    }

    public final void onResult(CallResult result) {
        Intrinsics.checkParameterIsNotNull(result, "it");
        if ((result instanceof CallResult.Success)) {
            Object value = result.getValue();
            // A null value or error throws NullPointerException through Intrinsics instead of
            // reaching a callback.
            if (value == null) {
                Intrinsics.throwNpe();
            }
            this.success.invoke(value);
        } else if ((result instanceof CallResult.Failure)) {
            Object error = result.getError();
            if (error == null) {
                Intrinsics.throwNpe();
            }
            this.fail.invoke(error);
        }
    }
}
