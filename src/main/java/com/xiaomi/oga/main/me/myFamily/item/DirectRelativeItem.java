/*
 * Row for the two direct parents, registered under view type 1, showing the mother and father in
 * one DirectRelationWidget each. bindViewHolder first wires the info listeners, which also record
 * the item id as founderId. It then points the holder's boundItem at this item and finally pushes
 * both users into the widgets. A present parent is marked as the logged-in user and/or as the
 * founder by comparing user ids, and its avatar is chosen by precedence. A missing parent is shown
 * as unavailable, and that slot's add listener invites through boundItem.
 */
package com.xiaomi.oga.main.me.myFamily.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.myFamily.FamilyInfoActivity;
import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;
import com.xiaomi.oga.main.me.myFamily.widget.DirectRelationWidget;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.User;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.CollectionUtils;

public class DirectRelativeItem extends FamilyItem {

    private User mother;
    private User father;
    /**
     * Written only by bindListeners from the bound item's id and read by bindUsers to flag the
     * founder.
     */
    private long founderId;

    public DirectRelativeItem() {
        setViewType(1);
    }

    public void setMother(User mother) {
        this.mother = mother;
    }

    public void setFather(User father) {
        this.father = father;
    }

    public User getMother() {
        return mother;
    }

    public User getFather() {
        return father;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.family_list_direct_relative, parent, false);
        return new DirectRelativeViewHolder(v, context);
    }

    @Override
    public void bindViewHolder(Context context, RecyclerView.ViewHolder holder) {
        // Anything but this item's own holder type is logged and rejected with
        // IllegalStateException.
        if (!(holder instanceof DirectRelativeViewHolder)) {
            Logger.error(this, "ViewHolder type is wrong : %s", holder.getClass());
            throw new IllegalStateException("Wrong view type");
        }

        DirectRelativeViewHolder viewHolder = (DirectRelativeViewHolder) holder;
        // bindListeners must run before bindUsers because it sets the founderId that bindUsers
        // compares against. In reverse order, the founder flag would use the previous bind's id.
        viewHolder.bindListeners(context, getItemId(), getAlbum());
        viewHolder.boundItem = this;
        viewHolder.bindUsers(mother, father);
    }

    /**
     * Inner class: its founderId belongs to the DirectRelativeItem that created this holder, which
     * need not be the item being bound.
     */
    class DirectRelativeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Starts as the creating item, which may be the adapter's throwaway, and is replaced on
         * every bind so the add listener invites with the shown item's album.
         */
        private DirectRelativeItem boundItem = DirectRelativeItem.this;
        private User motherUser;
        private User fatherUser;
        @BindView(R.id.mother)
        DirectRelationWidget mMother;
        @BindView(R.id.father)
        DirectRelationWidget mFather;

        DirectRelativeViewHolder(View itemView, Context context) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // One listener serves both empty slots; both invite through the bound item's album
            // and share link.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boundItem.inviteFamily();
                }
            };
            mMother.setAddListener(clickListener);
            mFather.setAddListener(clickListener);
        }

        void bindUsers(User mother, User father) {
            motherUser = mother;
            fatherUser = father;

            // The stored login id is parsed on every bind; a null or non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            long curId = Long.parseLong(AppPrefs.getLogInUserId(AppContextHolder.getAppContext()));

            if (motherUser != null) {
                mMother.setAvailable(true);
                mMother.setLastVisitTime(motherUser.getLastActionTime());
                mMother.setVisitTime(motherUser.getVisitTime());
                if (motherUser.getUserId() == curId) {
                    mMother.setMe(true);
                } else {
                    mMother.setMe(false);
                }

                // For example, a bind with ownerId 42 and a mother whose user id is 42 marks her
                // as founder.
                if (founderId == motherUser.getUserId()) {
                    mMother.setFounder(true);
                } else {
                    mMother.setFounder(false);
                }
                // A non-empty remote avatar URL wins over the local resource id, and the current
                // user's stored avatar path below overrides both.
                if (CollectionUtils.isNotEmpty(motherUser.getAvatarUrl())) {
                    mMother.setAvatar(motherUser.getAvatarUrl());
                } else {
                    mMother.setAvatar(motherUser.getLocalAvatarId());
                }
                // The current user's locally stored avatar takes precedence
                if (motherUser.getUserId() == curId) {
                    String url = AppPrefs.getAvatarPath(AppContextHolder.getAppContext());
                    if (CollectionUtils.isNotEmpty(url)) {
                        mMother.setAvatar(url);
                    }
                }
            } else {
                // Only availability is changed for a missing mother, so the other widget state is
                // left to DirectRelationWidget.
                mMother.setAvailable(false);
            }

            // Same rules as for the mother: me flag, founder flag, then avatar precedence.
            if (fatherUser != null) {
                mFather.setAvailable(true);
                mFather.setLastVisitTime(fatherUser.getLastActionTime());
                mFather.setVisitTime(fatherUser.getVisitTime());
                if (fatherUser.getUserId() == curId) {
                    mFather.setMe(true);
                } else {
                    mFather.setMe(false);
                }
                if (fatherUser.getUserId() == founderId) {
                    mFather.setFounder(true);
                } else {
                    mFather.setFounder(false);
                }
                if (CollectionUtils.isNotEmpty(fatherUser.getAvatarUrl())) {
                    mFather.setAvatar(fatherUser.getAvatarUrl());
                } else {
                    mFather.setAvatar(fatherUser.getLocalAvatarId());
                }
                if (fatherUser.getUserId() == curId) {
                    String url = AppPrefs.getAvatarPath(AppContextHolder.getAppContext());
                    if (CollectionUtils.isNotEmpty(url)) {
                        mFather.setAvatar(url);
                    }
                }
            } else {
                mFather.setAvailable(false);
            }
        }

        /**
         * The captured ownerId and album are fixed per bind, while motherUser and fatherUser are
         * read at click time, so a tap sends whichever users the last bindUsers stored. Each bind
         * replaces both info listeners.
         */
        void bindListeners(final Context context, final long ownerId, final BabyAlbumRecord album) {
            founderId = ownerId;
            mMother.setInfoListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A context of another class is only logged; the activity is still started
                    // with it. The father listener makes no such check.
                    if (!(context instanceof FamilyListActivity)) {
                        Logger.error(this, "Family List : Wrong context class type : %s", context.getClass());
                    }

                    // FamilyInfoActivity receives the user under "user", the owner id under
                    // "owner" and the album under "baby_album_parcel", and its result comes back
                    // under FamilyInfoActivity.requestCode.
                    Intent intent = new Intent(context, FamilyInfoActivity.class);
                    intent.putExtra("user", motherUser);
                    intent.putExtra("owner", ownerId);
                    intent.putExtra("baby_album_parcel", album);
                    CommonUtils.startActivity(context, intent, false, FamilyInfoActivity.requestCode);
                }
            });
            mFather.setInfoListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FamilyInfoActivity.class);
                    intent.putExtra("user", fatherUser);
                    intent.putExtra("owner", ownerId);
                    intent.putExtra("baby_album_parcel", album);
                    CommonUtils.startActivity(context, intent, false, FamilyInfoActivity.requestCode);
                }
            });
        }
    }
}
