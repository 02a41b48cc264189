/*
 * Shows a list of clusters as round thumbnails in a RecyclerView and lets the user toggle which
 * ones are selected. setClusters wraps each Cluster in a ClusterEntry and refreshes the list.
 * onBindViewHolder finds an image file that exists for the cluster, attaches one click listener to
 * both the image and the check view, and shows the check view only for selected clusters. Clicks
 * go to the registered OnClusterClickListener, and toggleSelection flips a cluster's state and
 * redraws every row. The adapter changes the caller's Cluster objects directly rather than copies
 * of them.
 */
package com.xiaomi.oga.guide.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.protocal.Cluster;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartClusterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds one entry per cluster, in the order given to setClusters; the position passed to
     * onBindViewHolder indexes directly into this list.
     */
    private List<ClusterEntry> items = new ArrayList<>();
    private OnClusterClickListener clickListener;

    public SmartClusterAdapter(Context context) {
        this.context = context;
    }

    public void setOnClusterClickListener(OnClusterClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.smart_cluster_view_item, parent, false);
        return new SmartClusterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Cluster cluster = items.get(position).cluster;
        final SmartClusterViewHolder viewHolder = (SmartClusterViewHolder) holder;

        boolean exists
                = FileUtils.isNonEmptyFilePath(cluster.getImagePath());

        // Listeners are cleared and the check view hidden before any early return below, so a
        // recycled row whose cluster has no usable image keeps neither the previous row's click
        // handler nor its check mark.
        viewHolder.image.setOnClickListener(null);
        viewHolder.chooseView.setOnClickListener(null);
        UiUtils.setViewVisible(viewHolder.chooseView, false);

        // fall back to the first existing image of the cluster
        if (!exists) {
            List<Cluster.ClusterPicItem> list = cluster.getImageList();
            if (CollectionUtils.isEmpty(list)) {
                Logger.debug(this, "image list is empty");
                return;
            }

            // Takes the first item whose file exists and records it as mShowingItem; if no item
            // has a file, exists stays false and the row is left unbound below.
            for (Cluster.ClusterPicItem it : list) {
                if (FileUtils.isNonEmptyFilePath(it.getImagePath())) {
                    exists = true;
                    cluster.mShowingItem = it;
                    break;
                }
            }
        }

        if (!exists) {
            Logger.warn(this, "file [%s] not exists %s", cluster.getImagePath(), cluster);
            return;
        }

        boolean selected = cluster.isSelected();

        // One listener serves both the thumbnail and the check view. clickListener is read when
        // the click happens, so a listener set after binding still receives clicks, and a null
        // listener makes clicks do nothing.
        UiUtils.setClickListenerAll(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onClusterClick(cluster);
                }
            }
        }, viewHolder.image, viewHolder.chooseView);

        UiUtils.setViewVisible(viewHolder.chooseView, selected);

        String path = cluster.getCoreImageItem().getImagePath();
        Logger.debug(this, "%d selected state is %s, cluster addr %s", position, selected, cluster);

        DisplayOptions options = new DisplayOptions.Builder()
                .setShape(DisplayOptions.Shape.OVAL)
                .build();

        ImageLoader.getInstance().loadUrl(context, path, viewHolder.image, options);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Does nothing when toggle is false; otherwise it flips the selected flag, and a deselect also
     * sets user-cancel. For example, selected true becomes false with user-cancel true, while
     * selecting again leaves user-cancel as it was. notifyDataSetChanged rebinds every row so each
     * check view matches its cluster's state.
     */
    public void toggleSelection(Cluster cluster, boolean toggle) {
        if (!toggle) {
            return;
        }
        cluster.setSelected(!cluster.isSelected());
        if (!cluster.isSelected()) {
            cluster.setUserCancel(true);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(items);
    }

    public void setClusters(List<Cluster> clusters) {
        items.clear();

        // The notify call on this path is what removes the old rows from the screen when the list
        // is set to null or empty.
        if (CollectionUtils.isEmpty(clusters)) {
            notifyDataSetChanged();
            return;
        }

        int count = clusters.size();
        for (int i = 0; i < count; i++) {
            Cluster cluster = clusters.get(i);
            Logger.debug(this, "cluster %s , selected state %s", cluster, cluster.isSelected());
            ClusterEntry entry = new ClusterEntry(cluster);
            items.add(entry);
        }

        notifyDataSetChanged();
    }

    public interface OnClusterClickListener {
        void onClusterClick(Cluster cluster);
    }

    private static class ClusterEntry {
        Cluster cluster;
        boolean userCancel = false;

        ClusterEntry(Cluster cluster, boolean cancel) {
            this.cluster = cluster;
            this.userCancel = cancel;
        }

        ClusterEntry(Cluster cluster) {
            this(cluster, false);
        }
    }

    public List<Cluster> getSelectedClusters() {
        return collectClusters(items);
    }

    /**
     * Returns null, not an empty list, when there are no entries; otherwise it returns the
     * clusters whose entry has userCancel false, in list order.
     */
    private List<Cluster> collectClusters(List<ClusterEntry> items) {
        if (CollectionUtils.isEmpty(items)) {
            return null;
        }

        List<Cluster> retList = new ArrayList<>();

        for (ClusterEntry it : items) {
            if (! it.userCancel) {
                retList.add(it.cluster);
            }
        }

        return retList;
    }
}
