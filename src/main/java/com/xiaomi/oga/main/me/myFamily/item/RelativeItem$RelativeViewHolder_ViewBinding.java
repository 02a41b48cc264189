/*
 * Fills the five view fields of a RelativeViewHolder, namely avatar, name, last action, founder
 * label and visit time, from their ids. unbind nulls all five and drops the target, so one binding
 * instance can be cleared only once.
 */
package com.xiaomi.oga.main.me.myFamily.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.me.myFamily.widget.RoundImageViewWithIcon;

public class RelativeItem$RelativeViewHolder_ViewBinding implements Unbinder {
  private RelativeItem.RelativeViewHolder target;

  @UiThread
  public RelativeItem$RelativeViewHolder_ViewBinding(RelativeItem.RelativeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the row layout
    // must contain avatar, name, last_action, founder and visit_time.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", RoundImageViewWithIcon.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mLatestAction = Utils.findRequiredViewAsType(source, R.id.last_action, "field 'mLatestAction'", TextView.class);
    target.mFounder = Utils.findRequiredViewAsType(source, R.id.founder, "field 'mFounder'", TextView.class);
    target.mVisitTime = Utils.findRequiredViewAsType(source, R.id.visit_time, "field 'mVisitTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeItem.RelativeViewHolder target = this.target;
    // Clearing target first means a repeated unbind throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mLatestAction = null;
    target.mFounder = null;
    target.mVisitTime = null;
  }
}
