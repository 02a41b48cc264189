/*
 * View holder for one poster row: inflates poster_icon_item, keeps its icon ImageView, and on bind
 * loads a preview image from assets through CollageUtils and shows it.
 */
package com.xiaomi.oga.collage.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.collage.CollageUtils;
import com.xiaomi.oga.collage.resource.model.PosterModel;

import java.io.File;

class PosterIconHolder extends RecyclerView.ViewHolder {

    private ImageView icon;

    PosterIconHolder(ViewGroup parent, Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.poster_icon_item, parent, false));
        icon = (ImageView) itemView.findViewById(R.id.collage_item_icon);
    }

    void bind(Resources res, PosterModel poster, int resId) {
        // The name is relativePath, a separator, then preview_ plus the int: a poster at posters/a
        // with value 0 gives posters/a/preview_0.png on a '/' platform.
        String path = poster.relativePath + File.separator
                + "preview_" + resId + ".png";
        // A new drawable is loaded from assets on every bind, on the calling thread.
        Drawable preview = CollageUtils.loadAssetDrawable(res, path);
        icon.setImageDrawable(preview);
    }
}
