/*
 * Lets the user pick photos from a baby album in a four-column grid with sticky headers and
 * returns the picks to the caller. onCreate binds the views, builds the grid inside the pager,
 * then checks the read-storage permission before loading. Loading runs on the shared thread pool:
 * a CustomAlbumPhotoSource is built for the album and loaded, and the result either fills the grid
 * or closes the activity with a toast when there are no photos. Every selection change re-checks
 * the count against the source's maximum to update the confirm button. The confirm button turns
 * the picks into records and returns them with result code 10.
 */
package com.xiaomi.oga.photopicker.newgroupedpicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.photopicker.groupedpicker.adapter.ViewListPagerAdapter;
import com.xiaomi.oga.photopicker.newgroupedpicker.album.CustomAlbumPhotoSource;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.task.ThreadPoolManager;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.NetworkWarningUtil;
import com.xiaomi.oga.util.ParamBuilder;
import com.xiaomi.oga.util.PermissionUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.BaseViewPager;
import com.xiaomi.oga.widget.TitlebarActivity;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

public class CommonPickPhotoActivity extends TitlebarActivity {
  private Context context;
  private StickyGridHeadersGridView gridView;
  private PhotoGridAdapter gridAdapter;

  /**
   * Defaults to -1 when the intent carries no album id; the background load then falls back to the
   * current album.
   */
  private long albumId;
  @BindView(R.id.btn_back)
  ImageButton mBtnBack;
  @BindView(R.id.btn_ok)
  Button mBtnOk;
  @BindView(R.id.bottom_bar)
  RelativeLayout mBottomBar;
  @BindView(R.id.pager)
  BaseViewPager mPager;
  @BindView(R.id.title)
  TextView mTitle;
  @BindView(R.id.network_warning)
  TextView mNetworkWarningText;

  /**
   * Outcome of the count check; EMPTY and EXCEED carry the text shown on the button or in a toast.
   */
  private enum PickCheckResult {
    EMPTY,
    EXCEED,
    OK;
    /**
     * Stored on the shared enum constant, so each withMessage call overwrites the previous text.
     */
    private String message;

    PickCheckResult withMessage(String msg) {
      this.message = msg;
      return this;
    }
  }

