/*
 * Binds MessageListFragment's list, empty panel, empty text and login button, and routes login
 * clicks through a debouncing listener to onLoginClick. unbind clears every field and the
 * listener.
 */
package com.xiaomi.oga.main.messagelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  private View loginClickView;

  @UiThread
  public MessageListFragment_ViewBinding(MessageListFragment target, View view) {
    this.target = target;
    target.messageList = Utils.findRequiredViewAsType(view, R.id.list, "field 'messageList'", ListView.class);
    target.noContent = Utils.findRequiredViewAsType(view, R.id.no_content, "field 'noContent'", RelativeLayout.class);
    target.noMessage = Utils.findRequiredViewAsType(view, R.id.no_message, "field 'noMessage'", TextView.class);
    // One lookup serves both the login field and its click handler. castView then checks that the
    // view is a Button before it is stored.
    view = Utils.findRequiredView(view, R.id.login, "field 'login' and method 'onLoginClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    // The clicked view is kept here so that unbind can detach its listener after the fragment's
    // field is cleared.
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;


    target.messageList = null;
    target.noContent = null;
    target.noMessage = null;
    target.login = null;

    // Removing the listener drops the anonymous listener's hold on the fragment.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
  }
}
