/*
 * ListView adapter over its own copy of message items. setItems replaces that copy and notifies
 * the list. getView reuses recycled rows through a ViewHolder kept in the view tag. It then binds
 * the avatar through ImageLoader and the title and content text, and shows an unread dot when
 * UnreadMessageManager reports unread messages for the item's id.
 */
package com.xiaomi.oga.main.messagelist.messagelist_activity;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.xiaomi.oga.main.messagelist.UnreadMessageManager;
import com.xiaomi.oga.main.messagelist.model.MessageItem;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMsgListAdapter extends BaseAdapter {

  private Context context;
  /**
   * Owned list: setItems copies the caller's elements, so later changes to the caller's list are
   * not shown.
   */
  private List<MessageItem> items = new ArrayList<>();

  public FragmentMsgListAdapter(Context context) {
    this.context = context;
  }

  public void setItems(@NonNull List<MessageItem> items) {
    // Clear-then-add replaces the content; an empty argument leaves zero rows.
    this.items.clear();
    this.items.addAll(items);
    this.notifyDataSetChanged();
  }

  @Override public int getCount() {
    return CollectionUtils.size(items);
  }

  @Override public Object getItem(int position) {
    // Out-of-range positions yield null instead of an exception.
    if (CollectionUtils.isOutOfBounds(position, items)) {
      return null;
    }
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView != null) {
      // A recycled row carries the holder that was stored in its tag when it was inflated.
      viewHolder = (ViewHolder) convertView.getTag();
    } else {
      convertView = LayoutInflater.from(context)
          .inflate(R.layout.fragment_msg_list_item, parent, false);
      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    }
    // Unlike getItem, this throws if the position is out of range.
    MessageItem item = items.get(position);
    viewHolder.bindAvatar(item.getAvatar());
    viewHolder.bindTitle(item.getTitle());
    viewHolder.bindContent(item.getContent());
    viewHolder.setDotVisible(UnreadMessageManager.getInstance().hasUnread(item.getId()));
    return convertView;
  }

  class ViewHolder {
    @BindView(R.id.avatar) RoundedImageView avatar;
    @BindView(R.id.first_content) TextView title;
    @BindView(R.id.sec_content) TextView content;
    @BindView(R.id.dot) ImageView dot;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

    public void bindAvatar(String avatar) {
      // The pending request for this view is cancelled first, because a recycled row reuses the
      // same image view for a new avatar.
      ImageLoader.getInstance().cancel(this.avatar);
      ImageLoader.getInstance().load(avatar, this.avatar);
    }

    public void bindTitle(String title) {
      this.title.setText(title);
    }

    public void bindContent(String content) {
      this.content.setText(content);
    }

    void setDotVisible(boolean visible) {
      // INVISIBLE keeps the dot's space, so the row layout does not shift when the read state
      // changes.
      dot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
  }

}
