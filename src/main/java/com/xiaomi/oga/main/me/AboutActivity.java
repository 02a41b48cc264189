/*
 * Builds the about screen: it shows the installed package's version name in a formatted label and
 * wires a back button and an update-check button. When the manifest gives an update type and
 * AppUtils.isDailyV2() is true, the version text also carries that type and the publish channel.
 * Pressing the check button hands control to OTAManager, whose callback stores an installer. That
 * installer is used later, when a permission result or an activity result with the expected
 * request code comes back.
 */
package com.xiaomi.oga.main.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppUtils;
import com.xiaomi.oga.util.ManifestDataUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.ota.DownloadNewVersionAsyncTask;
import com.xiaomi.oga.ota.OTAManager;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.Locale;

public class AboutActivity extends TitlebarActivity {
  /**
   * Set only by the OTAManager callback from the check button. It stays null until a check has
   * produced an installer, and checkResultAndInstall does nothing while it is null.
   */
  private DownloadNewVersionAsyncTask.ApkInstaller apkInstaller;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    OgaBaseTitlebar ogaBaseTitlebar = (OgaBaseTitlebar) findViewById(R.id.actionbar);
    TextView mTitle = (TextView) ogaBaseTitlebar.findViewById(R.id.title);
    mTitle.setText(ResourceUtils.getString(R.string.about_us));
    ImageButton mBtnBack = (ImageButton) ogaBaseTitlebar.findViewById(R.id.btn_back);
    TextView version = (TextView) findViewById(R.id.version);
    Button btnCheck = (Button) findViewById(R.id.btn_check);

    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      String versionInfo = pInfo.versionName;
      // Example: with version name "1.2", type "A" and channel "B", the text becomes "1.2,A, B"
      // before it is put into the version_info format string.
      if (StringUtils.isNotEmpty(ManifestDataUtil.getOtaType()) && AppUtils.isDailyV2()) {
        versionInfo =
            versionInfo
                + ","
                + ManifestDataUtil.getOtaType()
                + ", "
                + ManifestDataUtil.getPublishChannel();
      }
      version.setText(String.format(
          Locale.CHINA,
          ResourceUtils.getString(R.string.version_info),
          versionInfo));
    } catch (PackageManager.NameNotFoundException e) {
      Logger.warn(this, "Didn't find proper version id, hide version info!");
      // INVISIBLE rather than GONE keeps the label's space in the layout.
      version.setVisibility(View.INVISIBLE);
    }

    // One listener serves both buttons by switching on the view id; any other id falls through
    // with no action.
    View.OnClickListener onClickListener = view -> {
      switch (view.getId()) {
        case R.id.btn_back:
          finish();
          break;
        case R.id.btn_check:
          OTAManager.startCheck(
              AboutActivity.this,
              true,
              apkInstaller -> AboutActivity.this.apkInstaller = apkInstaller);
          break;
      }
    };

    mBtnBack.setOnClickListener(onClickListener);
    btnCheck.setOnClickListener(onClickListener);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Both result callbacks ignore result codes and grant results, so only the request code
    // decides whether installation proceeds.
    checkResultAndInstall(requestCode, 12);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    checkResultAndInstall(requestCode, 13);
  }

  /**
   * Shared by both callbacks: it installs or opens settings only when the request code matches the
   * caller's target and an installer has already been stored.
   */
  private void checkResultAndInstall(int requestCode, int targetCode) {
    if (requestCode == targetCode && apkInstaller != null) {
      apkInstaller.installOrEnterSettings();
    }
  }
}
