/*
 * Holds the thumbnail and check views of one cluster row, which ButterKnife.bind fills into the
 * @BindView fields from the inflated row in the constructor.
 */
package com.xiaomi.oga.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;

class SmartClusterViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.cluster_image)
    public ImageView image;

    @BindView(R.id.cluster_choose_view)
    public ImageView chooseView;

    public SmartClusterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
