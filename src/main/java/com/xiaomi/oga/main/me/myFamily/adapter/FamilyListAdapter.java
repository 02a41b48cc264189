/*
 * Turns a list of FamilyItem objects into RecyclerView rows, leaving layout and binding to the
 * items themselves. Each item reports a numeric view type. onCreateViewHolder maps that code to a
 * fresh item of the matching kind only to inflate a holder. onBindViewHolder then asks the real
 * item at that position to fill the holder. setItems stores the caller's list by reference and
 * forces a full refresh, so later changes to that list show only after another notify call.
 */
package com.xiaomi.oga.main.me.myFamily.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.myFamily.item.AddFamilyItem;
import com.xiaomi.oga.main.me.myFamily.item.DirectRelativeItem;
import com.xiaomi.oga.main.me.myFamily.item.FamilyItem;
import com.xiaomi.oga.main.me.myFamily.item.RelativeItem;
import com.xiaomi.oga.util.CollectionUtils;

import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FamilyItem> items;

    public FamilyListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FamilyItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FamilyItem item = null;
        switch (viewType) {
            case 0:
                Logger.debug(this, "Family List : add item");
                item = new AddFamilyItem();
                break;

            case 1:
                Logger.debug(this, "Family List : direct relative item");
                item = new DirectRelativeItem();
                break;

            case 2:
                Logger.debug(this, "Family List : relative item");
                item = new RelativeItem();

                break;

            default:
                Logger.debug(this, "Family List : null item, type %s", viewType);
                break;
        }

        return item != null ? item.createViewHolder(context, parent) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!CollectionUtils.isInvalidIndex(position, items)) {
            items.get(position).bindViewHolder(context, holder);
        } else {
            Logger.error(this, "Family List : Wrong position %s, no view item found for binding ViewHolder", position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!CollectionUtils.isInvalidIndex(position, items)) {
            return items.get(position).getViewType();
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

}
