/*
 * Row with a single invite button, registered under view type 0. Tapping the button reports the
 * "InviteFamilyInList" analytics event and then calls the inherited inviteFamily. bindViewHolder
 * does nothing because the row shows no per-item data, so the holder keeps whatever the
 * constructor wired.
 */
package com.xiaomi.oga.main.me.myFamily.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;

public class AddFamilyItem extends FamilyItem {

    public AddFamilyItem() {
        setViewType(0);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.family_list_add, parent, false);
        return new AddViewHolder(v, context);
    }

    @Override
    public void bindViewHolder(Context context, RecyclerView.ViewHolder holder) {

    }

    /**
     * A non-static inner class, so the click listener calls inviteFamily on the AddFamilyItem that
     * created the holder. That item's album and shareUrl are the ones shared, not those of a later
     * item bound to the same holder.
     */
    private class AddViewHolder extends RecyclerView.ViewHolder {

        AddViewHolder(View v, Context context) {
            super(v);

            Button btnAdd = (Button) v.findViewById(R.id.btn_add);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisUtil.getInstance().reportEventWithCategory("InviteFamilyInList", StatisUtil.StatisCategory.DEFAULT, null);
                    inviteFamily();
                }
            });
        }
    }
}
