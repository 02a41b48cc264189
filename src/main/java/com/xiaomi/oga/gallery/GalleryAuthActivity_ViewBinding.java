/*
 * Connects the close button and the pager from the inflated layout to the activity's fields, and
 * routes clicks on the close button to onBackClick through a debouncing listener. unbind undoes
 * all of this once and clears the listener it set.
 */
package com.xiaomi.oga.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.CustomViewPager;

public class GalleryAuthActivity_ViewBinding implements Unbinder {
  private GalleryAuthActivity target;

  /**
   * The close button is kept here so that unbind can remove its click listener after the
   * activity's field has been cleared.
   */
  private View viewBtnClose;

  @UiThread
  public GalleryAuthActivity_ViewBinding(final GalleryAuthActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the layout does not contain this id.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onBackClick'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageButton.class);
    viewBtnClose = view;
    // DebouncingOnClickListener ignores a second click that arrives straight after the first, so
    // onBackClick is not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAuthActivity target = this.target;
    // Setting target to null marks the binding as cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;
    target.mPager = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
