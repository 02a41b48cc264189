// Stand-in for the passport SDK's environment (the app context it works in).
package com.xiaomi.passport;

import android.content.Context;

public class c_2 {
    public final Context context;

    public c_2(Context context) {
        this.context = context.getApplicationContext();
    }
}
