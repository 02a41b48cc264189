/*
 * Backs an adapter view with the candidate photos of a PhotoCandidatesHolder, one
 * explore_select_item view per photo. On first use getView inflates a view and caches its image
 * view in a holder. After that it reuses the holder from the tag and only loads the photo.
 */
package com.xiaomi.oga.main.explore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.main.explore.holder.PhotoCandidatesHolder;
import com.xiaomi.oga.main.explore.util.ExplorePhotoUtils;

public class ExploreSelectAdapter extends BaseAdapter {

  private Context context;
  private PhotoCandidatesHolder source;

  public ExploreSelectAdapter(Context context, PhotoCandidatesHolder source) {
    this.source = source;
    this.context = context;
  }

  @Override public int getCount() {
    return source.getCount();
  }

  @Override public Object getItem(int position) {
    return source.getItem(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    View view;
    if (convertView == null) {
      holder = new ViewHolder();
      // With a null root, the layout_ attributes on the item layout's root element are not
      // applied.
      view = LayoutInflater.from(context).inflate(R.layout.explore_select_item, null, false);
      holder.photo = (ImageView) view.findViewById(R.id.select_item_photo);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
      view = convertView;
    }

    // Reads the candidate list directly instead of through getItem. The row count comes from
    // source.getCount(), so the two must agree for every position.
    ItemsBean item = source.getCandidates().getItems().get(position);
    ExplorePhotoUtils.loadImage(context, item, holder.photo);

    return view;
  }

  class ViewHolder {
    ImageView photo;
  }
}
