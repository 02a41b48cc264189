/*
 * Reads the picked records from the intent, loads all posters and the layouts for that photo
 * count, then decodes the photos in LoadPhotosTask. The task's result fills the shared bitmaps
 * list and applies the current poster and the first layout. The poster and layout lists take turns
 * as adapter of one recycler view, and their selections redraw the PosterLayout. To replace a
 * cell, the activity remembers it, opens the picker, and decodes the first photo that comes back
 * into that cell.
 */
package com.xiaomi.oga.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.collage.adapter.LayoutAdapter;
import com.xiaomi.oga.collage.adapter.PosterAdapter;
import com.xiaomi.oga.collage.render.CollageRenderer;
import com.xiaomi.oga.collage.render.MarginType;
import com.xiaomi.oga.collage.resource.CollageResources;
import com.xiaomi.oga.collage.resource.model.LayoutModel;
import com.xiaomi.oga.collage.resource.model.PosterModel;
import com.xiaomi.oga.collage.widget.CollageContainer;
import com.xiaomi.oga.collage.widget.CollageSingleView;
import com.xiaomi.oga.collage.widget.PosterLayout;
import com.xiaomi.oga.collage.widget.Selectable;
import com.xiaomi.oga.collage.widget.SimpleRecyclerView;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.photopicker.newgroupedpicker.CommonPickPhotoActivity;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Collage editor for the album photos picked in CommonPickPhotoActivity (extra "extra_bitmaps"):
 * a poster list and a layout list for that many photos, a margin control, and Save, which renders
 * the collage, writes it as a JPEG and opens CollageShareActivity on it.
 */
public class CollageActivity extends BaseActivity {
    /**
     * Request code for the replace picker. onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_REPLACE = 9;
    /**
     * The longest side in pixels a decoded photo may keep. decode halves the size until the photo
     * fits.
     */
    private static final int MAX_PHOTO_SIDE = 1440;

    @BindView(R.id.poster_layout) PosterLayout mPosterLayout;
    @BindView(R.id.collage_layout_list) SimpleRecyclerView mRecyclerView;
    @BindView(R.id.collage_title_poster) RadioButton mPosterTitle;
    @BindView(R.id.collage_title_layout) RadioButton mLayoutTitle;
    @BindView(R.id.collage_margin_control) ImageView mMarginControl;
    @BindView(R.id.collage_margin_control_layout) LinearLayout mMarginControlLayout;
    @BindView(R.id.collage_margin_control_dividing) View mMarginDividingView;
    @BindView(R.id.collage_save) TextView mSave;
    @BindView(R.id.collage_back) TextView mCancel;
    @BindView(R.id.collage_title_parent_dividing) View mDividingLineTitle;
    @BindView(R.id.collage_menu_dividing) View mDividingLineList;

