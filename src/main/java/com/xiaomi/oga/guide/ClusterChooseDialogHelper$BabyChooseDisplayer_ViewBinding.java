/*
 * Binds a BabyChooseDisplayer to the inflated dialog layout. The two button views become the
 * fields onOK and onCancel and get debouncing listeners that call the methods of the same names
 * with the clicked view. Five display views are only assigned. unbind clears every field and both
 * listeners, and calling it again throws.
 */
package com.xiaomi.oga.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.SquareImageView;

public class ClusterChooseDialogHelper$BabyChooseDisplayer_ViewBinding implements Unbinder {
    private ClusterChooseDialogHelper.BabyChooseDisplayer target;

    private View btnLeftView;
    private View btnRightView;

    @UiThread
    public ClusterChooseDialogHelper$BabyChooseDisplayer_ViewBinding(ClusterChooseDialogHelper.BabyChooseDisplayer target,
                                                                     View source) {
        this.target = target;

        View view;
        // The same view serves as the field and as the click source, so a layout without btn_left
        // fails here, before any listener is set.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'onOK' and method 'onOK'");
        target.onOK = view;
        btnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view to onOK. The displayer's handler then dismisses its
                // dialog and calls its callback.
                target.onOK(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'onCancel' and method 'onCancel'");
        target.onCancel = view;
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel(v);
            }
        });
        // These views are only assigned to fields. They have no listeners, so unbind does not need
        // to keep references to them.
        target.leftTxtView = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'leftTxtView'", TextView.class);
        target.rightTxtView = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'rightTxtView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SquareImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.titles, "field 'title'", TextView.class);
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClusterChooseDialogHelper.BabyChooseDisplayer target = this.target;
        // Guards against a second unbind, since this.target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.onOK = null;
        target.onCancel = null;
        target.leftTxtView = null;
        target.rightTxtView = null;
        target.imageView = null;
        target.title = null;
        target.iconImageView = null;

        // Listeners are detached through the saved views, because the displayer's own button
        // fields are already null by this point.
        btnLeftView.setOnClickListener(null);
        btnLeftView = null;
        btnRightView.setOnClickListener(null);
        btnRightView = null;
    }
}
