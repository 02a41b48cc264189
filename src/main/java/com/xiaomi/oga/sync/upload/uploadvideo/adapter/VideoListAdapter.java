/*
 * Shows local videos as thumbnail cells grouped under sticky date headers, with a select box on
 * each cell. Videos arrive in batches through appendVideos and become visible only when the last
 * batch lands. The list is then sorted by date and also handed to the detail dialog as its pages.
 * Each cell's video view and select box carry the row position in a tag, which the two click
 * listeners read back to toggle selection through the shared presenter or to open the dialog at
 * that position. Selection state lives in the presenter, which both this adapter and the dialog
 * query.
 */
package com.xiaomi.oga.sync.upload.uploadvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.upload.uploadvideo.UploadVideoPresenter;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.sync.upload.uploadvideo.widget.SquareVideoImageView;
import com.xiaomi.oga.sync.upload.uploadvideo.widget.VideoDetailDialog;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoListAdapter extends BaseAdapter implements StickyHeadersAdapter {
    /**
     * View tag key under which each cell's video and select views store their row position for the
     * click listeners.
     */
    private int positionTagKey = R.id.key_pos;

    private Context context;
    /**
     * Null until the first non-empty batch arrives. getCount copes with null through
     * CollectionUtils.size, but getItem, getHeaderId and getView call get directly.
     */
    private List<VideoItem> videos;
    /**
     * Batches collected since the last flush; only a last batch or clear empties it.
     */
    private List<VideoItem> pendingVideos = new ArrayList<>();

    private UploadVideoPresenter selectionManager;
    private VideoDetailDialog detailDialog;

    public VideoListAdapter(Context context, UploadVideoPresenter selectionManager) {
        this.context = context;
        // The dialog is built once per adapter and shares the same presenter, so a selection made
        // in either place is seen by the other.
        this.detailDialog = new VideoDetailDialog(context, selectionManager);
        this.selectionManager = selectionManager;
    }

    /**
     * Batches with nothing in them are ignored. Batches are held back until last is true; then they
     * are merged, the whole list is re-sorted by date and the dialog and the view refresh, so
     * earlier batches stay hidden until then.
     */
    public void appendVideos(List<VideoItem> newVideos, boolean last) {
        // A null or empty batch returns before the last flag is checked, so an empty final batch
        // leaves the pending items unshown.
        if (CollectionUtils.isEmpty(newVideos)) {
            return;
        }

        if (videos == null) {
            videos = new ArrayList<>();
        }

        // Even a last batch goes through pending, so it is merged together with the held-back ones
        // in one step.
        pendingVideos.addAll(newVideos);

        Logger.log("VideoListAdapter", "Video Data : Appended data size %s, notify ? %s", newVideos.size(), last);
        if (last) {
            videos.addAll(pendingVideos);
            pendingVideos.clear();
            Collections.sort(videos, new VideoItem.VideoItemDateComparator());
            // The dialog gets the sorted list, so pager page i and list row i are the same video,
            // which showDetail relies on.
            detailDialog.setVideos(videos);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Pending items are dropped too, so a half-delivered set cannot reappear with the next
        // last batch.
        pendingVideos.clear();
        if (videos != null) {
            videos.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose shooting date values are equal share this id, which the sticky headers
        // adapter uses as the grouping key.
        return videos.get(position).getShootingDate();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Returns null when no videos are held instead of inflating a header.
        if (CollectionUtils.isEmpty(videos)) {
            return null;
        }

        HeaderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.upload_header_item, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
            holder.time = convertView.findViewById(R.id.time);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        VideoItem item = videos.get(position);
        // Header text is the date string of the video at the given position.
        holder.time.setText(item.getShootingDateStr());
        return convertView;
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(videos);
    }

    @Override
    public Object getItem(int position) {
        // Throws for an out-of-range position or before any videos arrive; the click listeners
        // check the index themselves instead.
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.upload_videolist_item, parent, false);
            holder = new VideoHolder();
            holder.video = convertView.findViewById(R.id.video);
            holder.coverLayer = convertView.findViewById(R.id.cover_layer);
            holder.selectBox = convertView.findViewById(R.id.select);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        // Applied on every bind, whether the view was just inflated or recycled.
        holder.video.setDrawVideoDrawable(false);

        VideoItem item = videos.get(position);
        ImageLoader.getInstance().clearImage(context, holder.video);
        ImageLoader.getInstance().loadUrl(context, item.getFilePath(), holder.video);
        holder.video.setDurationText(DateUtils.formatDuration(item.getDuration()));

        // Positions are rewritten on every bind because a recycled view still carries the tag of
        // the row it showed before.
        holder.video.setTag(positionTagKey, position);
        holder.selectBox.setTag(positionTagKey, position);
        // The highlight is read from the presenter on each bind, so a change made in the detail
        // dialog shows once the row is rebound.
        UiUtils.setViewHighlight(holder.coverLayer, holder.selectBox, selectionManager.isVideoSelected(item));

        // Both listeners are shared instances and tell rows apart only through the position tag.
        holder.video.setOnClickListener(detailClickListener);
        holder.selectBox.setOnClickListener(selectClickListener);
        return convertView;
    }

    /**
     * A cell's child views, cached as the cell's tag.
     */
    private class VideoHolder {
        SquareVideoImageView video;
        RelativeLayout coverLayer;
        ImageView selectBox;
    }

    /**
     * Caches a header's text view as the header's tag.
     */
    private class HeaderHolder {
        TextView time;
    }

    /**
     * 勾选视频选择按钮的监听器
     */
    private View.OnClickListener selectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A position of -1 from a missing tag fails the index check and is only logged.
            int position = getPosition(v);
            if (CollectionUtils.isInvalidIndex(position, videos)) {
                Logger.log("VideoListAdapter", "invalid select position %s", position);
                return;
            }

            // The select box's parent is highlighted or cleared together with the box.
            ViewGroup parent = (ViewGroup) v.getParent();
            VideoItem item = videos.get(position);
            // highlight is the state after the tap, true when the item was not yet selected. A
            // selected item is deselected whatever the limit. An unselected item at the limit goes
            // straight to the toast and keeps its look.
            boolean highlight = !selectionManager.isVideoSelected(item);
            if (!highlight || selectionManager.canSelectMore()) {
                UiUtils.setViewHighlight(parent, (ImageView) v, highlight);
                if (highlight) {
                    if (selectionManager.canSelectMore()) {
                        selectionManager.selectVideo(item, false);
                    } else {
                        ToastUtils.showToast(R.string.video_select_reach_max);
                    }
                } else {
                    selectionManager.deselectVideo(item, false);
                }
            } else {
                ToastUtils.showToast(R.string.video_select_reach_max);
            }
        }
    };

    /**
     * 打开预览的监听器
     */
    private View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getPosition(v);
            if (CollectionUtils.isInvalidIndex(position, videos)) {
                Logger.log("VideoListAdapter", "Invalid show detail position");
                return;
            }
            // The position indexes the dialog's list, which holds the same sorted videos, so the
            // opened page matches the tapped cell.
            detailDialog.showDetail(position);
        }
    };

    /**
     * 从上下文数据中获取一个参与点击事件的view的存储位置数据
     */
    private int getPosition(View view) {
        // A missing tag gives -1, which both listeners treat as invalid. Any other tag is parsed
        // from its string form, so a non-numeric tag would throw.
        Object tag = view.getTag(positionTagKey);
        int position;
        if (tag == null) {
            position = -1;
        } else {
            position = Integer.valueOf(String.valueOf(tag));
        }
        return position;
    }
}
