/*
 * Connects ProgressController to a view tree: the upload_fail view found in source gets a
 * debouncing click listener that calls onProgressLayoutClick, and unbind removes that listener.
 * findRequiredView throws when the view is absent. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.xiaomi.oga.main.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class ProgressController_ViewBinding implements Unbinder {
  private ProgressController target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View uploadFailView;

  @UiThread
  public ProgressController_ViewBinding(final ProgressController target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.upload_fail, "method 'onProgressLayoutClick'");
    uploadFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProgressLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    uploadFailView.setOnClickListener(null);
    uploadFailView = null;
  }
}
