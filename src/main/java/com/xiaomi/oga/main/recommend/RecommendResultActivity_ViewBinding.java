/*
 * Binds RecommendResultActivity's title, back button, photo grid, confirm button and select-all
 * label from a root view, and undoes the binding. The constructor looks each view up by id, stores
 * it in the activity's fields, and attaches debouncing click listeners that forward to
 * onBtnBackClick, onBtnOkClick and onSelectAllClick. unbind clears the fields and listeners once;
 * a second call throws.
 */
package com.xiaomi.oga.main.recommend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

public class RecommendResultActivity_ViewBinding implements Unbinder {
    private RecommendResultActivity target;

    /**
     * Clickable views are kept here so their listeners can be detached after the activity's
     * references are nulled.
     */
    private View btnBackView;
    private View btnOkView;
    private View selectAllView;

    @UiThread
    public RecommendResultActivity_ViewBinding(final RecommendResultActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnBackClick();
            }
        });
        // The grid field is resolved from the photo_grid id and must be a
        // StickyGridHeadersGridView.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'gridView'", StickyGridHeadersGridView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClick'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
        btnOkView = view;
        // Confirm taps reach onBtnOkClick, which chooses between the add dialog and the quit
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnOkClick();
            }
        });
        // The select-all control is a TextView bound to the select_all id; its clicks toggle the
        // whole selection.
        view = Utils.findRequiredView(source, R.id.select_all, "field 'btnSelectAll' and method 'onSelectAllClick'");
        target.btnSelectAll = Utils.castView(view, R.id.select_all, "field 'btnSelectAll'", TextView.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectAllClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.btnBack = null;
        target.gridView = null;
        target.btnOk = null;
        target.btnSelectAll = null;

        // Each stored view's listener is removed before its reference is dropped.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
