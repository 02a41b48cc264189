/*
 * Binds the stub row's title and button into a StubInitViewHolder and sends button taps, through a
 * debouncing listener, to onLoadPhotoClick. The button view is also kept here so that unbind can
 * detach its listener after clearing the holder's fields. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.xiaomi.oga.main.timeline.viewholder;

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

  private View buttonClickView;

  @UiThread
  public StubInitViewHolder_ViewBinding(final StubInitViewHolder target, View source) {
    this.target = target;

    target.stubTitle = Utils.findRequiredViewAsType(source, R.id.stub_title, "field 'stubTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onLoadPhotoClick'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onLoadPhotoClick takes no arguments.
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

    // Detached through the saved reference, since target.button was already nulled above.
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
  }
}
