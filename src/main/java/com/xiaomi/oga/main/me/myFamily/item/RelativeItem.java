/*
 * Row for a single relative other than the parents, registered under view type 2. bindViewHolder
 * stores the user in the holder and fills its name, relative last-action text, visit count and
 * avatar. It then attaches a click listener that opens FamilyInfoActivity and shows the founder
 * label when the item id equals the user's id. The logged-in user gets an icon on the avatar, and
 * their locally stored avatar path takes precedence over other avatar sources.
 */
package com.xiaomi.oga.main.me.myFamily.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.myFamily.FamilyInfoActivity;
import com.xiaomi.oga.main.me.myFamily.widget.RoundImageViewWithIcon;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.User;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.Locale;

public class RelativeItem extends FamilyItem {

    /**
     * May be null, in which case the holder logs an error and hides the founder label.
     */
    private User user;

    public RelativeItem() {
        setViewType(2);
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.family_list_relative, parent, false);
        return new RelativeViewHolder(v);
    }

    @Override
    public void bindViewHolder(Context context, RecyclerView.ViewHolder holder) {
        if (!(holder instanceof RelativeViewHolder)) {
            Logger.error(this, "ViewHolder type is wrong : %s", holder.getClass());
            throw new IllegalStateException("Wrong view type");
        }

        RelativeViewHolder viewHolder = (RelativeViewHolder) holder;
        // bindUser must come first because bindListeners reads holder.user for the founder check;
        // reversed, it would test the previously bound user.
        viewHolder.bindUser(user);
        viewHolder.bindListeners(context, getItemId(), getAlbum());
    }

    class RelativeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept on the holder so the click listener sends the user of the latest bind.
         */
        User user;
        @BindView(R.id.avatar)
        RoundImageViewWithIcon mAvatar;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.last_action)
        TextView mLatestAction;
        @BindView(R.id.founder)
        TextView mFounder;
        @BindView(R.id.visit_time)
        TextView mVisitTime;

        RelativeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void bindUser(User user) {
            this.user = user;
            if (user != null) {
                mName.setText(this.user.getBabyRelation());
                // This first image is replaced below by the URL or the same local resource.
                mAvatar.setImageResource(this.user.getLocalAvatarId());

                long time = user.getLastActionTime();
                // String.format with Locale.CHINA fills the family_list_latest template with the
                // relative-time text from AgeFormatter.
                mLatestAction.setText(String.format(Locale.CHINA, ResourceUtils.getString(R.string.family_list_latest),
                        AgeFormatter.getRelativeTimeText(time)));

                long visitCount = user.getVisitTime();
                // The long visit count fills the family_list_visited template; a count of 12 is
                // inserted as 12.
                mVisitTime.setText(String.format(Locale.CHINA, ResourceUtils.getString(R.string.family_list_visited), visitCount));

                // A null or non-numeric stored login id makes Long.parseLong throw
                // NumberFormatException.
                long curId = Long.parseLong(AppPrefs.getLogInUserId(AppContextHolder.getAppContext()));
                if(curId == user.getUserId()){
                    // The avatar icon appears only on the logged-in user's row.
                    mAvatar.setIconVisibility(true);
                }else{
                    mAvatar.setIconVisibility(false);
                }
                if (CollectionUtils.isNotEmpty(this.user.getAvatarUrl())) {
                    mAvatar.setImagePath(this.user.getAvatarUrl());
                } else {
                    mAvatar.setImageResource(this.user.getLocalAvatarId());
                }
                // The current user's locally stored avatar takes precedence
                if(curId == user.getUserId()){
                    String url = AppPrefs.getAvatarPath(AppContextHolder.getAppContext());
                    if(CollectionUtils.isNotEmpty(url)){
                        mAvatar.setImagePath(url);
                    }
                }
            } else {
                // Nothing is reset for a null user, so the views keep text and images from the
                // holder's previous bind.
                Logger.error(this, "Family List : Empty user info");
            }
        }

        void bindListeners(final Context context, final long ownerId, final BabyAlbumRecord album) {
            // The listener is replaced on each bind and reads the user field at click time. The
            // Intent carries the "user", "owner" and "baby_album_parcel" extras, and the result
            // comes back under FamilyInfoActivity.requestCode.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FamilyInfoActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("owner", ownerId);
                    intent.putExtra("baby_album_parcel", album);
                    CommonUtils.startActivity(context, intent, false, FamilyInfoActivity.requestCode);
                }
            });

            // Hiding the label explicitly matters because a recycled holder may still show it from
            // an earlier user.
            if (user == null) {
                mFounder.setVisibility(View.GONE);
                return;
            }
            Logger.debug(this, "Family List : ownerId=%s, userId=%s", ownerId, user.getUserId());
            // For example, ownerId 42 and user id 42 show the label, while user id 7 hides it.
            if (ownerId == user.getUserId()) {
                mFounder.setVisibility(View.VISIBLE);
            } else {
                mFounder.setVisibility(View.GONE);
            }
        }
    }

}
