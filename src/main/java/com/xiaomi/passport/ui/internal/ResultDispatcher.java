package com.xiaomi.passport.ui.internal;

import d.c.a.b_2;
import d.c.b.c_2;
import d.c.b.d_2;
import d.e_2;

final class ResultDispatcher extends d_2 implements b_2 {
    
    final b_2 success;
    final b_2 fail;

    ResultDispatcher(b_2 success, b_2 fail) {
        super(1);
        this.success = success;
        this.fail = fail;
    }

    @Override
    public Object a(Object p1) {
        onResult((CallResult) p1);
        return e_2.a;
    }

    /**
     * Success values go to success and Failure errors go to fail. Any other CallResult subtype is
     * ignored without a call.
     */
    public final void onResult(CallResult result) {
        c_2.b(result, "it");
        if ((result instanceof CallResult.Success)) {
            b_2 handler = this.success;
            Object value = result.getValue();
            if (value == null) {
                c_2.a();
            }
            handler.a(value);
        } else if ((result instanceof CallResult.Failure)) {
            b_2 handler = this.fail;
            Object error = result.getError();
            if (error == null) {
                c_2.a();
            }
            handler.a(error);
        }
    }
}
