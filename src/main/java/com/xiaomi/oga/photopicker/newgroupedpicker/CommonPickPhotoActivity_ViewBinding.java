/*
 * Connects CommonPickPhotoActivity's annotated fields and click handlers to views in the source
 * layout. The constructor looks up each required view by id, casts it to the field's type, and
 * sends clicks on the back and OK buttons to onBtnBack and onBtnOk through debouncing listeners.
 * It keeps the two clickable views so that unbind can detach their listeners and null every field,
 * leaving the binding unusable.
 */
package com.xiaomi.oga.photopicker.newgroupedpicker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.BaseViewPager;

public class CommonPickPhotoActivity_ViewBinding implements Unbinder {
  private CommonPickPhotoActivity target;

  private View btnBackView;

  private View btnOkView;

  @UiThread
  public CommonPickPhotoActivity_ViewBinding(final CommonPickPhotoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method that need the view, for use in the
    // error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBtnBack'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener drops repeated taps that come in quick succession before calling the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onBtnOk'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnOk();
      }
    });
    // These four views only fill fields and have no click handlers.
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", BaseViewPager.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mNetworkWarningText = Utils.findRequiredViewAsType(source, R.id.network_warning, "field 'mNetworkWarningText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPickPhotoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnOk = null;
    target.mBottomBar = null;
    target.mPager = null;
    target.mTitle = null;
    target.mNetworkWarningText = null;

    // Detaches the listeners so that the views no longer refer to the activity through the
    // handlers.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
