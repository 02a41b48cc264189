/*
 * Shows the photos passed in the intent in a three-column-sized grid. One in-memory list backs
 * both the grid adapter and the detail dialog. Tapping a cell hands that list to ImageDetailDialog
 * and opens it at the tapped position. onPhotoDelete, an EventBus handler on the main thread,
 * removes a deleted photo from the list, refreshes the grid and closes the screen once no photos
 * remain. The empty message is set only once, in initViews.
 */
package com.xiaomi.oga.main.me.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.main.crossday.ImageDetailDialog;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The collected photos of one album ("recordsKey", and "albumKey" for its name) in a grid; a tap
 * opens the photo dialog, where a photo can be uncollected or deleted.
 */
public class MyCollectionActivity extends TitlebarActivity {
    /**
     * The only copy of the data: the adapter reads it, and the dialog is given this same list on
     * each tap.
     */
    private final List<AlbumPhotoRecord> photos = new ArrayList<>();
    private ImageDetailDialog detailDialog;
    private BaseAdapter adapter;

    @Override public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override public void initViews() {
        super.initViews();
        // A missing extra leaves the list empty, which then shows the no-collect message below.
        List<AlbumPhotoRecord> records = getIntent().getParcelableArrayListExtra(MyCollectAlbumListActivity.RECORDS_LIST_KEY);
        if (records != null) {
            photos.addAll(records);
        }
        BabyAlbumRecord album = getIntent().getParcelableExtra("albumKey");
        TextView title = (TextView) findViewById(R.id.title);
        // Falls back to the generic my_collect title when the album or its name is missing.
        title.setText(album != null && album.getName() != null ? album.getName() : getString(R.string.my_collect));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        detailDialog = new ImageDetailDialog(this);
        adapter = new BaseAdapter() {
            @Override public int getCount() {
                return photos.size();
            }

            @Override public Object getItem(int position) {
                return photos.get(position);
            }

            @Override public long getItemId(int position) {
                return position;
            }

            @Override public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                // Cells are square, a third of the grid's width each: a 1080px grid gives 360px
                // cells.
                int size = parent.getWidth() / 3;
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadRecord(photos.get(position), view);
                return view;
            }
        };
        GridView grid = (GridView) findViewById(R.id.collection_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The live list is passed, so a dialog position is the same as a grid position.
            detailDialog.setPhotos(photos, null);
            detailDialog.show(position);
        });
        findViewById(R.id.no_collect_message).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDelete(PhotoDeleteEvent event) {
        // Removal uses the record's equals, so events for photos not in this list are ignored.
        // Finishing on empty means the screen is never left showing an empty grid after a delete.
        if (event.getRecord() != null && photos.remove(event.getRecord())) {
            adapter.notifyDataSetChanged();
            if (photos.isEmpty()) {
                finish();
            }
        }
    }
}
