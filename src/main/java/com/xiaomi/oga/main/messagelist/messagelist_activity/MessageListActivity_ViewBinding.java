/*
 * Wires MessageListActivity's list, title and read-all fields and its two click handlers from the
 * source view. The tx_cancel view serves as both the readAll field and the onReadAllClick target.
 * The back button is only a click target. unbind clears the fields and detaches both listeners,
 * and may run only once.
 */
package com.xiaomi.oga.main.messagelist.messagelist_activity;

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

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View readAllView;
  private View backView;

  @UiThread
  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'",
        RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'",
        TextView.class);
    // findRequiredView followed by castView is used because one view backs both a field and a
    // click method; the description names both in any error.
    View view =
        Utils.findRequiredView(source, R.id.tx_cancel, "field 'readAll' and method " +
            "'onReadAllClick'");
    target.readAll = Utils.castView(view, R.id.tx_cancel, "field 'readAll'", TextView.class);
    readAllView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReadAllClick();
      }
    });
    // No field is bound for the back button, only its click method.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.title = null;
    target.readAll = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbind.
    readAllView.setOnClickListener(null);
    readAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
