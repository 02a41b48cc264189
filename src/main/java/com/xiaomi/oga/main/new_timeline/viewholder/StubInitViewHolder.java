/*
 * Shows a placeholder row in the timeline whose title, button label and button action follow
 * app-wide account state rather than the bound item. create inflates the row without attaching it,
 * the constructor binds the title and button, and each bindItem recomputes the texts. The button
 * click runs the checks in this order: if neither scanning nor import has finished it posts
 * NoLocalPhotosEvent. Otherwise it sends a logged-out user to login, a user without baby info to
 * AddBabyInfoActivity, and everyone else a LoadPhotosEvent.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.AlbumManager;
import com.xiaomi.oga.event.LoadPhotosEvent;
import com.xiaomi.oga.event.NoLocalPhotosEvent;
import com.xiaomi.oga.main.babyinfo.AddBabyInfoActivity;
import com.xiaomi.oga.main.new_timeline.model.TimelineItem;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.utils.AccountUtils;
import com.xiaomi.oga.utils.ActivityLauncher;
import com.xiaomi.oga.utils.AnalyticsTracker;
import com.xiaomi.oga.utils.BabyInfoChecker;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.utils.EventBusHelper;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.StringFormatUtils;

public class StubInitViewHolder extends BaseViewHolder {

  @BindView(R.id.stub_title)
  TextView stubTitle;
  @BindView(R.id.button)
  Button button;

  private StubInitViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  public static StubInitViewHolder create(Context context, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View itemView = inflater.inflate(R.layout.timeline_stub_item, parent, false);
    return new StubInitViewHolder(itemView);
  }

  @Override
  public void bindItem(TimelineItem item) {
    // The item is ignored; all displayed text comes from the account and album state read in
    // updateViews.
    updateViews();
  }

  @OnClick(R.id.button)
  void onLoadPhotoClick() {
    Context context = AppContextHolder.getAppContext();
    AnalyticsTracker.getInstance().trackEvent("LoadPhotoInStubClick", null);
    if (AccountUtils.isScanFinished(context) || AccountUtils.isImportFinished(context)) {
      if(!AccountUtils.isLoggedIn(context)){
        ActivityLauncher.start(context, new Intent(context, OgaLoginActivity.class));
      }else if (!BabyInfoChecker.hasBabyInfo()) {
        ActivityLauncher.start(context, new Intent(context, AddBabyInfoActivity.class));
      } else {
        EventBusHelper.getInstance().post(new LoadPhotosEvent());
      }
    } else {
      EventBusHelper.getInstance().post(new NoLocalPhotosEvent());
    }
  }


  private void updateViews() {
    // The default description is set first on every bind, so the failure title from the logged-in
    // branch does not stay on a reused row after the state changes.
    stubTitle.setText(ResourceUtils.getString(R.string.timeline_stub_desc));
    Context context = AppContextHolder.getAppContext();
    if (AccountUtils.isScanFinished(context) || AccountUtils.isImportFinished(context)) {
      // Once scan or import is done, a logged-in user gets a manual-upload button and a logged-out
      // user gets a login button.
      if (AccountUtils.isLoggedIn(context)) {
        BabyAlbumRecord babyAlbumRecord = AlbumManager.getInstance().getCurrentAlbum();
        String baby = ResourceUtils.getString(R.string.baby);
        // Falls back to the generic baby string when there is no current album or when its name
        // has no text.
        if (babyAlbumRecord != null && CollectionUtils.hasText(babyAlbumRecord.getName())) {
          baby = babyAlbumRecord.getName();
        }
        stubTitle.setText(StringFormatUtils.format(ResourceUtils.getString(R.string.failed_to_find_baby_photo), baby));
        button.setText(ResourceUtils.getString(R.string.manual_upload));
      } else {
        button.setText(ResourceUtils.getString(R.string.login_now));
      }
    } else {
      button.setText(ResourceUtils.getString(R.string.timeline_stub_import));
    }
  }
}
