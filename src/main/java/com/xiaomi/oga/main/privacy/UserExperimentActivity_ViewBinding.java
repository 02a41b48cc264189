/*
 * Wires UserExperimentActivity's back button and title view from a root view, and undoes that
 * wiring. The constructor looks each view up by id, stores it in the activity's fields, and routes
 * back-button clicks through a debouncing listener to onBtnBackClick. unbind clears those fields
 * and the listener, and may run only once.
 */
package com.xiaomi.oga.main.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class UserExperimentActivity_ViewBinding implements Unbinder {
    private UserExperimentActivity target;

    private View btnBackView;

    @UiThread
    public UserExperimentActivity_ViewBinding(final UserExperimentActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBtnBackClick'");
        target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        // Kept so unbind can detach the listener after the activity's field has been cleared.
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBackClick();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserExperimentActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.title = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
