/*
 * Binds StubInitViewHolder's title and button to views under a root and sends button clicks to its
 * onLoadPhotoClick through a debouncing listener. unbind clears both fields, detaches the listener
 * and throws if it is called a second time.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class StubInitViewHolder_ViewBinding implements Unbinder {
  private StubInitViewHolder target;

  /**
   * The button is kept here, apart from the target, so unbind can still remove its click listener
   * after the target's fields are cleared.
   */
  private View buttonView;

  @UiThread
  public StubInitViewHolder_ViewBinding(final StubInitViewHolder target, View source) {
    this.target = target;

    View view;
    target.stubTitle = Utils.findRequiredViewAsType(source, R.id.stub_title, "field 'stubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onLoadPhotoClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    // Rapid repeated clicks are filtered by the debouncing listener before they reach
    // onLoadPhotoClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadPhotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StubInitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stubTitle = null;
    target.button = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
