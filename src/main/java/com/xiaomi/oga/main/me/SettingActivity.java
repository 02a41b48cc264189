/*
 * Builds the settings screen in initViews by wiring each row to a preference, another screen or a
 * dialog. The cache row first shows the size CacheManager already holds, then asks it to
 * recompute. Clearing the cache reports through a callback: it shows a "clearing" text first, then
 * each size it is given, formatted by showCacheSize. The mobile-data switch reads and writes
 * AppPrefs directly. Sign-out is visible only when AppPrefs reports a logged-in user, and it goes
 * through a confirm dialog.
 */
package com.xiaomi.oga.main.me;

import android.content.Intent;
import android.text.format.Formatter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.account.AccountLoginHelper;
import com.xiaomi.oga.main.privacy.UserExperimentActivity;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

/**
 * Settings: cached-file size and clearing, upload over mobile data, the user-experience plan,
 * about and update check, and signing out.
 */
public class SettingActivity extends TitlebarActivity {
    private TextView cacheSize;

    @Override public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override public void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title)).setText(R.string.setting);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        cacheSize = (TextView) findViewById(R.id.cache_size);
        // Shows the stored size right away so the row is never blank while CacheManager recomputes
        // it.
        showCacheSize(CacheManager.getInstance().getCacheSize());
        CacheManager.getInstance().refreshCacheSize();
        findViewById(R.id.cache_container).setOnClickListener(v ->
                CacheManager.getInstance().clearCache(new CacheManager.CacheCallback() {
                    @Override public void onStart() {
                        cacheSize.setText(R.string.setting_cache_clearing);
                    }

                    // Every size reported during or after clearing replaces the "clearing" text,
                    // through the same formatting as the initial value.
                    @Override public void onSize(long size) {
                        showCacheSize(size);
                    }
                }));
        CompoundButton dataTraffic = (CompoundButton) findViewById(R.id.data_traffic_switch);
        dataTraffic.setChecked(AppPrefs.isSyncUseDataTraffic(this));
        // Each toggle is written to AppPrefs immediately; there is no save step or undo.
        dataTraffic.setOnCheckedChangeListener((button, checked) -> AppPrefs.setSyncUseDataTraffic(this, checked));
        findViewById(R.id.user_experience_container).setOnClickListener(v ->
                CommonUtils.startActivity(this, new Intent(this, UserExperimentActivity.class)));
        findViewById(R.id.about_container).setOnClickListener(v ->
                CommonUtils.startActivity(this, new Intent(this, AboutActivity.class)));
        // Visibility is decided once, when the views are built, so it does not follow a login
        // change while this screen stays open.
        findViewById(R.id.btn_logout).setVisibility(AppPrefs.isLoggedIn(this) ? android.view.View.VISIBLE : android.view.View.GONE);
        findViewById(R.id.btn_logout).setOnClickListener(v ->
                UiUtils.showTwoButtonDialog(this, getString(R.string.setting_logout_confirm),
                        ok -> AccountLoginHelper.logoutAndStart(this), null));
    }

    /**
     * Formatter.formatFileSize turns the byte count into a short localised text with a unit such
     * as KB or MB.
     */
    private void showCacheSize(long size) {
        cacheSize.setText(Formatter.formatFileSize(this, size));
    }
}
