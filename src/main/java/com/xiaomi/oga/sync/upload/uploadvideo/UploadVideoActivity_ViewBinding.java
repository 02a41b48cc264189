/*
 * Connects UploadVideoActivity's annotated fields to views found in the source view. It also
 * attaches debouncing click listeners that forward to onBtnListClick, onBtnCancelClick and
 * onBtnOkClick. unbind reverses this: it nulls the fields, detaches the listeners and refuses a
 * second call.
 */
package com.xiaomi.oga.sync.upload.uploadvideo;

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
import com.xiaomi.oga.widget.CustomViewPager;

public class UploadVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private UploadVideoActivity target;

  /**
   * Keeps the btn_back view so unbind can remove its click listener after the activity field is
   * gone.
   */
  private View view2131493082;

  /**
   * Keeps the btn_cancel view for the same reason.
   */
  private View view2131493088;

  /**
   * Keeps the btn_ok view for the same reason.
   */
  private View view2131493151;

  @UiThread
  public UploadVideoActivity_ViewBinding(final UploadVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing. The description string names the field and
    // method in that error, and castView uses its own string for a wrong type.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnAlbumList' and method 'onBtnListClick'");
    target.btnAlbumList = Utils.castView(view, R.id.btn_back, "field 'btnAlbumList'", TextView.class);
    view2131493082 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnListClick();
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onBtnCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", ImageButton.class);
    view2131493088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
    target.warningText = Utils.findRequiredViewAsType(source, R.id.warning_text, "field 'warningText'", TextView.class);
    target.networkWarningText = Utils.findRequiredViewAsType(source, R.id.network_warning, "field 'networkWarningText'", TextView.class);
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mainPager'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131493151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadVideoActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAlbumList = null;
    target.title = null;
    target.btnCancel = null;
    target.warningText = null;
    target.networkWarningText = null;
    target.mainPager = null;
    target.btnOk = null;

    // Listeners are removed from the kept views, so they no longer hold the activity.
    view2131493082.setOnClickListener(null);
    view2131493082 = null;
    view2131493088.setOnClickListener(null);
    view2131493088 = null;
    view2131493151.setOnClickListener(null);
    view2131493151 = null;
  }
}
