/*
 * Generated binding that finds an explore detail cell's image (a RatioImageView) and name views by
 * id and assigns them to the holder. unbind() clears both fields and works only once.
 */
package com.xiaomi.oga.main.explore.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.explore.widget.RatioImageView;

public class ExploreDetailAdapter$ExploreDetailViewHolder_ViewBinding implements Unbinder {
  private ExploreDetailAdapter.ExploreDetailViewHolder target;

  @UiThread
  public ExploreDetailAdapter$ExploreDetailViewHolder_ViewBinding(
      ExploreDetailAdapter.ExploreDetailViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RatioImageView; the quoted name goes into
    // that message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RatioImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreDetailAdapter.ExploreDetailViewHolder target = this.target;
    // Guards against unbinding the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
  }
}
