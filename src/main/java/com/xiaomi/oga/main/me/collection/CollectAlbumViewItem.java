/*
 * One row of the collected-albums list: it pairs an album record with its collected photos and
 * inflates and fills the matching RecyclerView row. createViewHolder inflates the row layout into
 * a CollectAlbumViewHolder whose views Butter Knife binds. bindViewHolder then writes the album
 * name, cover and photo count into the holder and sets a click handler that opens
 * MyCollectionActivity with this item's photo list. The album and the photos must both be set
 * before binding.
 */
package com.xiaomi.oga.main.me.collection;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CollectAlbumViewItem {

    private BabyAlbumRecord album;
    private List<AlbumPhotoRecord> photos;

    public void setAlbum(BabyAlbumRecord album) {
        this.album = album;
    }

    public BabyAlbumRecord getAlbum() {
        return album;
    }


    public List<AlbumPhotoRecord> getPhotos() {
        return photos;
    }

    public void setPhotos(List<AlbumPhotoRecord> photos) {
        this.photos = photos;
    }

	public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.collect_albumlist_item, parent, false);
        return new CollectAlbumViewHolder(rootView);
    }
	
	public void bindViewHolder(Context context, RecyclerView.ViewHolder viewHolder) {
        // Any other holder type is a programming error, so it is logged and rejected rather than
        // filled with the wrong views.
        if (!(viewHolder instanceof CollectAlbumViewHolder)) {
            Logger.warn(this, "ViewHolder type is wrong : %s", viewHolder.getClass());
            throw new IllegalStateException("Wrong view type");
        }
		CollectAlbumViewHolder holder = (CollectAlbumViewHolder) viewHolder;
		
        // With no album set the row is left as it is, and no click handler is attached.
        if (getAlbum() == null) {
            Logger.debug(viewHolder, "collect item album is null!");
            return;
        }
        holder.setName(getAlbum().getName());
        holder.loadCover(getAlbum().getCoverImageId(), getAlbum().getCoverImagePath());
        // getPhotos must be non-null here, otherwise size() throws NullPointerException.
        holder.setCount(getPhotos().size());
		
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo list is read when the row is clicked, so a later setPhotos is seen.
                // The cast needs that list to be an ArrayList, because putParcelableArrayListExtra
                // takes one; any other List type throws ClassCastException at that moment.
                ArrayList<AlbumPhotoRecord> temp = (ArrayList<AlbumPhotoRecord>)getPhotos();
                Intent intent = new Intent(context, MyCollectionActivity.class);
                intent.putParcelableArrayListExtra(MyCollectAlbumListActivity.RECORDS_LIST_KEY, temp);
                CommonUtils.startActivity(context, intent);
            }
        });
    }
	
	static class CollectAlbumViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_cover)
        ImageView mCover;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.count)
        TextView mCount;

        CollectAlbumViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A throwaway AlbumPhotoRecord carries the local path and remote id, so ImageLoader can
         * load the cover the same way it loads any photo.
         */
        private void loadCover(long coverId, String coverPath) {
            AlbumPhotoRecord record = new AlbumPhotoRecord();
            record.setLocalPath(coverPath);
            record.setRemoteId(coverId);
            ImageLoader.getInstance().loadRecord(record, mCover);
        }

        private void setName(String name) {
            mName.setText(name);
        }

        private void setCount(int count) {
            // Locale.CHINA fixes how the count is formatted whatever the device locale is; the
            // count fills the format from the string resource.
            String countText = String.format(Locale.CHINA, ResourceUtils.getString(R.string.collect_photo_count), count);
            mCount.setText(countText);
        }
    }
}
