/*
 * Shown after the user has been removed from a family. It starts an album sync and keeps a wait
 * dialog up until an AlbumUploadTask event arrives. Then it shows a single-button hint dialog. The
 * button, or releasing any key, opens the main activity, posts a PlaceholderEvent and closes this
 * screen.
 */
package com.xiaomi.oga.main.me.myFamily;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.DefaultActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyRemovedActivity extends DefaultActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OgaSyncService.syncAlbums(this);
        UiUtils.showWaitDialog(this);
    }

    private void goToMain() {
        CommonUtils.startActivity(this, new Intent(this, OgaMainActivity.class));
        // The event is posted after the main activity is started and before this one finishes.
        EventBusProvider.getEventBus().post(new PlaceholderEvent());
        finish();
    }

    private void showRemovedDialog() {
        UiUtils.showSingleButtonDialog(this, null,
                ResourceUtils.getString(R.string.family_removed_hint), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToMain();
                    }
                }, new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key-up action navigates, so one key press opens the main screen
                        // once rather than on both down and up. Returning false leaves the key
                        // event unconsumed.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            goToMain();
                        }
                        return false;
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncAlbumFinish(AlbumUploadTask task) {
        UiUtils.dismissProgressDialog();
        showRemovedDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_framelayout_transbg;
    }
}
