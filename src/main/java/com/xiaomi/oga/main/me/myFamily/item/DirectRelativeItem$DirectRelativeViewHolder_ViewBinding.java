/*
 * Fills the mother and father DirectRelationWidget fields of a DirectRelativeViewHolder from the
 * views with ids mother and father. unbind nulls both fields and drops the target, so one binding
 * instance can be cleared only once.
 */
package com.xiaomi.oga.main.me.myFamily.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.me.myFamily.widget.DirectRelationWidget;

public class DirectRelativeItem$DirectRelativeViewHolder_ViewBinding implements Unbinder {
  private DirectRelativeItem.DirectRelativeViewHolder target;

  @UiThread
  public DirectRelativeItem$DirectRelativeViewHolder_ViewBinding(
      DirectRelativeItem.DirectRelativeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a DirectRelationWidget; the
    // quoted field name goes into that error.
    target.mMother = Utils.findRequiredViewAsType(source, R.id.mother, "field 'mMother'", DirectRelationWidget.class);
    target.mFather = Utils.findRequiredViewAsType(source, R.id.father, "field 'mFather'", DirectRelationWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectRelativeItem.DirectRelativeViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMother = null;
    target.mFather = null;
  }
}
