/*
 * Supplies the ComponentName targets for adding an account, logging in and showing notifications,
 * each bound to the context given at construction. Add-account and login both point at
 * AddAccountActivity, so both flows open the same screen, while notifications go to
 * NotificationActivity.
 */
package com.xiaomi.passport.ui.internal;

import android.content.ComponentName;
import android.content.Context;
import android.support.annotation.NonNull;

import com.xiaomi.passport.config.ComponentProvider;
import com.xiaomi.passport.ui.NotificationActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityComponentProvider implements ComponentProvider {
    
    private final Context context;

    @NonNull
    @Override
    public ComponentName getAddAccountComponent() {
        return new ComponentName(this.context, AddAccountActivity.class);
    }

    @NonNull
    @Override
    public ComponentName getLoginComponent() {
        // Same target as getAddAccountComponent, so login and add-account share one activity.
        return new ComponentName(this.context, AddAccountActivity.class);
    }

    @NonNull
    @Override
    public ComponentName getNotificationComponent() {
        return new ComponentName(this.context, NotificationActivity.class);
    }

    public ActivityComponentProvider(@NonNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }
}
