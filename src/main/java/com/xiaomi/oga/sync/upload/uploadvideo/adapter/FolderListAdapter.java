/*
 * Backs a list widget with video folders. updateFolders copies the given folders into the
 * adapter's own list, sorts them from most to fewest videos and notifies the view. getView then
 * draws each row as the folder name with a count suffix, plus a cover image. Because the adapter
 * holds its own copy, later changes to the caller's list are not seen until updateFolders runs
 * again.
 */
package com.xiaomi.oga.sync.upload.uploadvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoFolder;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderListAdapter extends BaseAdapter {
    /**
     * Starts empty rather than null, so getCount returns 0 before the first update.
     */
    private List<VideoFolder> folders = new ArrayList<>();
    private Context context = AppContextHolder.getAppContext();

    public void updateFolders(List<VideoFolder> folders, boolean full) {
        // A null or empty list returns early without clearing, so the folders already shown stay
        // on screen.
        if (CollectionUtils.isEmpty(folders)) {
            return;
        }

        Logger.log("FolderListAdapter", "Update folder data, new size %s", folders.size());
        this.folders.clear();
        this.folders.addAll(folders);
        Collections.sort(this.folders, new Comparator<VideoFolder>() {
            @Override
            public int compare(VideoFolder folder1, VideoFolder folder2) {
                // Compares in reverse to sort descending by count: for counts 3 and 10, signum(10
                // - 3) = 1, so the folder with 10 comes first.
                return Integer.signum(folder2.getCount() - folder1.getCount());
            }
        });
        // The view is told whichever page shows: a list laid out with a changed count and no
        // notify throws.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.size(folders);
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return CollectionUtils.isInvalidIndex(position, folders) ? null : folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderHolder holder;
        // A recycled row already carries its FolderHolder as its tag, set when it was inflated
        // below, so the child lookups happen once per row view.
        if (convertView != null) {
            holder = (FolderHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.upload_album_item, parent, false);
            holder = new FolderHolder();
            holder.image = convertView.findViewById(R.id.image);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }

        VideoFolder folder = folders.get(position);
        // The count and the localized count text are joined first and then wrapped in parentheses
        // by the %s format. A folder with 5 videos gets its name, then "(", then 5 and that text,
        // then ")".
        String name = folder.getName() + StringUtils.format("(%s)", folder.getCount() + ResourceUtils.getString(R.string.video_count_format));
        holder.name.setText(name);
        // Clears whatever image the recycled view held before loading this folder's cover.
        ImageLoader.getInstance().clearImage(context, holder.image);
        ImageLoader.getInstance().loadUrl(context, folder.getCoverPath(), holder.image);

        return convertView;
    }

    /**
     * Caches a row's two child views as its tag, so getView need not search the layout on each
     * bind.
     */
    static class FolderHolder {
        ImageView image;
        TextView name;
    }
}
