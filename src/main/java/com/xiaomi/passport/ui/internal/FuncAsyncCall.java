package com.xiaomi.passport.ui.internal;

import d.c.a.a_2;

/**
 * Each compute calls func again. The class is untyped, so the factory casts it.
 */
public final class FuncAsyncCall extends AsyncCall {
    
    final a_2 func;

    FuncAsyncCall(a_2 func) {
        this.func = func;
    }

    @Override
    public Object compute() throws Throwable {
        return this.func.a();
    }
}
