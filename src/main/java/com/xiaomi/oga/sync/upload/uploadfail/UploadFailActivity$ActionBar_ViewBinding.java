/*
 * Binds the title text and back button inside the action bar view to an
 * UploadFailActivity.ActionBar holder, and routes back-button clicks to its onBtnBackClick. The
 * constructor fails if either view is missing from source. unbind clears both fields and the click
 * listener, and may be called only once.
 */
package com.xiaomi.oga.sync.upload.uploadfail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class UploadFailActivity$ActionBar_ViewBinding implements Unbinder {
  private UploadFailActivity.ActionBar target;

  private View btnBackView;

  @UiThread
  public UploadFailActivity$ActionBar_ViewBinding(final UploadFailActivity.ActionBar target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // Kept so unbind can still detach the click listener after the target's fields have been
    // cleared.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFailActivity.ActionBar target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnBack = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
