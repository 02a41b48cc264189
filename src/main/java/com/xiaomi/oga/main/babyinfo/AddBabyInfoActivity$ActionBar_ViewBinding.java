/*
 * Finds the action bar holder's back button and title inside a given root view and stores them on
 * the holder. Clicks on the back button are sent to onBtnBackClick. unbind clears those references
 * and the listener, and it can run only once.
 */
package com.xiaomi.oga.main.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class AddBabyInfoActivity$ActionBar_ViewBinding implements Unbinder {
  private AddBabyInfoActivity.ActionBar target;

  private View backButtonView;

  @UiThread
  public AddBabyInfoActivity$ActionBar_ViewBinding(final AddBabyInfoActivity.ActionBar target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if btn_back is missing, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // The back button is kept here so unbind can detach its click listener later.
    backButtonView = view;
    // DebouncingOnClickListener drops quick repeated clicks, so a fast double tap does not open
    // the cancel dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBabyInfoActivity.ActionBar target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
