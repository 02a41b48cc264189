/*
 * Receives Tencent login callbacks for one activity, which it uses only as the Context for its
 * toasts.
 */
package com.xiaomi.passport.ui.internal;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each callback only shows a short toast naming the callback. No result is passed on.
 */
public class TencentLoginListener implements IUiListener {

    /**
     * Held for the listener's whole life, so the activity stays reachable as long as the listener
     * does.
     */
    private final Activity activity;

    public TencentLoginListener(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
    }

    @Override
    public void onComplete(Object value) {
        Toast.makeText(this.activity, "onComplete", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(this.activity, "onError", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(this.activity, "onCancel", Toast.LENGTH_SHORT).show();
    }
}
