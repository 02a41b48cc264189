/*
 * View holder for one layout row: inflates layout_icon_item, keeps its icon ImageView and a
 * LayoutOutlineDrawable, and on each bind swaps the drawable's layout and sets it as the icon.
 */
package com.xiaomi.oga.collage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.collage.resource.model.LayoutModel;

class LayoutIconHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private LayoutOutlineDrawable drawable;

    LayoutIconHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_icon_item, parent, false));
        icon = (ImageView) itemView.findViewById(R.id.collage_item_icon);
        // A single drawable per holder, reused on every bind, so recycled rows redraw with the new
        // layout instead of allocating a new drawable.
        drawable = new LayoutOutlineDrawable(context.getResources());
    }

    void bind(LayoutModel layout) {
        drawable.setLayout(layout);
        icon.setImageDrawable(drawable);
    }
}
