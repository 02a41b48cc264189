/*
 * AsyncCall whose value comes from the stored no-argument function, called again on every compute,
 * so each subscription invokes it anew.
 */
package com.xiaomi.passport.ui.internal;

import kotlin.jvm.functions.Function0;

public final class FuncAsyncCall extends AsyncCall {
    
    final Function0 func;

    FuncAsyncCall(Function0 func) {
        this.func = func;
    }

    @Override
    public Object compute() throws Throwable {
        return this.func.invoke();
    }
}
