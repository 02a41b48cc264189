/*
 * Wraps one ExplorePhotoCandidates result for read-only access to its items by position, treating
 * a null result or a null item list as empty: count 0 and every lookup null.
 */
package com.xiaomi.oga.main.explore.holder;

import com.xiaomi.oga.main.explore.entity.ExplorePhotoCandidates;
import com.xiaomi.oga.main.explore.entity.ItemsBean;

import java.util.List;

public class PhotoCandidatesHolder {

  private ExplorePhotoCandidates candidates;

  public void setCandidates(ExplorePhotoCandidates candidates) {
    this.candidates = candidates;
  }

  public ExplorePhotoCandidates getCandidates() {
    return candidates;
  }

  private List<ItemsBean> getItemList() {
    if (candidates == null) {
      return null;
    }

    return candidates.getItems();
  }

  public int getCount() {
    List<ItemsBean> items = getItemList();
    if (items == null) {
      return 0;
    }

    return items.size();
  }

  public ItemsBean getItem(int position) {
    List<ItemsBean> items = getItemList();
    if (items == null) {
      return null;
    }

    // Positions at or past the size, such as 2 for two items, return null.
    if (position >= items.size()) {
      return null;
    }

    return items.get(position);
  }

}
