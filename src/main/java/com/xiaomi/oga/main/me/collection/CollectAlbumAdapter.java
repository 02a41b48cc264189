/*
 * Holds one CollectAlbumViewItem per album, built from an album list and a photo-list list that
 * are matched by index. Each item creates and binds its own view holder. removePhoto edits an
 * item's photo list in place and drops the row once that list is empty; every change refreshes the
 * whole list with notifyDataSetChanged.
 */
package com.xiaomi.oga.main.me.collection;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the collected-album list, one CollectAlbumViewItem per album.
 */
public class CollectAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CollectAlbumViewItem> items = new ArrayList<>();

    public CollectAlbumAdapter(Context context) {
        this.context = context;
    }

    /** Albums and photo lists are matched by index. */
    public void updateItems(List<BabyAlbumRecord> albums, List<List<AlbumPhotoRecord>> photoLists) {
        // Rows pair the lists index by index and stop at the shorter one, so 3 albums with 2 photo
        // lists give 2 rows. A null album list just clears the rows.
        items.clear();
        if (albums != null) {
            for (int i = 0; i < albums.size() && i < photoLists.size(); i++) {
                CollectAlbumViewItem item = new CollectAlbumViewItem();
                item.setAlbum(albums.get(i));
                item.setPhotos(photoLists.get(i));
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    /** Drops a deleted photo from its album's row, and the row once it has no photos left. */
    public void removePhoto(AlbumPhotoRecord record) {
        for (int i = 0; i < items.size(); i++) {
            CollectAlbumViewItem item = items.get(i);
            // Matching uses the record's equals. Only the first row that holds the record is
            // changed, then the method returns.
            if (item.getPhotos() != null && item.getPhotos().remove(record)) {
                if (item.getPhotos().isEmpty()) {
                    items.remove(i);
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so a fresh item is made here just to create the holder. The
        // item for each position does the binding.
        return new CollectAlbumViewItem().createViewHolder(context, parent);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bindViewHolder(context, holder);
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
