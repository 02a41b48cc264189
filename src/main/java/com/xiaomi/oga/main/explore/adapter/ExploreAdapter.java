/*
 * Feeds a list view with the entries of an ExploreList, one inflated explore_item row per entry.
 * getView reuses a recycled row through the holder stored in its tag. It then sets the title and
 * description text and colors, maps the item's label to a localized tag, and hands the background
 * URL to ImageLoader. A null list shows no rows.
 */
package com.xiaomi.oga.main.explore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.main.explore.entity.ExploreItem;
import com.xiaomi.oga.main.explore.entity.ExploreList;

public class ExploreAdapter extends BaseAdapter {

  private Context context;
  private ExploreList list;

  public ExploreAdapter(Context context, ExploreList exploreList) {
    this.context = context;
    this.list = exploreList;
  }

  @Override public int getCount() {
    return list == null ? 0 : list.getListSize();
  }

  @Override public Object getItem(int position) {
    return list == null ? 0 : list.getItem(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {

    ExploreViewHolder holder;
    // Recycled rows carry their holder in the tag set below, so the four views are looked up only
    // when a row is first inflated.
    if (convertView != null) {
      holder = (ExploreViewHolder) convertView.getTag();
    } else {
      convertView =
          LayoutInflater.from(context).inflate(R.layout.explore_item, parent, false);
      holder = new ExploreViewHolder(convertView);
      convertView.setTag(holder);
    }

    ExploreItem item = list.getItem(position);
    String tagText = resolveTagText(context, item.getLabel());
    holder.title.setText(item.getTitle());
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so item
    // colors must be valid color strings such as "#RRGGBB".
    holder.title.setTextColor(Color.parseColor(item.getTitleColor()));
    // Hidden whenever resolveTagText returns "", for example for an unknown or null label.
    holder.tag.setVisibility(TextUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);
    holder.tag.setText(tagText);
    holder.description.setText(item.getDesc());
    holder.description.setTextColor(Color.parseColor(item.getDescColor()));

    ImageLoader.getInstance().loadUrl(context,item.getBackgroundImgUrl(),holder.background);
    return convertView;
  }

  /**
   * Maps the labels "fresh", "hot" and "top" to their string resources. TextUtils.equals accepts
   * null, so any other label, null included, yields "".
   */
  private String resolveTagText(Context context, String label) {
    if (TextUtils.equals("fresh", label)) {
      return context.getString(R.string.explore_tag_fresh);
    } else if (TextUtils.equals("hot", label)) {
      return context.getString(R.string.explore_tag_hot);
    } else if (TextUtils.equals("top", label)) {
      return context.getString(R.string.explore_tag_top);
    } else {
      return "";
    }
  }

  /**
   * Its four fields are filled by the generated ExploreAdapter$ExploreViewHolder_ViewBinding.
   */
  class ExploreViewHolder {

    @BindView(R.id.background) ImageView background;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.tag) TextView tag;
    @BindView(R.id.description) TextView description;

    public ExploreViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
