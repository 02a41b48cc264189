/*
 * Wires the activity's back button and title at construction. The button is stored in a field and
 * also given a click listener that calls onBtnBackClick, and the title is looked up by id. unbind
 * nulls both fields and removes the listener, and may be called only once.
 */
package com.xiaomi.oga.privacy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class UserExperimentActivity_ViewBinding implements Unbinder {
  private UserExperimentActivity target;

  private View sourceView;

  @UiThread
  public UserExperimentActivity_ViewBinding(UserExperimentActivity target, View source) {
    this.target = target;

    View view;
    // The button view is kept in sourceView so unbind can later detach the listener attached to it
    // here.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBtnBackClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    sourceView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables it, so a quick double tap calls onBtnBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserExperimentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.title = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
