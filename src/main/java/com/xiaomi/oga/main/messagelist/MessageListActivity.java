/*
 * Shows the message list of one baby album, chosen by the baby_album_id extra. On create it starts
 * a media sync for the album and loads the album record in a background task behind a wait dialog.
 * A missing id or an album that cannot be found shows a toast and returns to the main activity.
 * Main-thread EventBus subscribers track upload and sync results to refresh the adapter's
 * background photo, and mark single messages read. Back navigation goes through closePage, which
 * opens the main activity at fragment position 1 before finishing.
 */
package com.xiaomi.oga.main.messagelist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.messagelist.adapter.BabyAlbumMessageListAdapter;
import com.xiaomi.oga.main.messagelist.event.IntSetting;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.upload.task.BabyAlbumTask;
import com.xiaomi.oga.sync.upload.task.VideoUploadTask;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends TitlebarActivity {
  // set when new photos were fetched; the adapter's background photo is refreshed after the next successful sync
  private boolean hasNewPhotos = false;

  @BindView(R.id.list)
  RecyclerView mList;
  @BindView(R.id.title)
  TextView title;
  /**
   * -1 marks a missing extra, and onCreate stops there.
   */
  private long albumId;
  /**
   * Stays null until loadAlbum finds the record. updateTitle and onStop depend on it being set.
   */
  private BabyAlbumRecord album;

  /**
   * Created only after the album loads, so it is null before then.
   */
  private BabyAlbumMessageListAdapter adapter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding must come before loadAlbum, whose result writes to title and mList.
    ButterKnife.bind(this);
    albumId = getIntent().getLongExtra("baby_album_id", -1);
    if (albumId == -1) {
      Logger.d(this, "Message List : Wrong album id, return directly");
      ToastUtils.showToast(R.string.family_list_no_album);
      closePage();
      // Returning here keeps the sync and the album load from running for an invalid id.
      return;
    }
    OgaSyncService.syncMedias(this, albumId);
    loadAlbum();
  }

  @OnClick(R.id.btn_back)
  void onBackClick() {
    closePage();
  }

  @Override
  protected void onStop() {
    super.onStop();
    StatisUtil.getInstance().reportEvent("ReadAllClickInActivity", null);
    // album is still null if the load has not finished or found nothing, so unread state is
    // cleared only for a loaded album, on every stop.
    if (album != null) {
      MessageManager.getInstance().removeUnread(album.getAlbumId());
    }
  }

  private void closePage() {
    Intent intent = new Intent(this, OgaMainActivity.class);
    // Tells the main activity which fragment position to open when the page closes.
    intent.putExtra("fragment_position", 1);
    CommonUtils.startActivity(this, intent);
    finish();
  }

  @SuppressLint("StaticFieldLeak")
  private void loadAlbum() {
    new SimpleTask() {
      // The activity is captured so the wait dialog and the adapter use it as their context.
      Context context = MessageListActivity.this;

      @Override
      protected Object compute() {
        return findAlbum();
      }

      @Override
      protected void onPreRun() {
        super.onPreRun();
        UiUtils.showWaitDialog(context);
      }

      @Override
      protected void onResult(Object result) {
        showAlbum((BabyAlbumRecord) result);
      }

      protected BabyAlbumRecord findAlbum() {
        return BabyAlbumTable.findById(albumId);
      }

      protected void showAlbum(BabyAlbumRecord albumRecord) {
        // The dialog is dismissed before either branch, so it also closes when the album is gone.
        UiUtils.dismissProgressDialog();
        if (albumRecord != null) {
          album = albumRecord;
          updateTitle();
          adapter = new BabyAlbumMessageListAdapter(context, album);
          mList.setLayoutManager(new LinearLayoutManager(MessageListActivity.this, LinearLayoutManager.VERTICAL, false));
          mList.setAdapter(adapter);
        } else {
          Logger.d(this, "Message List : Album doesn't exist, has the user been removed from the album?");
          ToastUtils.showToast(R.string.family_removed_hint);
          closePage();
        }
      }
    }.execute();
  }

  private void updateTitle() {
    final String name = album.getName();
    // An empty name falls back to the generic baby string, which is then formatted into the title
    // template.
    final String baby = CollectionUtils.isEmpty(name) ? ResourceUtils.getString(R.string.baby) : name;
    title.setText(StringUtils.format(ResourceUtils.getString(R.string.message_list_title), baby));

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_msg_list;
  }

  @Override
  public void onBackPressed() {
    exitActivity();
  }

  private void exitActivity() {
    closePage();
    StatisUtil.getInstance().reportEvent("QuitMessageListActivity", null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFinishSyncMedia(BabyAlbumTask syncAlbumTask) {
    // Only a successful sync after a flagged upload refreshes the background. The flag is reset
    // first, so later syncs do nothing until new photos arrive again.
    if (syncAlbumTask.isSuccessful()) {
      if (hasNewPhotos) {
        hasNewPhotos = false;
        if (adapter != null) {
          adapter.invalidateBackgroundPhoto();
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFetchedNewPhoto(VideoUploadTask task) {
    // An upload that succeeded but has no day times does not count as new photos.
    if (task.isSuccessful && CollectionUtils.isNotEmpty(task.dayTimes)) {
      hasNewPhotos = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSingleMessageRead(IntSetting readPosition) {
    Logger.d("MessageListActivity", "SingleMessageReadMsg received");
    // The event value is the adapter position to mark as read.
    adapter.markItemRead(readPosition.getValue());
  }
}
