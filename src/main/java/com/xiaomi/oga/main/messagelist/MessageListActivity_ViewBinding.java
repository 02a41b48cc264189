/*
 * Wires MessageListActivity's views by id: it fills mList and title and makes the back button call
 * onBackClick through a debouncing listener. unbind reverses each of these steps.
 */
package com.xiaomi.oga.main.messagelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  private View backButton;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View view) {
    this.target = target;
    target.mList = Utils.findRequiredViewAsType(view, R.id.list, "field 'mList'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    // The back button is found but not stored on the activity. It is kept here so unbind can
    // remove its listener.
    view = Utils.findRequiredView(view, R.id.btn_back, "method 'onBackClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;


    target.mList = null;
    target.title = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
