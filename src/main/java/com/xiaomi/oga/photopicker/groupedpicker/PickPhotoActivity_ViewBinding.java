/*
 * Butter Knife binding for PickPhotoActivity. The constructor finds each required view in the
 * source, casts it into the activity's fields, and attaches debounced click listeners that call
 * onBtnBack, onBtnOk and onBtnCancel. It keeps the three clickable views so unbind can detach
 * their listeners. unbind also clears the activity fields and its own references. A second unbind
 * throws IllegalStateException, because target is nulled on the first.
 */
package com.xiaomi.oga.photopicker.groupedpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.BaseViewPager;

public class PickPhotoActivity_ViewBinding implements Unbinder {
  private PickPhotoActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnBackView;

  private View btnOkView;

  private View cancelView;

  @UiThread
  public PickPhotoActivity_ViewBinding(PickPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBtnBack'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", TextView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onBtnOk'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnOk();
      }
    });
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", BaseViewPager.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNetworkWarningText = Utils.findRequiredViewAsType(source, R.id.network_warning, "field 'mNetworkWarningText'", TextView.class);
    // tx_cancel binds only a click method, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tx_cancel, "method 'onBtnCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnOk = null;
    target.mBottomBar = null;
    target.mPager = null;
    target.mTitle = null;
    target.mNetworkWarningText = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
