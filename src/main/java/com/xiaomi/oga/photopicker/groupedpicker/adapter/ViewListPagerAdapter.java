/*
 * Pager adapter over a fixed list of ready-made views, one page per view. instantiateItem adds the
 * stored view for the position and returns it as the page key, destroyItem removes it again, and
 * isViewFromObject compares by identity. setViews copies the list and refreshes.
 */
package com.xiaomi.oga.photopicker.groupedpicker.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
  private List<View> views;

  public void setViews(List<View> views) {
    this.views = new ArrayList<>(views);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return CollectionUtils.size(views);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The view is looked up by position rather than taken from the passed object, so the list must
    // not shrink while pages are live.
    View view = views.get(position);
    container.removeView(view);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View view = views.get(position);
    container.addView(view);
    return view;
  }
}
