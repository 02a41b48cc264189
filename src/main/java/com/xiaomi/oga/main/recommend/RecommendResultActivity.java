/*
 * Lists the recommended photos for a baby album in a selectable grid and lets the user add the
 * chosen ones or leave. NewPhotoPresenter loads from the launching intent and calls back showData,
 * which builds the adapter, selects everything, and keeps the select-all and confirm labels in
 * step with the selection count. Confirming with a non-empty selection shows an add dialog that
 * records acceptance with ClassifyManager, reports statistics and finishes. An empty selection,
 * the back key and the back button show a quit dialog instead.
 */
package com.xiaomi.oga.main.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.MediaStatisHelper;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.main.newphoto.NewPhotoPresenter;
import com.xiaomi.oga.main.newphoto.NewPhotoView;
import com.xiaomi.oga.main.newphoto.PhotoListResult;
import com.xiaomi.oga.main.newphoto.adapter.NewPhotoAdapter;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.TitlebarActivity;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RecommendResultActivity extends TitlebarActivity implements NewPhotoView {
    private NewPhotoPresenter presenter;
    private NewPhotoAdapter adapter;
    /**
     * Album taken from BabyAlbumHolder in onCreate; it may be null, in which case
     * addSelectedPhotos reports nothing.
     */
    private BabyAlbumRecord babyAlbum;

    // localized string
    private String selectAllText = ResourceUtils.getString(R.string.select_all);
    /**
     * These label strings are read when the activity object is constructed, before onCreate runs.
     */
    private String deselectAllText = ResourceUtils.getString(R.string.deselect_all);
    private String confirmText = ResourceUtils.getString(R.string.confirm);
    /**
     * Fallback name used in dialog text; onCreate swaps in the album's name when it is non-empty.
     */
    private String babyName = ResourceUtils.getString(R.string.baby);
    @BindView(R.id.photo_grid)
    StickyGridHeadersGridView gridView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.select_all)
    TextView btnSelectAll;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        presenter = new NewPhotoPresenter(this);
        // Data arrives later through showData or showLoadError; adapter stays null until showData
        // runs.
        presenter.loadData(getIntent());
        babyAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
        if (babyAlbum != null && CollectionUtils.isNotEmpty(babyAlbum.getName())) {
            babyName = babyAlbum.getName();
        }
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        showQuitDialog();
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @OnClick(R.id.select_all)
    void onSelectAllClick() {
        // Toggles the selection. If everything is selected, it clears the selection and shows the
        // confirm label with (0). Otherwise it selects all and shows the new count; for example,
        // 12 items give the confirm label followed by (12).
        if (adapter.isAllSelected()) {
            adapter.clearSelection();
            btnSelectAll.setText(selectAllText);
            btnOk.setText(confirmText +
                    "(0)");
            StatisUtil.getInstance().reportEvent("UserDeselectAllInRecommendResult", null);
        } else {
            adapter.selectAll();
            btnSelectAll.setText(deselectAllText);
            btnOk.setText(confirmText +
                    "(" +
                    adapter.getSelectedCount() +
                    ")");
            StatisUtil.getInstance().reportEvent("UserSelectAllInRecommendResult", null);
        }
    }

    @OnClick(R.id.btn_ok)
    void onBtnOkClick() {
        // With nothing selected, confirmQuit shows a confirm-quit dialog; the page finishes only if
        // the user confirms.
        if (adapter.getSelectedCount() > 0) {
            showAddDialog();
        } else {
            confirmQuit();
        }
    }

    @Override
    public void showDeleted(List<AlbumPhotoRecord> deletedRecords) {
        // don't need to handle delete operation
    }

    @Override
    public void showDeleteError() {
        // don't need to handle delete operation
    }

    @Override
    public void showData(PhotoListResult result) {
        adapter = new NewPhotoAdapter(this);
        // Called with the new count whenever the selection changes. It flips the select-all label
        // depending on whether every item is selected, and rewrites the confirm label; for
        // example, a count of 3 gives the confirm text followed by (3).
        adapter.setSelectionListener(selectedCount -> {
            if (adapter.isAllSelected()) {
                btnSelectAll.setText(deselectAllText);
            } else {
                btnSelectAll.setText(selectAllText);
            }
            btnOk.setText(confirmText +
                    StringUtils.format("(%s)", selectedCount));
        });
        // Data and SELECT mode are set before the adapter is attached to the grid, and selectAll
        // runs last so the whole list starts selected.
        adapter.setData(result);
        adapter.setMode(NewPhotoAdapter.ViewMode.SELECT);
        gridView.setAreHeadersSticky(false);
        gridView.setAdapter(adapter);
        // select all as default behavior
        adapter.selectAll();
    }

    @Override
    public void showLoadError(String msg) {
        // Any load error closes the page; msg is not shown.
        finish();
    }

    /**
     * Uses the same dialog texts as showQuitDialog, but confirming reports
     * UserSelectNoneInRecommendResult instead of the cancel event.
     */
    private void confirmQuit() {
        UiUtils.showDefaultDialogWithButtons(this, -1,
                StringUtils.format(ResourceUtils.getString(R.string.recommend_result_cancel_title), babyName),
                ResourceUtils.getString(R.string.recommend_result_cancel_content),
                ResourceUtils.getString(R.string.recommend_result_confirm_quit),
                ResourceUtils.getString(R.string.recommend_result_cancel),
                v -> {
                    StatisUtil.getInstance().reportEvent("UserSelectNoneInRecommendResult", null);
                    finish();
                },
                null);
    }

    private void showAddDialog() {
        UiUtils.showDefaultDialogWithButtons(this, -1, null,
                StringUtils.format(ResourceUtils.getString(R.string.recommend_result_add_content), babyName),
                ResourceUtils.getString(R.string.recommend_result_confirm_add),
                ResourceUtils.getString(R.string.recommend_result_cancel),
                v -> {
                    // Acceptance is recorded with the presenter's album and the current selection
                    // before statistics are reported and the page finishes.
                    ClassifyManager.getInstance().confirmUserAccepted(presenter.getAlbum(), adapter.getSelectedRecords());
                    addSelectedPhotos();
                    finish();
                },
                null);
    }

    private void addSelectedPhotos() {
        BabyAlbumRecord record = this.babyAlbum;
        // Skips reporting when there is no adapter or no baby album.
        if (this.adapter == null || record == null) {
            return;
        }
        List<AlbumPhotoRecord> records = adapter.getSelectedRecords();
        int albumPhotoCount = CollectionUtils.size(records);
        StatisUtil.getInstance().reportEvent("UserConfirmInRecommendResult", ParamBuilder.create()
                .putInt("RecommendSize", albumPhotoCount)
                .getParams());
        Iterator<MediaStatisHelper.MediaIdProvider> iterator = toPhotoIterator(records);
        // Media statistics are reported under the album id, with each selected record wrapped on
        // demand by toPhotoIterator.
        MediaStatisHelper.reportMediaStatis(record.getAlbumId(), iterator, false, "UploadImageRecommended");
    }

    /**
     * Returns a lazy iterator: each call to next pulls the next record and wraps it with
     * DayTimeSource.create, and hasNext delegates directly to the record iterator.
     */
    private static Iterator<MediaStatisHelper.MediaIdProvider> toPhotoIterator(Collection<AlbumPhotoRecord> records) {
        return new Iterator<MediaStatisHelper.MediaIdProvider>() {
            Iterator<AlbumPhotoRecord> recordIterator = records.iterator();

            @Override
            public boolean hasNext() {
                return recordIterator.hasNext();
            }

            @Override
            public MediaStatisHelper.MediaIdProvider next() {
                return nextRecord();
            }

            public MediaStatisHelper.MediaIdProvider nextRecord() {
                return DayTimeSource.create(recordIterator.next());
            }
        };
    }

    /**
     * Shown for the back key and the title-bar back button; confirming reports the cancel event
     * and finishes.
     */
    private void showQuitDialog() {
        UiUtils.showDefaultDialogWithButtons(this, -1,
                StringUtils.format(ResourceUtils.getString(R.string.recommend_result_cancel_title), babyName),
                ResourceUtils.getString(R.string.recommend_result_cancel_content),
                ResourceUtils.getString(R.string.recommend_result_confirm_quit),
                ResourceUtils.getString(R.string.recommend_result_cancel),
                v -> {
                    StatisUtil.getInstance().reportEvent("UserCancelRecommendResultActivity", null);
                    finish();
                },
                null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_result;
    }
}
