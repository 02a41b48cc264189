/*
 * Wraps one ExploreDetailAlbum and gives list-style access to its items, by position or by the
 * remote id in each item's media info. All accessors go through getItemList, so a null album or
 * item list reads as empty: count 0, lookups null and edits false. Edits change the item list in
 * place, and toJson serializes the album with Gson.
 */
package com.xiaomi.oga.main.explore.holder;

import com.google.gson.Gson;
import com.xiaomi.oga.main.explore.entity.ExploreDetailAlbum;
import com.xiaomi.oga.main.explore.entity.ItemsBean;

import java.util.List;

public class ExploreDetailHolder {

  private ExploreDetailAlbum album;

  public void setAlbum(ExploreDetailAlbum album) {
    this.album = album;
  }

  public ExploreDetailAlbum getAlbum() {
    return album;
  }

  private List<ItemsBean> getItemList() {
    if (album == null) {
      return null;
    }

    return album.getItems();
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

    // Only the upper bound is checked; for three items, position 3 returns null.
    if (position >= items.size()) {
      return null;
    }

    return items.get(position);
  }

  public ItemsBean findItemByRemoteId(long remoteId) {
    List<ItemsBean> items = getItemList();
    if (items == null) {
      return null;
    }

    for (ItemsBean item : items) {
      if (item.getMediaInfo() != null && item.getMediaInfo().getRemoteId() == remoteId) {
        return item;
      }
    }

    return null;
  }

  public boolean replaceItem(ItemsBean oldItem, ItemsBean newItem) {
    if (oldItem == null || newItem == null) {
      return false;
    }
    List<ItemsBean> items = getItemList();
    if (items == null) {
      return false;
    }
    // Both indexOf and remove match by equals, so adding at index keeps the order: replacing b in
    // [a, b, c] gives [a, d, c].
    int index = items.indexOf(oldItem);
    if (index < 0) {
      return false;
    }
    items.remove(oldItem);
    items.add(index, newItem);
    return true;
  }

  public boolean removeItemByRemoteId(long remoteId) {
    List<ItemsBean> items = getItemList();
    if (items == null) {
      return false;
    }

    // With no match, remove gets null and returns false unless the list holds a null; only the
    // first match is removed.
    return items.remove(findItemByRemoteId(remoteId));
  }

  public boolean containsRemoteId(long remoteId) {
    List<ItemsBean> items = getItemList();
    if (items == null) {
      return false;
    }

    for (ItemsBean item : items) {
      if (item.getMediaInfo() != null && item.getMediaInfo().getRemoteId() == remoteId) {
        return true;
      }
    }

    return false;
  }

  public String toJson() {
    Gson gson = new Gson();
    return gson.toJson(album);
  }
}