  /**
   * Shared with the grid adapter, which records picks here; the button and onBtnOk read from it.
   */
  private SelectionManager selection = new SelectionManager();
  /**
   * Kept so that onDestroy can cancel a load still in flight.
   */
  private AsyncTask<Void, List, Void> loadTask;
  /**
   * Assigned only in the background task; checkSelectionCount reads it, so the count check needs a
   * started load.
   */
  private PhotoSource albumLoader;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    albumId = getIntent().getLongExtra("baby_album_id", -1L);
    initPickViews();
    initNetworkWarning();
    // Runs after initPickViews, which sets context before startLoading uses it for the wait
    // dialog.
    checkPermissionAndLoad();
  }

  private void initNetworkWarning() {
    NetworkWarningUtil.showNetworkWarning(mNetworkWarningText);
  }

  private void checkPermissionAndLoad() {
    if (PermissionUtils.hasReadStoragePermission(this)) {
      startLoading();
    } else {
      PermissionUtils.requestPermission(12, this,
          Manifest.permission.READ_EXTERNAL_STORAGE);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
    Logger.debug(this, "Enter onRequestPermission");
    // Only the first grant result is checked; a denial or an empty result closes the activity.
    if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {
      Logger.info(this,"after get read permission");
      startLoading();
    } else {
      finish();

    }
  }

  private void startLoading() {
    UiUtils.showWaitDialog(context);
    loadPhotosAsync();
    showPage(1);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    if (loadTask != null) {
      loadTask.cancel(true);
    }
  }

  private void initPickViews() {
    mTitle.setText(R.string.collage_title);
    this.context = this;
    setupGridView(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
    initPager();
  }

  @OnClick(R.id.btn_back) void onBtnBack() {
    Logger.debug(this, "Button back clicked!");
    finish();
  }

  private void setupGridView(ViewGroup.LayoutParams params) {
    gridView = new StickyGridHeadersGridView(context);
    gridView.setLayoutParams(params);
    // Four columns with 1 px gaps between cells.
    gridView.setNumColumns(4);
    gridView.setHorizontalSpacing(1);
    gridView.setVerticalSpacing(1);
    gridAdapter = new PhotoGridAdapter(this, selection);
    gridAdapter.setSelectionListener(new PhotoGridAdapter.OnSelectionChangedListener() {
      @Override public void onItemSelectionChanged(View itemView, PhotoItem item, boolean selected, List<PhotoItem> selectedItems) {
        // Passes true so that a pick above the limit or down to zero shows a toast right away.
        updateConfirmButton(mBtnOk, true);
      }

      @Override public void onHeaderSelectionChanged(View headerView, int subPosition, boolean selected, List<PhotoItem> selection) {
        updateConfirmButton(mBtnOk, true);
      }
    });
    gridView.setAdapter(gridAdapter);
    gridView.setAreHeadersSticky(false);
  }

  private void initPager() {
    List<View> pages = new ArrayList<>();
    pages.add(gridView);
    ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter();
    pagerAdapter.setViews(pages);
    mPager.setAdapter(pagerAdapter);
    // Only the grid page is in the pager adapter.
    mPager.setOffscreenPageLimit(1);

  }

  private void loadPhotosAsync() {
    loadTask = new AsyncTask<Void, List, Void>() {

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected Void doInBackground(Void... params) {
        // Resolved in the background because it reads the album table; if there is no current
        // album, the id stays -1.
        if (albumId == -1L) {
          BabyAlbumRecord currentAlbum = BabyAlbumTable.getCurrentAlbum();
          if (currentAlbum != null) {
            albumId = currentAlbum.getAlbumId();
          }
        }
        albumLoader = new CustomAlbumPhotoSource(albumId);
        albumLoader.load();
        return null;
      }

      @Override
      protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        List<PhotoItem> photos = albumLoader.getPhotos();
        // An empty or missing list ends the activity, after closing the wait dialog, so that it
        // does not stay open.
        if (CollectionUtils.isEmpty(photos)) {
          ToastUtils.showToast(R.string.no_photos);
          UiUtils.dismissProgressDialog();
          finish();
          return;
        }
        gridAdapter.setPhotos(photos);
        // No toast here, so an empty selection after the load changes the button text without a
        // popup.
        updateConfirmButton(mBtnOk, false);
        Logger.debug("CommonPickPhotoActivity", "onPostExecute, dismiss progress now");
        UiUtils.dismissProgressDialog();
      }

      @Override
      protected void onProgressUpdate(List... values) {
        super.onProgressUpdate(values);
        Logger.debug("CommonPickPhotoActivity", "onProgressUpdate values size %s", CollectionUtils.size(values));
        // Ignores updates without a non-empty first list; otherwise the button is refreshed and
        // the wait dialog is closed.
        if (CollectionUtils.isEmpty(values) || CollectionUtils.isEmpty(values[0])) {
          return;
        }
        updateConfirmButton(mBtnOk, false);
        Logger.debug("CommonPickPhotoActivity", "onProgressUpdate, dismiss progress now");
        UiUtils.dismissProgressDialog();
      }
    };

    loadTask.executeOnExecutor(ThreadPoolManager.getDefaultExecutor());
  }

  /**
   * Index 1 shows the bottom bar and the back button; any other index hides both.
   */
  private void showPage(int index) {
    if (index == 1) {
      mBottomBar.setVisibility(View.VISIBLE);
      mBtnBack.setVisibility(View.VISIBLE);
    } else {
      mBottomBar.setVisibility(View.GONE);
      mBtnBack.setVisibility(View.GONE);
    }
    mPager.setCurrentItem(index);
  }

  @OnClick(R.id.btn_ok)
  void onBtnOk() {
    List<PhotoItem> photoItems = selection.getSelectedItems();
    StatisUtil.getInstance().reportEvent("CollageChoose",
        new ParamBuilder().putInt("num", CollectionUtils.size(photoItems)).getParams());
    // Re-checks with a toast so that a tap with too many or no photos only shows the message and
    // keeps the activity open.
    PickCheckResult result = checkSelectionCount(photoItems.size(), true);
    if (result != PickCheckResult.OK) {
      return;
    }
    ArrayList records = new ArrayList<>();
    for (PhotoItem items : photoItems) {
      records.add(PhotoGridAdapter.toRecord(items));
    }
    Logger.debug(this, "put pick result size %s, %s", records.size(), Logger.LogFormatter.format(records));
    // Result code 10 and the "extra_bitmaps" key carry the list back to the caller.
    setResult(10, new Intent().putParcelableArrayListExtra("extra_bitmaps", records));
    finish();
  }


  /**
   * Sets the text, the enabled state and the background from one count check.
   */
  private void updateConfirmButton(Button okButton, boolean showToast) {
    int selectCount = selection.getSelectedCount();
    PickCheckResult checkResult = checkSelectionCount(selectCount, showToast);
    boolean canEnable = checkResult == PickCheckResult.OK;
    if (canEnable) {
      okButton.setText(ResourceUtils.getFormattedString(R.string.pick_photo_confirm_x, selectCount));
    } else if (StringUtils.isNotEmpty(checkResult.message)) {
      okButton.setText(checkResult.message);
    }
    okButton.setEnabled(canEnable);
    okButton.setBackground(ResourceUtils.getDrawable(R.drawable.pick_photo_confirm_btn));
  }

  @NonNull
  private PickCheckResult checkSelectionCount(int selectCount, boolean showToast) {
    // Too many is checked before empty: with a maximum of 9, selecting 10 gives EXCEED and
    // selecting 0 gives EMPTY.
    if (selectCount > albumLoader.getMaxPickCount()) {
      String message = ResourceUtils.getFormattedString(R.string.pick_photo_count_exceeds_x, albumLoader.getMaxPickCount());
      if (showToast) {
        ToastUtils.showToast(message);
      }
      return PickCheckResult.EXCEED.withMessage(message);
    }
    if (selectCount == 0) {
      String message = ResourceUtils.getString(R.string.pick_photo_empty);
      if (showToast) {
        ToastUtils.showToast(message);
      }
      return PickCheckResult.EMPTY.withMessage(message);
    }
    return PickCheckResult.OK;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_photo_pick;
  }
}
