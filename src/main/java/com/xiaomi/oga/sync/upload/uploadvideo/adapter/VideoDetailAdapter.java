/*
 * Feeds a ViewPager with one zoomable page per video file. Each page shows the file's image
 * through the image loader and opens a video player with the file path on tap. Each page view is
 * tagged with its file path and its index, and isViewFromObject and getItemPosition read those
 * tags back. After updateVideos replaces the list and notifies, a page whose index still holds the
 * same path is kept, and every other page is reported gone so the pager rebuilds it.
 */
package com.xiaomi.oga.sync.upload.uploadvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.video.VideoPlayerActivity;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.UriUtil;
import com.xiaomi.oga.widget.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends PagerAdapter {
    /**
     * A separate copy that updateVideos empties and refills, so the caller's list can change on
     * its own.
     */
    private List<VideoItem> videos = new ArrayList<>();

    public void updateVideos(List<VideoItem> videos) {
        // A null argument makes addAll throw after the list has already been cleared.
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
        Logger.log(this, "Upload video : detail adapter dataset changed, current size=%s, real size=%s", getCount(), this.videos.size());
    }

    @Override
    public int getCount() {
        int size = CollectionUtils.size(videos);
        Logger.log(this, "DetailView in UploadActivity : photo size : %s", size);
        return size;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so this compares the
        // path tags of the page and of that view.
        return view.getTag(R.id.url_imageloader_uri).equals(
                ((View) object).getTag(R.id.url_imageloader_uri));
    }

    @Override
    public int getItemPosition(Object object) {
        int itemPosition;
        if (object instanceof View) {
            int pos = 0;
            View view = (View) object;
            // The index tag is used only when it holds an Integer; otherwise -1 makes the lookup
            // below find no item.
            if (view.getTag(R.id.smart_cluster) instanceof Integer) {
                pos = (Integer) view.getTag(R.id.smart_cluster);
            } else {
                pos = -1;
            }
            // String.valueOf turns a missing tag into the text null instead of throwing.
            String imagePath = String.valueOf(view.getTag(R.id.url_imageloader_uri));
            VideoItem videoItem = CollectionUtils.isInvalidIndex(pos, videos) ? null : videos.get(pos);
            // Example: a page tagged index 2 with path a.mp4 stays when videos.get(2) is still
            // a.mp4. If the list shrank to two items, or index 2 now holds b.mp4, POSITION_NONE
            // makes the pager destroy and rebuild that page.
            if (videoItem != null && videoItem.getFilePath().equals(imagePath)) {
                itemPosition = POSITION_UNCHANGED;
                Logger.log(this, "Upload photo : position unchanged");
            } else {
                itemPosition = POSITION_NONE;
            }
        } else {
            itemPosition = POSITION_NONE;
        }
        return itemPosition;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // PagerAdapter requires instantiateItem to add the page to the container itself;
        // destroyItem removes it again.
        PhotoView imageview = new PhotoView(container.getContext());
        container.addView(imageview);
        if (videos != null) {
            // position must be inside videos, or get throws.
            final String path = videos.get(position).getFilePath();
            final Uri uri = UriUtil.fileToUri(new File(path));
            final String old = String.valueOf(imageview.getTag(R.id.url_imageloader_uri));
            Logger.log(this, "Detail video adapter , old url=%s, new url=%s", old, uri);
            // In that branch the image loads from the file URI, while the tag stores the plain
            // path, which is what getItemPosition compares with getFilePath.
            if (!uri.equals(old)) {
                ImageLoader.getInstance().loadUrl(container.getContext(), uri.toString(), imageview);
                imageview.setTag(R.id.url_imageloader_uri, path);
                imageview.setTag(R.id.smart_cluster, position);
            }
            imageview.setShowVideo(true);
            imageview.reset();
            imageview.setOnViewTapListener(new PhotoView.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    //跳转到视频播放
                    Context context = view.getContext();
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    // The player receives the raw file path captured when the page was built,
                    // under the video_path key, not the URI.
                    intent.putExtra("video_path", path);
                    CommonUtils.startActivity(context, intent);
                }
            });
        }
        return imageview;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem returned as the key.
        container.removeView((View) object);
    }
}
