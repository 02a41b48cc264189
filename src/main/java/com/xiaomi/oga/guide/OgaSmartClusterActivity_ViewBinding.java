/*
 * Binds OgaSmartClusterActivity's title bar, grid and confirm views from a root view and sends
 * confirm clicks to onConfirmClick through a debouncing listener. The confirm view is kept so
 * unbind can detach its listener. unbind clears the activity's view fields and throws if called
 * twice.
 */
package com.xiaomi.oga.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.OgaBaseTitlebar;

public class OgaSmartClusterActivity_ViewBinding implements Unbinder {
  private OgaSmartClusterActivity target;

  private View confirmView;

  @UiThread
  public OgaSmartClusterActivity_ViewBinding(final OgaSmartClusterActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarLayout = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBarLayout'", OgaBaseTitlebar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.cluster_layout, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the mBtnConfirm field and the click handler, so the view is found
    // once and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mBtnConfirm' and method 'onConfirmClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.confirm, "field 'mBtnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OgaSmartClusterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarLayout = null;
    target.mRecyclerView = null;
    target.mBtnConfirm = null;

    // Detaching the click listener stops a later tap from calling onConfirmClick on an activity
    // whose bindings are cleared.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
