/*
 * Pages through the failed upload items one full-screen PhotoView at a time, in list order. Video
 * pages carry their position as a tag and open VideoPlayerActivity with the item's path when
 * tapped. Image pages get no tap handler. setItems replaces the list and redraws. getItemPosition
 * makes the pager rebuild every page afterwards, so page tags always match the current list.
 */
package com.xiaomi.oga.sync.upload.uploadfail.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.video.VideoPlayerActivity;
import com.xiaomi.oga.sync.upload.uploadfail.UploadItem;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.widget.PhotoView;

import java.util.List;

public class UploadFailDetailAdapter extends PagerAdapter {

    private final String TAG = "UploadFailDetailAdapter";
    private Context context;
    private List<UploadItem> items;

    public UploadFailDetailAdapter(Context context) {
        super();
        this.context = context;
    }

    public List<UploadItem> getItems() {
        return this.items;
    }

    public void setItems(List<UploadItem> items) {
        // Checks that the list is only swapped on the main thread, where the pager reads it.
        AssertUtils.assertTrue(CommonUtils.isMainThread(), "called not on UI thread");
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return CollectionUtils.size(items);
    }

    /**
     * POSITION_NONE makes the ViewPager drop and re-create every page after notifyDataSetChanged,
     * so a replaced list never leaves stale pages or stale position tags.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so identity is the test.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new PhotoView is built for every page, with no recycling. destroyItem removes it from
        // the container again.
        UploadItem item = items.get(position);
        PhotoView photoView = new PhotoView(context);
        photoView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageLoader.getInstance().loadUrl(context, item.getPath(), photoView);
        // Only video pages get a position tag and a tap listener.
        if (item.getType() == UploadItem.MediaType.VIDEO) {
            photoView.setShowVideo(true);
            photoView.setTag(position);
            photoView.setOnViewTapListener(viewTapListener);
        }
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger.debug(this, "remove item %s", position);
        container.removeView((View) object);
    }

    /**
     * Looks up the tapped page's item by its tag in the current list and starts the player with
     * the path under the extra key "video_path". Untagged or non-Integer tags are only logged.
     */
    private PhotoView.OnViewTapListener viewTapListener = new PhotoView.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            Object tag = view.getTag();
            if(tag != null && tag instanceof Integer){
                int position = Integer.parseInt(String.valueOf(tag));
                UploadItem item = items.get(position);
                Intent videoIntent = new Intent(context, VideoPlayerActivity.class);
                videoIntent.putExtra("video_path", item.getPath());
                CommonUtils.startActivity(context, videoIntent);
            }else {
                Logger.info(TAG, "Invalid position %s", tag);
            }
        }
    };
}
