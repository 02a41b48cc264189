package com.xiaomi.oga.main.messagelist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.RoundedImageView;

public class FragmentMsgListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FragmentMsgListAdapter.ViewHolder target;

  @UiThread
  public FragmentMsgListAdapter$ViewHolder_ViewBinding(FragmentMsgListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.first_content, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.sec_content, "field 'content'", TextView.class);
    target.dot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'dot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMsgListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.title = null;
    target.content = null;
    target.dot = null;
  }
}
