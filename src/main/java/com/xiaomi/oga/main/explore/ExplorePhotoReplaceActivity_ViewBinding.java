/*
 * Wires ExplorePhotoReplaceActivity's views, handlers and strings from the inflated layout, and
 * unbind releases them. The grid is found once, cast to GridView for the field, and given an item
 * listener that forwards only the clicked position. Unlike the back button, item taps are not
 * debounced. Both strings are loaded from resources at bind time, and target is cleared on unbind
 * so a second call throws.
 */
package com.xiaomi.oga.main.explore;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class ExplorePhotoReplaceActivity_ViewBinding implements Unbinder {
  private ExplorePhotoReplaceActivity target;

  private View backView;

  private View gridView;

  @UiThread
  public ExplorePhotoReplaceActivity_ViewBinding(final ExplorePhotoReplaceActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectTitle = Utils.findRequiredViewAsType(source, R.id.select_title, "field 'selectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_grid, "field 'selectGrid' and method 'onItemClicked'");
    // castView checks that the found view is a GridView and throws, naming the field, if it is
    // not.
    target.selectGrid = Utils.castView(view, R.id.select_grid, "field 'selectGrid'", GridView.class);
    // The view is kept for unbind and cast to AdapterView to get setOnItemClickListener; the
    // listener drops every argument except the position.
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClicked(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

    Resources res = source.getContext().getResources();
    target.replaceFail = res.getString(R.string.explore_replace_fail);
    target.titleString = res.getString(R.string.explore_select_one_photo);
  }

  @CallSuper
  @Override
  public void unbind() {
    ExplorePhotoReplaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.selectTitle = null;
    // The grid's item listener and the back button's click listener are detached below, so neither
    // view calls the activity after unbinding.
    target.selectGrid = null;

    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
