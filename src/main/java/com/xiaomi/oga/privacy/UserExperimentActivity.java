/*
 * Screen that shows a title taken from a string resource and closes when its back button is
 * tapped; the generated binding class wires the view fields and the click handler.
 */
package com.xiaomi.oga.privacy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.BaseCompatActivity;

public class UserExperimentActivity extends BaseCompatActivity {


  @BindView(R.id.btn_back)
  ImageButton mBtnBack;
  @BindView(R.id.title)
  TextView title;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);

    // title is non-null here only because ButterKnife.bind ran on the line before.
    title.setText(ResourceUtils.getString(R.string.user_experiment_title));
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_user_experiment;
  }

  @OnClick(R.id.btn_back)
  void onBtnBackClick() {
    finish();
  }
}
