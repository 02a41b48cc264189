package com.xiaomi.oga.main.messagelist.adapter;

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
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.main.messagelist.MessageManager;
import com.xiaomi.oga.main.messagelist.entity.FragmentMsgEntity;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FragmentMsgListAdapter extends BaseAdapter {

    class ViewHolder {
        @BindView(R.id.avatar) RoundedImageView avatar;
        @BindView(R.id.first_content) TextView title;
        @BindView(R.id.sec_content) TextView content;
        @BindView(R.id.dot) ImageView dot;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bindAvatar(String uri) {
            ImageLoader.getInstance().clearImage(context, avatar);
            final DisplayOptions option = new DisplayOptions.Builder()
                    .setShape(DisplayOptions.Shape.OVAL)
                    .setPlaceholder(R.drawable.other_avatar)
                    .build();
            ImageLoader.getInstance().loadUrl(context, uri, avatar, option);
        }

        public void bindTitle(String contentStr) {
            title.setText(contentStr);
        }

        public void bindContent(String contentStr) {
            content.setText(contentStr);
        }

        void setDotVisible(boolean isVisible) {
            dot.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private List<FragmentMsgEntity> messages = new ArrayList<>();
    private Context context;

    public FragmentMsgListAdapter(Context context) {
        this.context = context;
    }

    public void updateMessages(@NonNull List<FragmentMsgEntity> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(messages);
    }

    @Override
    public Object getItem(int position) {
        return CollectionUtils.isInvalidIndex(position, messages) ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_msg_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        FragmentMsgEntity entity = messages.get(position);

        holder.bindAvatar(entity.getAvatarPath());
        holder.bindTitle(entity.getTitle());
        holder.bindContent(entity.getLatestMsgContent());
        holder.setDotVisible(MessageManager.getInstance().hasUnread(entity.getAlbumId()));
        return convertView;
    }
}
