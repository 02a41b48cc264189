/*
 * Full-screen entry screen that offers an invitation flow and a login link, both started by one
 * shared click listener that switches on the tapped view's id. A boolean preference decides
 * whether this launch skips ahead. When it is set, a wait dialog shows and a delayed task opens
 * the main screen after three seconds. The preference is then cleared, so the skip happens on that
 * launch only. The pending task is cancelled on destroy, and the screen finishes itself when an
 * invitation or login success event arrives on the main thread.
 */
package com.xiaomi.oga.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.me.TypeInvitationActivity;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.DefaultActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OgaNaviActivity extends DefaultActivity {
    private Button scanButton;
    private TextView invitationButton;
    private TextView accountPromptView;
    private Runnable naviRunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so these calls go before
        // super.onCreate; the findViewById calls right after it show the layout is in place by
        // then.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        scanButton = (Button)findViewById(R.id.btn_scan);
        invitationButton = (TextView) findViewById(R.id.btn_invitation);
        accountPromptView = (TextView) findViewById(R.id.txt_have_account_prompt);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_scan:
                        break;
                    case R.id.btn_invitation:
                        CommonUtils.startActivity(OgaNaviActivity.this, new Intent(OgaNaviActivity.this, TypeInvitationActivity.class));
                        break;
                    case R.id.txt_have_account_prompt:
                        CommonUtils.startActivity(OgaNaviActivity.this, new Intent(OgaNaviActivity.this, OgaLoginActivity.class));
                        break;
                }
            }
        };

        scanButton.setOnClickListener(onClickListener);
        invitationButton.setOnClickListener(onClickListener);
        accountPromptView.setOnClickListener(onClickListener);


        // The flag is written false on the next line in either case. A launch that reads true
        // opens the main screen after 3000 ms, and the following launch stays on this screen.
        if (AppPrefs.getBoolean(this, "navi_flag")) {
            UiUtils.showWaitDialog(this);
            naviRunnable = new Runnable() {
                @Override
                public void run() {
                    UiUtils.dismissProgressDialog();
                    CommonUtils.startActivity(OgaNaviActivity.this, new Intent(OgaNaviActivity.this, OgaMainActivity.class));
                }
            };
            // Posted through a view so that onDestroy can cancel it with removeCallbacks on the
            // same view.
            scanButton.postDelayed(naviRunnable, 3000);
        }
        AppPrefs.putBoolean(this, "navi_flag", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oga_navi;
    }

    @Override
    protected void onDestroy() {
        // naviRunnable is null when no delayed navigation was scheduled; otherwise removing it
        // stops the main screen from opening after this activity is gone.
        if (naviRunnable != null) {
            scanButton.removeCallbacks(naviRunnable);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so finish is called there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitationSuccessEvent(InvitationSuccessEvent event) {
        Logger.debug(this, "oga navi activity receives InvitationSuccessEvent");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessMessage(LoginSuccessEvent msg) {
        Logger.debug(this, "oga navi activity receives LoginResultSuccessMsg");
        finish();
    }
}
