package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each callback only shows a short toast (duration 0) naming the callback. No result is passed on.
 */
public class TencentLoginListener implements IUiListener {

    private final Activity activity;

    public TencentLoginListener(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    @Override
    public void onComplete(Object value) {
        Toast.makeText((Context) this.activity, "onComplete", 0).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText((Context) this.activity, "onError", 0).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText((Context) this.activity, "onCancel", 0).show();
    }
}
