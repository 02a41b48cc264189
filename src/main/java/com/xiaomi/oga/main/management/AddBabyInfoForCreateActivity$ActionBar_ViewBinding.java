/*
 * Wires AddBabyInfoForCreateActivity.ActionBar to its layout with ButterKnife. The constructor
 * looks up the back button, title and right-hand text and stores them into the target. It attaches
 * debounced click listeners that call onBtnBackClick and onLogoutClick. unbind reverses this and
 * may run only once.
 */
package com.xiaomi.oga.main.management;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class AddBabyInfoForCreateActivity$ActionBar_ViewBinding implements Unbinder {
  private AddBabyInfoForCreateActivity.ActionBar target;

  private View viewBtnBack;

  private View viewTxCancel;

  @UiThread
  public AddBabyInfoForCreateActivity$ActionBar_ViewBinding(AddBabyInfoForCreateActivity.ActionBar target, View source) {
    this.target = target;

    View view;
    // The view is kept in viewBtnBack so unbind can remove its listener after the target field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    // The title has no click handler, so it is only looked up and cast.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tx_cancel, "field 'rightText' and method 'onLogoutClick'");
    target.rightText = Utils.castView(view, R.id.tx_cancel, "field 'rightText'", TextView.class);
    viewTxCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBabyInfoForCreateActivity.ActionBar target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;
    target.rightText = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTxCancel.setOnClickListener(null);
    viewTxCancel = null;
  }
}
