/*
 * Binds a HybridActivity.ActionBar holder to a view tree for ButterKnife. The constructor looks up
 * the title and back button, fills the holder's fields and sends back-button clicks to
 * onBtnBackClick. unbind clears all of these again.
 */
package com.xiaomi.oga.hybrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class HybridActivity$ActionBar_ViewBinding implements Unbinder {
  private HybridActivity.ActionBar target;

  private View btnBackView;

  @UiThread
  public HybridActivity$ActionBar_ViewBinding(HybridActivity.ActionBar target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from source, naming the field or method in
    // the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // Kept only so unbind can detach the click listener.
    btnBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap runs onBtnBackClick once.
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
    HybridActivity.ActionBar target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnBack = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