    /**
     * Decoded photos in picked order. The same list object is refilled, never replaced, and handed
     * to the container by setLayout.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private List<PosterModel> posters;
    private List<LayoutModel> layouts;
    private PosterAdapter posterAdapter;
    private LayoutAdapter layoutAdapter;
    /**
     * The chosen poster: the first loaded poster at start, or null when there are none.
     */
    private PosterModel poster;
    /**
     * Cycled by the margin control, starting at NONE.
     */
    private MarginType margin = MarginType.NONE;
    /**
     * The cell waiting for a replacement photo. It is set before the picker opens and cleared once
     * a matching result arrives.
     */
    private CollageSingleView replacing;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collage;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        ArrayList<Parcelable> picked = getIntent().getParcelableArrayListExtra("extra_bitmaps");
        // A missing extra counts as zero photos. The records are Parcelables and are cast to
        // AlbumPhotoRecord only when decoded.
        int count = picked == null ? 0 : picked.size();
        posters = CollageResources.loadPosters(getAssets());
        layouts = CollageResources.loadLayouts(getAssets(), count);
        // With no photos, or no layout for that count, the activity ends. This also keeps
        // layouts.get(0) in onPhotosLoaded from failing.
        if (count == 0 || layouts.isEmpty()) {
            Logger.error(this, "no layout for %s photos", count);
            finish();
            return;
        }
        poster = posters.isEmpty() ? null : posters.get(0);
        posterAdapter = new PosterAdapter(this, posters, new Selectable.OnSelectionListener() {
            @Override
            public void onSelected(int position) {
                poster = posters.get(position);
                // Passes the current photo count, which is 0 until LoadPhotosTask has delivered.
                mPosterLayout.setPoster(poster, bitmaps.size());
            }
        });
        layoutAdapter = new LayoutAdapter(this, layouts, new Selectable.OnSelectionListener() {
            @Override
            public void onSelected(int position) {
                mPosterLayout.getContainer().setLayout(layouts.get(position), bitmaps);
            }
        });
        mPosterLayout.getContainer().setOnReplaceListener(new CollageContainer.OnReplaceListener() {
            @Override
            public void onReplace(CollageSingleView view) {
                replacing = view;
                startActivityForResult(new Intent(CollageActivity.this, CommonPickPhotoActivity.class), REQUEST_REPLACE);
            }
        });
        // Opens on the layout list. The collage itself appears only when LoadPhotosTask delivers
        // the bitmaps.
        onCollageTitle();
        new LoadPhotosTask(this, picked).execute();
    }

    void onCollageTitlePoster() {
        mPosterTitle.setChecked(true);
        mRecyclerView.setAdapter(posterAdapter);
    }

    void onCollageTitle() {
        mLayoutTitle.setChecked(true);
        mRecyclerView.setAdapter(layoutAdapter);
    }

    void onCollageMarginControl() {
        // Steps to the next MarginType and wraps from the last constant back to the first.
        margin = MarginType.values()[(margin.ordinal() + 1) % MarginType.values().length];
        mMarginControl.setImageResource(margin.drawableRes);
        float unit = getResources().getDimension(R.dimen.border_thickness);
        // The pixel margin is spacingRatio times the border_thickness dimension, rounded. For
        // example, a ratio of 1.5 with a 4 px unit gives 6 px.
        mPosterLayout.getContainer().setMargin(Math.round(margin.spacingRatio * unit));
    }

    void onCollageSave() {
        // Stays disabled while a render and save are under way, so a second tap starts no second
        // one. It is enabled again only on failure, since success finishes the activity.
        mSave.setEnabled(false);
        UiUtils.showWaitDialog(this);
        CollageContainer container = mPosterLayout.getContainer();
        CollageRenderer.render(getResources(), poster, container.getLayout(), container, mPosterLayout,
                new CollageRenderer.PosterCallback() {
                    @Override
                    public void onReady(CollageRenderer.CollageLayoutData data) {
                        // Saving starts only once the renderer hands over the layout data. Both
                        // outcomes call dismissProgressDialog.
                        new SaveCollageResultTask(data, getOutputDir(), new SaveCollageResultTask.ResultCallback() {
                            @Override
                            public void onSaved(String path) {
                                UiUtils.dismissProgressDialog();
                                startActivity(new Intent(CollageActivity.this, CollageShareActivity.class)
                                        .putExtra("image_path", path));
                                finish();
                            }

                            @Override
                            public void onSaveFailed(String error) {
                                UiUtils.dismissProgressDialog();
                                mSave.setEnabled(true);
                                // String.valueOf turns a null error into the text null instead of
                                // failing.
                                ToastUtils.showToast(String.valueOf(error));
                            }
                        }).execute();
                    }
                });
    }

    void onCollageBack() {
        finish();
    }

    /**
     * The public Pictures directory with an Oga subfolder. Only its path is built here and passed
     * to SaveCollageResultTask.
     */
    private static String getOutputDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Oga")
                .getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a REQUEST_REPLACE result with result code 10, data present and a cell
        // waiting.
        if (requestCode != REQUEST_REPLACE || resultCode != 10 || data == null || replacing == null) {
            return;
        }
        ArrayList<Parcelable> picked = data.getParcelableArrayListExtra("extra_bitmaps");
        if (picked != null && !picked.isEmpty()) {
            // Only the first picked photo is used. If it fails to decode, the cell keeps its
            // bitmap.
            Bitmap bitmap = decode((AlbumPhotoRecord) picked.get(0));
            if (bitmap != null) {
                replacing.setBitmap(bitmap);
            }
        }
        replacing = null;
    }

    private void onPhotosLoaded(List<Bitmap> loaded) {
        // clear and addAll keep the same list object that the layout listener passes to setLayout.
        bitmaps.clear();
        bitmaps.addAll(loaded);
        mPosterLayout.setPoster(poster, bitmaps.size());
        // layouts is non-empty here, because initViews returns before starting the task when it is
        // empty.
        mPosterLayout.getContainer().setLayout(layouts.get(0), bitmaps);
    }

    /** Decodes a picked photo's local file at most MAX_PHOTO_SIDE pixels on its longer side. */
    static Bitmap decode(AlbumPhotoRecord record) {
        String path = record.getLocalPath();
        // A null path, or one that is not a regular file, returns null without calling the
        // decoder.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side divided by it is at most MAX_PHOTO_SIDE. A
        // 4000 by 3000 photo checks 4000, 2000, then 1000, so it decodes with sample size 4 at
        // about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PHOTO_SIDE) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels at that sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes every record in doInThread and delivers the list through onResult to onPhotosLoaded.
     */
    private static class LoadPhotosTask extends ActivityTask<CollageActivity, List<Bitmap>> {
        private final List<Parcelable> records;

        LoadPhotosTask(CollageActivity activity, List<Parcelable> records) {
            super(activity);
            this.records = records;
        }

        @Override
        protected List<Bitmap> doInThread(CollageActivity activity) {
            List<Bitmap> result = new ArrayList<>();
            for (Parcelable record : records) {
                // Keeps one entry per record in picked order, with null where decode returned
                // null.
                result.add(decode((AlbumPhotoRecord) record));
            }
            return result;
        }

        @Override
        protected void onResult(CollageActivity activity, List<Bitmap> result) {
            activity.onPhotosLoaded(result);
        }
    }
}
