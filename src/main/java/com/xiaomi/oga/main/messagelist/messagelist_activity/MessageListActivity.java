/*
 * Shows the messages of one album, whose id comes from the "baby_album_id" extra. onCreate checks
 * the id, starts an album sync and loads the album record off the main thread behind a loading
 * dialog. Once the record arrives, the title is set and a MessageListAdapter is attached to the
 * RecyclerView. Event-bus handlers refresh that adapter after a sync that follows a new-photo
 * event, and mark single messages read. Leaving goes through returnToMain. album and adapter stay
 * null until the load completes.
 */
package com.xiaomi.oga.main.messagelist.messagelist_activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.events.SingleMessageReadEvent;
import com.xiaomi.oga.events.SyncMediaFinishedEvent;
import com.xiaomi.oga.events.FetchedPhotoEvent;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.messagelist.UnreadMessageManager;
import com.xiaomi.oga.main.messagelist.adapter.MessageListAdapter;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.utils.ActivityUtils;
import com.xiaomi.oga.utils.AsyncLoadTask;
import com.xiaomi.oga.utils.Analytics;
import com.xiaomi.oga.utils.ArgumentUtil;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.utils.Logger;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.BaseActivity2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseActivity2 {
  /**
   * -1 means the extra was absent.
   */
  private long albumId;
  private BabyAlbumRecord album;
  private MessageListAdapter adapter;
  /**
   * Set by onFetchedNewPhoto and consumed by the next successful sync event.
   */
  private boolean needsRefresh = false;

  @BindView(R.id.list)
  RecyclerView mList;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.tx_cancel)
  TextView readAll;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);

    // The tx_cancel view is relabeled here and serves as the read-all button.
    readAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    readAll.setText(ResourceUtils.getString(R.string.read_all));

    Intent intent = getIntent();
    albumId = intent.getLongExtra("baby_album_id", -1);
    // A missing id shows a toast and leaves at once, before any sync or load starts.
    if (albumId == -1) {
      Logger.i(this, "Message List : Wrong album id, return directly");
      ToastUtils.show(R.string.family_list_no_album);
      returnToMain();
      return;
    }
    // The sync runs alongside the local load; its completion arrives as a SyncMediaFinishedEvent.
    OgaSyncService.syncAlbum(this, albumId);
    loadAlbum();
  }


  @SuppressWarnings("unused")
  @OnClick(R.id.btn_back) void onBackClick() {
    returnToMain();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.tx_cancel) void onReadAllClick() {
    Analytics.getInstance().onEvent("ReadAllClickInActivity", null);
    // Reads the loaded album, so this handler depends on the load having finished.
    long albumId = album.getAlbumId();
    if (!UnreadMessageManager.getInstance().hasUnread(albumId)) {
      ToastUtils.show(R.string.no_more_unread_messages);
    } else {
      // The adapter rows are marked read first, then the album's unread state in the manager.
      adapter.markAllRead();
      UnreadMessageManager.getInstance().markAlbumRead(album.getAlbumId());
    }
  }

  private void returnToMain() {
    Intent intent = new Intent(this, OgaMainActivity.class);
    // Position 1 selects which fragment the main activity shows.
    intent.putExtra("fragment_position", 1);
    ActivityUtils.startActivity(this, intent);
    // Finishing removes this screen so it does not stay under the main activity.
    finish();
  }

  @SuppressLint("StaticFieldLeak")
  private void loadAlbum() {
    // The loading dialog is shown before the background query; onPostExecute casts the result back
    // to a record and hides the dialog.
    new AsyncLoadTask() {
      Context context = MessageListActivity.this;

      @Override protected void onPostExecute(Object album) {
        onAlbumLoaded((BabyAlbumRecord) album);
      }

      @Override protected Object doInBackground() {
        return queryAlbum();
      }

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        DialogUtils.showLoading(context);
      }

      protected BabyAlbumRecord queryAlbum() {
        return BabyAlbumTable.getAlbum(albumId);
      }

      protected void onAlbumLoaded(BabyAlbumRecord album) {
        DialogUtils.hideLoading();
        // A null record is treated as the user no longer being in the album: toast and leave.
        if (album != null) {
          MessageListActivity.this.album = album;
          updateTitle();
          adapter = new MessageListAdapter(context, MessageListActivity.this.album);
          mList.setLayoutManager(new LinearLayoutManager(MessageListActivity.this, LinearLayoutManager.VERTICAL, false));
          mList.setAdapter(adapter);
        } else {
          Logger.i(this, "Message List : Album doesn't exist, has the user been removed from the album?");
          ToastUtils.show(R.string.family_removed_hint);
          returnToMain();
        }
      }
    }.execute();
  }

  private void updateTitle() {
    String babyName = album.getName();
    // An empty name falls back to the generic baby string before it is substituted into the title
    // format.
    if (CollectionUtils.isEmpty(babyName)) {
      babyName = ResourceUtils.getString(R.string.baby);
    }
    String format = ResourceUtils.getString(R.string.message_list_title);
    title.setText(ArgumentUtil.format(format, babyName));
  }

  @Override
  public void onBackPressed() {
    handleBackPress();
  }

  private void handleBackPress() {
    returnToMain();
    Analytics.getInstance().onEvent("QuitMessageListActivity", null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFinishSyncMedia(SyncMediaFinishedEvent event) {
    // Refreshes only after a successful sync with the flag set. The flag is cleared even when no
    // adapter exists yet, and then that refresh is dropped.
    if (event.isSuccess()) {
      if (needsRefresh) {
        needsRefresh = false;
        if (adapter != null) {
          adapter.refresh();
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onFetchedNewPhoto(FetchedPhotoEvent event) {
    // Only a new photo with an empty albumKey sets the flag.
    if (event.newPhoto && CollectionUtils.isEmpty(event.albumKey)) {
      needsRefresh = true;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSingleMessageRead(SingleMessageReadEvent event) {
    Logger.i("MessageListActivity", "SingleMessageReadMsg received");
    // Relies on the adapter already being created by the album load.
    adapter.markRead(event.getMessageId());
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_msg_list;
  }
}
