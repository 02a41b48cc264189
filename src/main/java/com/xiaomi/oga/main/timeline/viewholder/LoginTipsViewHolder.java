/*
 * A timeline row that prompts the user to log in. create inflates the row layout and wraps it; the
 * constructor then lets ButterKnife bind the button and route its click to onLoginButtonClick. A
 * click always records an analytics event, and starts the login activity from the application
 * context only when no user is logged in.
 */
package com.xiaomi.oga.main.timeline.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.auth.LoginState;
import com.xiaomi.oga.stats.Analytics;
import com.xiaomi.oga.utils.ActivityLauncher;
import com.xiaomi.oga.start.AppContext;
import com.xiaomi.oga.sync.login.OgaLoginActivity;

public class LoginTipsViewHolder extends BaseTimelineViewHolder {
    @BindView(R.id.login_button)
    Button loginButton;

    private LoginTipsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static LoginTipsViewHolder create(Context context, ViewGroup parent) {
        // Passing false stops inflate from adding the view to parent. The parent only supplies the
        // layout params, and the view is attached later by whoever displays the holder.
        View view = LayoutInflater.from(context).inflate(R.layout.timeline_login_tips_item, parent, false);
        return new LoginTipsViewHolder(view);
    }

    @OnClick(R.id.login_button)
    void onLoginButtonClick() {
        Analytics.getInstance().recordEvent("LoginTipsViewHolderClick", null);
        Context context = AppContext.get();
        // Opens the login screen only when nobody is logged in yet
        if (!LoginState.getInstance().isLoggedIn()) {
            ActivityLauncher.startActivity(context, new Intent(context, OgaLoginActivity.class));
        }
    }
}
