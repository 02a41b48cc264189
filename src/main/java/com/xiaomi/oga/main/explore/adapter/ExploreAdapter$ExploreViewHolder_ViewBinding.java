/*
 * Generated binding that finds a row's background image and its three text views by id in the
 * source view and assigns them to the explore list holder. unbind() sets those fields back to
 * null.
 */
package com.xiaomi.oga.main.explore.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class ExploreAdapter$ExploreViewHolder_ViewBinding implements Unbinder {
  private ExploreAdapter.ExploreViewHolder target;

  @UiThread
  public ExploreAdapter$ExploreViewHolder_ViewBinding(ExploreAdapter.ExploreViewHolder target,
      View source) {
    this.target = target;

    // Throws if no view has this id or the view has another type; the quoted field name is used in
    // that error message.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreAdapter.ExploreViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.title = null;
    target.tag = null;
    target.description = null;
  }
}
