/*
 * Connects FeedbackActivity.ActionBar to the action bar view. The back button is found, cast to
 * ImageButton and given a debounced click listener that calls onBtnBackClick; the title TextView
 * is looked up by id and type. Either lookup throws if the view is missing or has another type.
 * unbind() clears both fields and the back button's listener, and throws if called a second time.
 */
package com.xiaomi.oga.main.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class FeedbackActivity$ActionBar_ViewBinding implements Unbinder {
  private FeedbackActivity.ActionBar target;

  private View viewBtnBack;

  @UiThread
  public FeedbackActivity$ActionBar_ViewBinding(final FeedbackActivity.ActionBar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity.ActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.title = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
