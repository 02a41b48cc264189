package com.xiaomi.oga.start;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.home.MainActivityHelper;
import com.xiaomi.oga.main.me.TypeInvitationActivity;
import com.xiaomi.oga.sync.login.LoginResultSuccessMsg;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.utils.ActivityStateUtil;
import com.xiaomi.oga.utils.ActivityUtils;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.utils.Logger;
import com.xiaomi.oga.widget.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OgaNaviActivity extends BaseActivity {
    private Button scanButton;
    private TextView invitationButton;
    private TextView accountPromptView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window feature and flags are set before super.onCreate, because requestWindowFeature
        // throws once content has been added.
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
                        ActivityUtils.launch(OgaNaviActivity.this, TypeInvitationActivity.class);
                        break;
                    case R.id.txt_have_account_prompt:
                        ActivityUtils.launch(OgaNaviActivity.this, OgaLoginActivity.class);
                        break;
                }
            }
        };

        scanButton.setOnClickListener(onClickListener);
        invitationButton.setOnClickListener(onClickListener);
        accountPromptView.setOnClickListener(onClickListener);


        // The flag is cleared right after it is read, whatever its value, so the delayed start
        // runs at most once each time the flag is set.
        if (ActivityStateUtil.getNaviFlag(this)) {
            DialogUtils.showLoading(this);
            // Posted on a view so it runs on the UI thread. After 3000 ms the loading dialog is
            // hidden and the main screen is started.
            scanButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.hideLoading();
                    MainActivityHelper.start();
                }
            }, 3000);
        }
        ActivityStateUtil.setNaviFlag(this, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oga_navi;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A successful invitation or login both close this screen, and both are handled on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitationSuccessEvent(InvitationSuccessEvent event) {
        Logger.debug(this, "oga navi activity receives InvitationSuccessEvent");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessMessage(LoginResultSuccessMsg msg) {
        Logger.debug(this, "oga navi activity receives LoginResultSuccessMsg");
        finish();
    }
}
