/*
 * Shows a static titled screen whose back button closes it; views are bound in onCreate before the
 * title text is set.
 */
package com.xiaomi.oga.main.privacy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

public class UserExperimentActivity extends TitlebarActivity {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before setText, because title stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        title.setText(ResourceUtils.getString(R.string.user_experiment_title));
    }

    @OnClick(R.id.btn_back)
    void onBtnBackClick() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_experiment;
    }
}
