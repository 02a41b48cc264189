/*
 * Holds the picture-count text, cluster image and choose-marker views for one cluster item, and
 * binds them in the constructor through NormalClusterViewHolder_ViewBinding.
 */
package com.xiaomi.oga.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;

public class NormalClusterViewHolder extends BaseViewHolder {
    @BindView(R.id.cluster_pic_nums)
    public TextView picNum;
    @BindView(R.id.cluster_image)
    public ImageView image;
    @BindView(R.id.cluster_choose_view)
    public ImageView chooseView;

    public NormalClusterViewHolder(View itemView) {
        super(itemView);
        // The item view must contain all three ids, because the binding requires each of them.
        ButterKnife.bind(this, itemView);
    }
}
