/*
 * Supplies the full-size photo pages of the detail view from a list of ImageItems. instantiateItem
 * creates a PhotoView per page and tags it with the image path and page index. After setItems,
 * getItemPosition reads those tags, so a page stays only when its index still holds the same path;
 * otherwise the pager destroys and rebuilds it.
 */
package com.xiaomi.oga.photopicker.groupedpicker.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.widget.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends PagerAdapter {
  /**
   * Private list; setItems copies the caller's elements into it, so later edits to the caller's
   * list do not change the pages.
   */
  private List<ImageItem> items = new ArrayList<>();

  public void setItems(List<ImageItem> items) {
    this.items.clear();
    this.items.addAll(items);
    // notifyDataSetChanged makes the pager call getItemPosition on every live page.
    notifyDataSetChanged();
    Logger.debug(this, "Upload photo : detail adapter dataset changed, current size=%s, real size=%s", getCount(), this.items.size());
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    if (object instanceof View) {
      View view = ((View) object);
      // A page keeps its position only while the item at its stored index still has the same path
      String path = String.valueOf(view.getTag(R.id.url_imageloader_uri));
      // The smart_cluster tag holds the index stored by instantiateItem; a missing or non-Integer
      // tag becomes -1, which fails the index check and yields POSITION_NONE.
      int index = view.getTag(R.id.smart_cluster) instanceof Integer ? (Integer) view.getTag(R.id.smart_cluster) : -1;

      ImageItem item = CollectionUtils.isInvalidIndex(index, items) ? null : items.get(index);
      // For example, if items are removed so that index 3 now holds a different path, that page
      // gets POSITION_NONE and is recreated.
      if (item != null && item.getPath().equals(path)) {
        Logger.debug(this, "Upload photo : position unchanged");
        return POSITION_UNCHANGED;
      }
    }
    return POSITION_NONE;
  }

  @Override
  public int getCount() {
    int size = CollectionUtils.size(items);
    Logger.debug(this, "DetailView in UploadActivity : photo size : %s", size);
    return size;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // Pages are matched by their path tag with equals, not by identity.
    Object currentUrl = view.getTag(R.id.url_imageloader_uri);
    Object destUrl = ((View) object).getTag(R.id.url_imageloader_uri);
    return currentUrl.equals(destUrl);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // A fresh PhotoView is created for every page; destroyItem removes it from the container.
    PhotoView view = new PhotoView(container.getContext());
    container.addView(view);

    String currentUrl = null;
    if (items != null) {
      currentUrl = items.get(position).getPath();
      String imageUri = (String) view.getTag(R.id.url_imageloader_uri);
      Logger.debug(this, "Detail image adapter , old path=%s, new path=%s", imageUri, currentUrl);
      // Loading and tagging happen only when the path differs from the view's existing path tag.
      if (!currentUrl.equals(imageUri)) {
        ImageLoader.getInstance().loadUrl(view.getContext(), currentUrl, view);
        view.setTag(R.id.url_imageloader_uri, currentUrl);
        view.setTag(R.id.smart_cluster, Integer.valueOf(position));
      }
    }
    return view;
  }


  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    View itemView = (View) object;
    container.removeView(itemView);
  }
}
