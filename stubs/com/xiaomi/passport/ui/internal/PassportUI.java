// Stand-in for the passport UI's entry point: init sets up the SDK and the screens it opens.
package com.xiaomi.passport.ui.internal;

import android.app.Application;
import android.content.Context;

import com.xiaomi.passport.config.ComponentProvider;
import com.xiaomi.sdk.account.SdkInitializer;

public final class PassportUI {
    public static final PassportUI INSTANCE = new PassportUI();

    public void init(Context context) {
        SdkInitializer.init((Application) context.getApplicationContext());
        ComponentProvider.Holder.current = new ActivityComponentProvider(context.getApplicationContext());
    }
}
