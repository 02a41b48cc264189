/*
 * Reads the aspect ratio and title from the intent, then has AlbumPhotoPresenter load photos for
 * the given album (or null) and report back through the ProfileView methods. showPhotos appends to
 * the list behind the grid. A tap runs choose, which in the background loads the full bitmap,
 * crops a centred rectangle of the requested ratio and writes it as a JPEG to the cache directory.
 * It then returns that file's path as the "path" result extra and finishes. onDestroy detaches
 * this view from the presenter so that late results are not delivered to a destroyed screen.
 */
package com.xiaomi.oga.main.me.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.profile.ProfileContract.ProfileView;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks a photo for an avatar or cover: the album's images when "baby_album_parcel" is given,
 * else the phone's recent images. The chosen photo is cut to "aspect_x":"aspect_y" around its
 * centre, saved as a JPEG, and its file goes back as "path".
 */
public class ChooseProfileActivity extends TitlebarActivity implements ProfileView {
    private final List<AlbumPhotoRecord> photos = new ArrayList<>();
    private AlbumPhotoPresenter presenter;
    private PhotoAdapter adapter;
    private View emptyView;
    private int aspectX;
    private int aspectY;

    @Override public int getLayoutId() {
        return R.layout.activity_choose_profile;
    }

    @Override public void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // Both values are clamped to at least 1, so the ratio divisions in cropAndSave never
        // divide by zero, even for zero or negative extras.
        aspectX = Math.max(1, intent.getIntExtra("aspect_x", 1));
        aspectY = Math.max(1, intent.getIntExtra("aspect_y", 1));
        String title = intent.getStringExtra("key_title");
        if (title != null) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_hint);
        GridView grid = (GridView) findViewById(R.id.photo_grid);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> choose(photos.get(position)));
        presenter = new AlbumPhotoPresenter(this);
        // A missing extra passes null to the presenter, and the presenter picks the photo source
        // from that.
        presenter.setAlbumRecord((BabyAlbumRecord) intent.getParcelableExtra("baby_album_parcel"));
        presenter.loadPhotos();
    }

    @Override public void showPhotos(List<AlbumPhotoRecord> list) {
        // Appends rather than replaces, so repeated deliveries add to the grid.
        photos.addAll(list);
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override public void showEmpty() {
        // The hint appears only if nothing has been loaded so far; photos already shown keep it
        // hidden.
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void choose(final AlbumPhotoRecord record) {
        new SimpleTask<String>() {
            @Override protected String compute() {
                return cropAndSave(record);
            }

            @Override protected void onResult(String path) {
                // A failed load or write leaves the screen open with a toast, so the user can pick
                // another photo.
                if (path == null) {
                    ToastUtils.showToast(R.string.profile_photo_failed);
                    return;
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra("path", path));
                finish();
            }
        }.execute();
    }

    private String cropAndSave(AlbumPhotoRecord record) {
        Bitmap source = ImageLoader.getInstance().loadBitmap(this, record, DisplayOptions.DEFAULT_OPTIONS);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        // Starts from the full width, limits the height to what the ratio allows, then narrows the
        // width to match (integer division). A 4000x3000 image at 1:1 gives height 3000, width
        // 3000 and x offset 500. A 3000x4000 image at 16:9 gives height 1687, width 2998 and
        // offsets 1 and 1156.
        int height = Math.min(source.getHeight(), width * aspectY / aspectX);
        width = height * aspectX / aspectY;
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        // The millisecond timestamp gives each choice a new file name; try-with-resources closes
        // the stream on both success and error.
        File file = new File(getCacheDir(), "profile_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.exception(this, e);
            return null;
        }
    }

    @Override protected void onDestroy() {
        presenter.setProfileView(null);
        super.onDestroy();
    }

    private class PhotoAdapter extends BaseAdapter {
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
            // Cells are square, a quarter of the grid's width each.
            int size = parent.getWidth() / 4;
            view.setLayoutParams(new GridView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().loadRecord(photos.get(position), view);
            return view;
        }
    }
}
