/*
 * Fills the two view fields of a SmartClusterViewHolder by looking up their ids in the row view,
 * and clears them again on unbind.
 */
package com.xiaomi.oga.guide.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class SmartClusterViewHolder_ViewBinding implements Unbinder {
  private SmartClusterViewHolder target;

  @UiThread
  public SmartClusterViewHolder_ViewBinding(SmartClusterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or its view is not an
    // ImageView, so a layout mismatch fails at bind time.
    target.image = Utils.findRequiredViewAsType(source, R.id.cluster_image, "field 'image'", ImageView.class);
    target.chooseView = Utils.findRequiredViewAsType(source, R.id.cluster_choose_view, "field 'chooseView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartClusterViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.chooseView = null;
  }
}
