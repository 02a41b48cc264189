/*
 * Shows each photo from an ExploreDetailHolder as a PhotoView page in a ViewPager. instantiateItem
 * takes a view from the recycle set or creates one, adds it to the container, tags it with the
 * photo's remote id and starts the image load. destroyItem removes the view and puts it back in
 * the set. After a data change, getItemPosition uses that tag so pages whose photo is gone are
 * rebuilt and the rest keep their place.
 */
package com.xiaomi.oga.main.explore.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.main.explore.holder.ExploreDetailHolder;
import com.xiaomi.oga.main.explore.util.ExplorePhotoUtils;
import com.xiaomi.oga.widget.PhotoView;

import java.util.HashSet;
import java.util.Set;

public class ExplorePagerAdapter extends PagerAdapter {

    private Context context;
    private ExploreDetailHolder source;
    /**
     * Pages removed by destroyItem wait here until instantiateItem reuses them.
     */
    private Set<PhotoView> recycledViews = new HashSet<>();

    public ExplorePagerAdapter(Context context, ExploreDetailHolder source) {
        this.context = context;
        this.source = source;
    }

    @Override
    public int getCount() {
        return source.getCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The tag is set in instantiateItem, and unboxing it as a long requires the tag to be
        // present.
        long rid = (long) ((View) object).getTag(R.id.explore_view_tag);
        // POSITION_NONE makes the pager drop this page after notifyDataSetChanged; pages whose
        // remote id is still in the source stay where they are.
        if (source.containsRemoteId(rid)) {
            return POSITION_UNCHANGED;
        } else {
            return POSITION_NONE;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemsBean item = source.getItem(position);
        if (item == null) {
            return null;
        }

        PhotoView photoView;
        if (recycledViews.isEmpty()) {
            photoView = createPageView(context);
        } else {
            // A HashSet has no order, so any recycled view may come back. It is removed from the
            // set so it is not handed out twice.
            photoView = recycledViews.iterator().next();
            recycledViews.remove(photoView);
        }

        if (photoView == null) {
            Logger.log(this, "Cross-day View : Error! Didn't get View");
            photoView = createPageView(context);
        }

        container.addView(photoView);
        photoView.setTag(R.id.explore_view_tag, item.getMediaInfo().getRemoteId());

        ExplorePhotoUtils.loadImage(context, item, photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only PhotoView pages are recycled; any other object is left alone.
        if (!(object instanceof PhotoView)) {
            Logger.log(this, "Cross-day View : Wrong View Type, return directly");
            return;
        }
        PhotoView photoView = (PhotoView) object;
        container.removeView(photoView);
        recycledViews.add(photoView);
    }

    // region internal utils

    private PhotoView createPageView(Context context) {
        PhotoView view = new PhotoView(context);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return view;
    }

    // endregion
}
