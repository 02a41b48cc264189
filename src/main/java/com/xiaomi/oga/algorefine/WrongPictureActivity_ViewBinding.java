/*
 * Connects WrongPictureActivity to its layout in the ButterKnife style. The constructor finds five
 * views by id, stores them in the activity's fields and gives the OK, cancel and close views
 * debouncing listeners that call the matching activity methods. unbind undoes both steps, and it
 * may run only once.
 */
package com.xiaomi.oga.algorefine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class WrongPictureActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind then sees null and throws.
     */
    private WrongPictureActivity target;

    /**
     * The clicked views are kept here so unbind can still detach their listeners after the
     * activity's fields have been cleared.
     */
    private View btnOkView;
    private View txCancelView;
    private View btnCloseView;

    @UiThread
    public WrongPictureActivity_ViewBinding(WrongPictureActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the source or the view has
        // another type. The quoted text names the field in that error.
        target.mUserExperimentCheck = Utils.findRequiredViewAsType(source, R.id.user_experiment_check, "field 'mUserExperimentCheck'", CheckBox.class);
        target.mUserExperimentText = Utils.findRequiredViewAsType(source, R.id.user_experiment_text, "field 'mUserExperimentText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onBtnOkClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        btnOkView = view;
        // A DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so one fast double tap calls onBtnOkClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnOkClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tx_cancel, "field 'mBtnCancel' and method 'onBtnCancelClick'");
        target.mBtnCancel = Utils.castView(view, R.id.tx_cancel, "field 'mBtnCancel'", TextView.class);
        txCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onBtnCloseClick'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnCloseClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WrongPictureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserExperimentCheck = null;
        target.mUserExperimentText = null;
        target.mBtnOk = null;
        target.mBtnCancel = null;
        target.mBtnClose = null;

        // Each listener captures target, so removing it stops the views from keeping the activity
        // reachable after unbind.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        txCancelView.setOnClickListener(null);
        txCancelView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
    }
}
