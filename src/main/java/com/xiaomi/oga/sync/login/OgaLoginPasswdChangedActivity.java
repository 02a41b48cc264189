/*
 * Hosts a relogin dialog built in onCreate and finishes in every case the dialog handles. The
 * first click listener calls AccountLoginHelper.loginAndStart and then finishes. The second click
 * listener records through AppPrefs that relogin was cancelled and then finishes. The key listener
 * finishes on any key event and returns false, so the key event is not consumed.
 */
package com.xiaomi.oga.sync.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.xiaomi.oga.R;
import com.xiaomi.oga.account.AccountLoginHelper;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;

public class OgaLoginPasswdChangedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.showDefaultDialogWithKey(this, -1, null,
                ResourceUtils.getString(R.string.relogin_hint),
                ResourceUtils.getString(R.string.login_quit_now), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // loginAndStart gets this activity as its context before finish is called.
                        AccountLoginHelper.loginAndStart(OgaLoginPasswdChangedActivity.this);
                        OgaLoginPasswdChangedActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancellation is stored before the screen closes.
                        AppPrefs.markReloginCancelled(OgaLoginPasswdChangedActivity.this);
                        OgaLoginPasswdChangedActivity.this.finish();
                    }
                },
                new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        OgaLoginPasswdChangedActivity.this.finish();
                        // Returning false leaves the key event unconsumed.
                        return false;
                    }
                });
    }
}
