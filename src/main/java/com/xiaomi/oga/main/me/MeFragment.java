/*
 * Drives the "me" tab: it shows the user's avatar, account name and numeric id, and makes each row
 * an entry point to profile picking, baby management, collections, sharing, feedback and settings.
 * Most entries check AppPrefs login state and send logged-out users to OgaLoginActivity instead.
 * Settings always opens, and sharing falls back to a fixed link. Avatar, account and id are first
 * read from AppPrefs, then the avatar and a missing nickname are refreshed in background tasks
 * whose callbacks write back results. Login and logout events from the event bus rerun all three
 * refreshes.
 */
package com.xiaomi.oga.main.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.xiaomi.app.context.PassportHelper;
import com.xiaomi.app.context.profile.PassportProfile;
import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.feedback.FeedbackActivity;
import com.xiaomi.oga.main.management.BabyManagementActivity;
import com.xiaomi.oga.main.me.collection.CollectMediaFullTask;
import com.xiaomi.oga.main.me.collection.MyCollectAlbumListActivity;
import com.xiaomi.oga.main.me.collection.MyCollectionActivity;
import com.xiaomi.oga.main.me.myFamily.widget.RoundImageViewWithIcon;
import com.xiaomi.oga.main.me.profile.ChooseProfileActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.CollectMediaRecord;
import com.xiaomi.oga.share.ShareDialogs;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.login.events.LoginTimeoutEvent;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.ClipboardUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.NumberUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.TitlebarFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends TitlebarFragment {

  @BindView(R.id.title) TextView title;
  @BindView(R.id.avatar) RoundImageViewWithIcon avatar;
  @BindView(R.id.account) TextView account;
  @BindView(R.id.setting_container) RelativeLayout setting;
  @BindView(R.id.baby_setting_container) RelativeLayout babyManagement;
  @BindView(R.id.collection_container) RelativeLayout myCollection;
  @BindView(R.id.recommend_friend_container) RelativeLayout recommendToFriend;
  @BindView(R.id.feedback_container) RelativeLayout feedBack;
  @BindView(R.id.user_id) TextView userId;

  /**
   * The path shown in the avatar view. When request code 8 returns, it is compared with the stored
   * path so the image reloads only when the path changed.
   */
  private String currentAvatarPath;
  /**
   * At most one server avatar load is kept; starting a new one cancels the previous task before
   * replacing it.
   */
  private AvatarThumbnailTask avatarLoader;

  /**
   * Cached after the first build and shown again by shareToFriend; cleared on login so the next
   * share requests a fresh link.
   */
  private AlertDialog shareDialog;

  @Override public int getLayoutId() {
    return R.layout.fragment_me;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    title.setText(ResourceUtils.getString(R.string.bottom_navigation_main_mine));
    refreshAvatar();
    refreshAccount();
    refreshUserId();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.debug("MeFragment", "MeFragment onActivityResult, requestCode %s, resultCode %s, ChooseProfile %s",
        requestCode, resultCode, 7);
    // Only an OK result from the profile chooser started with code 7 carries a new path. That path
    // is shown, stored in AppPrefs and uploaded through OgaSyncService.
    if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
      String path = data.getStringExtra("path");
      Logger.debug("MeFragment", "user avatar path %s", path);
      if (CollectionUtils.isEmpty(path)) {
        return;
      }
      Context appContext = AppContextHolder.getAppContext();
      avatar.setImagePath(path);
      AppPrefs.setAvatarPath(appContext, path);
      OgaSyncService.uploadAvatar(appContext, path, -1);
    } else if (requestCode == 8) {
      String path = AppPrefs.getAvatarPath(getContext());
      if (!TextUtils.equals(currentAvatarPath, path)) {
        avatar.setImagePath(path);
        currentAvatarPath = path;
      }
    }
  }

  @OnClick(R.id.avatar) void onAvatarClick() {
    Context context = AppContextHolder.getAppContext();
    StatisUtil.getInstance().reportEvent("AvatarClickInFragment", null);
    if (AppPrefs.isLoggedIn(context)) {
      Intent intent = new Intent(context, ChooseProfileActivity.class);
      intent.putExtra("aspect_x", 1);
      intent.putExtra("aspect_y", 1);
      intent.putExtra("key_title",
          ResourceUtils.getString(R.string.babyinfo_choose_avatar));
      // Started from the hosting activity with request code 7 so the result reaches
      // onActivityResult; the extras ask for a 1 by 1 aspect.
      CommonUtils.startActivity(getActivity(), intent, false, 7);
    } else {
      CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
    }
  }

  @OnClick(R.id.account) void onAccountClick() {
    Context context = AppContextHolder.getAppContext();
    StatisUtil.getInstance().reportEvent("AccountClickInFragment", null);
    if (!AppPrefs.isLoggedIn(context)) {
      CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
    }
  }

  /**
   * Returning true consumes the long press in both branches; logged-out users get no copy.
   */
  @OnLongClick(R.id.account) boolean onAccountLongClick() {
    Context context = getContext();
    if (!AppPrefs.isLoggedIn(context)) {
      return true;
    }
    ClipboardUtils.copyToClipboard(context, ResourceUtils.getString(R.string.app_name),
        account.getText().toString());
    ToastUtils.showToast(R.string.copy_clipboard_hint);

    return true;
  }

  @OnClick(R.id.user_id) void onUserIdClick() {
    ClipboardUtils.copyToClipboard(getContext(), ResourceUtils.getString(R.string.app_name),
        userId.getText().toString());
    ToastUtils.showToast(R.string.copy_clipboard_hint);
  }

  @OnClick(R.id.baby_setting_container) void onBabyManagementClick() {
    Context context = AppContextHolder.getAppContext();
    StatisUtil.getInstance().reportEvent("BabyManagementClickInFragment", null);
    if (AppPrefs.isLoggedIn(context)) {
      CommonUtils.startActivity(context, new Intent(context, BabyManagementActivity.class));
    } else {
      CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
    }
  }

  @OnClick(R.id.collection_container) void onMyCollectionClick() {
    Context context = AppContextHolder.getAppContext();

    new CollectMediaFullTask().execute();

    StatisUtil.getInstance().reportEvent("MyCollectionClickInFragment", null);
    if (AppPrefs.isLoggedIn(context)) {
      // Collections are grouped by album id. Each group is filtered to photos found by remote id
      // whose media status is "custom", and albums left with no such photo are dropped. Example:
      // an album with three collected ids, one unknown and one with another status, keeps a
      // one-element list.
      LongSparseArray<List<CollectMediaRecord>> recordGroupByAlbumId =
          CollectMediaTable.getAllGroupedByAlbum();

      // filted collect records
      LongSparseArray<List<AlbumPhotoRecord>> customRecordByAlbumId =
          new LongSparseArray<>(recordGroupByAlbumId.size());
      for (int index = 0, size = recordGroupByAlbumId.size(); index < size; index++) {
        List<CollectMediaRecord> collectMediaRecords = recordGroupByAlbumId.valueAt(index);
        List<AlbumPhotoRecord> result = new ArrayList<>();
        for (CollectMediaRecord collectMediaRecord : collectMediaRecords) {
          AlbumPhotoRecord albumPhotoRecord =
              AlbumPhotoTable.findByRemoteId(collectMediaRecord.getMediaId());
          if (albumPhotoRecord != null
              && "custom".equals(
              albumPhotoRecord.getMediaStatus())) {
            result.add(albumPhotoRecord);
          }
        }
        if (result.size() > 0) {
          customRecordByAlbumId.put(recordGroupByAlbumId.keyAt(index), result);
        }
      }

      // get album list which contain collect record
      ArrayList<BabyAlbumRecord> albumList = new ArrayList<>();
      // Albums missing from BabyAlbumTable are skipped, so albumList can be shorter than the
      // filtered map.
      for (int index = 0, size = customRecordByAlbumId.size(); index < size; index++) {
        BabyAlbumRecord babyAlbumRecord =
            BabyAlbumTable.findById(customRecordByAlbumId.keyAt(index));
        if (babyAlbumRecord != null) {
          albumList.add(babyAlbumRecord);
        }
      }

      // start activity
      if (albumList.size() == 1) {
        // Exactly one album opens its photo list directly. Zero or several albums go to the album
        // list screen, which gets empty lists when nothing matched.
        BabyAlbumRecord babyAlbumRecord = albumList.get(0);
        // The cast holds because every list stored in the map was created as an ArrayList above.
        ArrayList<AlbumPhotoRecord> recordList =
            (ArrayList<AlbumPhotoRecord>) customRecordByAlbumId.get(babyAlbumRecord.getAlbumId());

        Intent intent = new Intent(context, MyCollectionActivity.class);
        intent.putParcelableArrayListExtra("recordsKey", recordList);
        intent.putExtra("albumKey", babyAlbumRecord);
        CommonUtils.startActivity(context, intent);
      } else {
        ArrayList<MyCollectAlbumListActivity.AlbumPhotosParcel> mediaDataList = new ArrayList<>();
        // Sorting happens before the parcels are built, so mediaDataList stays index-aligned with
        // albumList.
        Collections.sort(albumList, new MyCollectAlbumListActivity.AlbumOwnerComparator(context));

        for (BabyAlbumRecord babyAlbumRecord : albumList) {
          List<AlbumPhotoRecord> recordList =
              customRecordByAlbumId.get(babyAlbumRecord.getAlbumId());
          mediaDataList.add(new MyCollectAlbumListActivity.AlbumPhotosParcel(recordList));
        }

        Intent intent = new Intent(context, MyCollectAlbumListActivity.class);
        intent.putParcelableArrayListExtra("albumListKey", albumList);
        intent.putParcelableArrayListExtra("mediaDataKey",
            mediaDataList);
        CommonUtils.startActivity(context, intent);
      }
    } else {
      CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
    }
  }

  @OnClick(R.id.recommend_friend_container) void onRecommendToFriendClick() {
    Context context = AppContextHolder.getAppContext();

    StatisUtil.getInstance().reportEvent("ShareToFriendClickInFragment",
        null);
    if (AppPrefs.isLoggedIn(context)) {
      shareToFriend();
    } else {
      // Logged-out users skip the link request and get a dialog for the fixed recommend link; that
      // dialog is also cached in shareDialog.
      showShareDialog(
          ResourceUtils.getString(R.string.share_to_friend_post_title),
          ResourceUtils.getString(R.string.share_to_friend_post_desc),
          "http://api.example/public/v1/share/static/recommend");
    }
  }

  @OnClick(R.id.feedback_container) void onFeedbackClick() {
    Context context = AppContextHolder.getAppContext();
    StatisUtil.getInstance().reportEvent("FeedbackClickInFragment", null);
    if (AppPrefs.isLoggedIn(context)) {
      CommonUtils.startActivity(context, new Intent(context, FeedbackActivity.class));
    } else {
      CommonUtils.startActivity(context, new Intent(context, OgaLoginActivity.class));
    }
  }

  @OnClick(R.id.setting_container) void onSettingClick() {
    Context context = AppContextHolder.getAppContext();
    StatisUtil.getInstance().reportEvent("SettingClickInFragment", null);
    CommonUtils.startActivity(context, new Intent(context, SettingActivity.class));
  }

  private void refreshAvatar() {

    Context context = AppContextHolder.getAppContext();

    // Resets to the default drawable and icon first, so a logged-out user or an empty stored path
    // shows the placeholder.
    avatar.setImageResource(R.drawable.other_avatar);
    avatar.setIconVisibility(true);
    avatar.setDrawableSize(ResourceUtils.getDimensionPixelSize(R.dimen.padding_normal_1));

    if (AppPrefs.isLoggedIn(getContext())) {
      String avatarPath = AppPrefs.getAvatarPath(context);
      if (CollectionUtils.isNotEmpty(avatarPath)) {
        currentAvatarPath = avatarPath;
        avatar.setImagePath(avatarPath);
      }
      loadAvatarFromServer();
    }
  }

  private void refreshUserId() {
    String logInUserId = AppPrefs.getLogInUserId(getContext());
    if (CollectionUtils.isEmpty(logInUserId)) {
      userId.setVisibility(View.GONE);
      return;
    }

    // An id for which parseLongOr yields 0 hides the row. Otherwise the row shows the account
    // label, a colon and the number; for example "12345" shows as the label followed by ": 12345".
    long id = NumberUtils.parseLongOr(logInUserId, 0);
    if (id == 0) {
      userId.setVisibility(View.GONE);
      return;
    }

    String userIdText = ResourceUtils.getString(R.string.babyinfo_account) + ": " + id;
    userId.setText(userIdText);
    userId.setVisibility(View.VISIBLE);
  }

  private void loadAvatarFromServer() {
    if (avatarLoader != null) {
      avatarLoader.cancel(true);
    }

    List<String> userIds = new LinkedList<>();
    Context appContext = AppContextHolder.getAppContext();
    // Captured so the callback can tell whether the same user is still logged in when the result
    // arrives.
    final String logInUserId = AppPrefs.getLogInUserId(appContext);
    userIds.add(logInUserId);

    avatarLoader = new AvatarThumbnailTask(userIds, idToThumbnailInfoMap -> {
      long userId = 0;
      // A non-numeric id leaves userId at 0, so the lookup below finds nothing unless the map has
      // key 0.
      try {
        userId = Long.parseLong(logInUserId);
      } catch (NumberFormatException e) {
        Logger.exception(this, e);
      }
      if (idToThumbnailInfoMap != null && idToThumbnailInfoMap.containsKey(userId)) {
        String avatarPath = idToThumbnailInfoMap.get(userId).getData();
        if (CollectionUtils.isNotEmpty(avatarPath)) {
          // The server path is applied only if the same id is still logged in and the path differs
          // from the stored one, so results that arrive after a logout or an account switch are
          // dropped.
          if (AppPrefs.isLoggedIn(appContext)
              && TextUtils.equals(logInUserId, AppPrefs.getLogInUserId(appContext))
              && !TextUtils.equals(avatarPath, AppPrefs.getAvatarPath(appContext))) {
            AppPrefs.setAvatarPath(appContext, avatarPath);
            avatar.setImagePath(avatarPath);
          }
        }
      }
    });

    avatarLoader.execute();
  }

  @SuppressLint("StaticFieldLeak") private void refreshAccount() {

    final Context context = AppContextHolder.getAppContext();
    if (AppPrefs.isLoggedIn(context)) {
      // A stored nickname is shown directly. Otherwise the user id is shown at once and is
      // replaced if the passport fetch returns a nickname.
      String nickName = AppPrefs.getLogInUserNickname(context);
      if (CollectionUtils.isNotEmpty(nickName)) {
        account.setText(nickName);
      } else {
        account.setText(AppPrefs.getLogInUserId(context));
        SimpleTask resultGetter = new SimpleTask() {
          @Override
          protected void onResult(Object result) {
            setAccountText((String) result);
          }

          @Override
          protected Object compute() {
            return fetchPassportAccount();
          }

          // Returns null when passport info cannot be built or the profile fetch throws. On
          // success the nickname is also saved to AppPrefs, so the next refresh shows it without a
          // fetch.
          protected String fetchPassportAccount() {
            OgaPassportInfo passportInfo = OgaPassportInfo.build(context, null);
            PassportProfile profile;
            if (passportInfo == null) {
              Logger.debug(this, "Xmpassportinfo is null");
              return null;
            } else {
              try {
                profile = PassportHelper.fetchProfile(passportInfo);
                AppPrefs.setLogInUserNickname(AppContextHolder.getAppContext(),
                    profile.getNickName());
                return profile.getNickName();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
            return null;
          }

          protected void setAccountText(String nickName) {
            // A null or empty result keeps the user id already on screen.
            if (CollectionUtils.isNotEmpty(nickName)) {
              account.setText(nickName);
            }
          }
        };
        resultGetter.execute();
      }
    } else {
      account.setText(ResourceUtils.getString(R.string.login_now));
    }
  }

  public void shareToFriend() {
    // Reuses the cached dialog; ShareLinkManager is asked for a link only when no dialog is
    // cached.
    if (shareDialog != null) {
      shareDialog.show();
    } else {
      requestShareLink();
    }
  }

  private void requestShareLink() {
    // The wait dialog is dismissed in both callbacks; on failure no share dialog appears.
    UiUtils.showWaitDialog(getContext());
    ShareLinkManager.getInstance()
        .requestShareLink(-1, 0, null, ShareLinkManager.ShareScene.RECOMMEND_FRIENDS,
            new ShareLinkCallback() {
              @Override public void onSuccess(String link) {
                UiUtils.dismissProgressDialog();
                showShareDialog(
                    ResourceUtils.getString(R.string.share_to_friend_post_title),
                    ResourceUtils.getString(R.string.share_to_friend_post_desc),
                    link);
              }

              @Override public void onFailure() {
                UiUtils.dismissProgressDialog();
              }
            });
  }

  private void showShareDialog(String title, String text, String link) {
    Context context = getContext();

    // The dialog needs an Activity, so a null or non-Activity context skips sharing with only a
    // debug log.
    if (!(context instanceof Activity)) {
      Logger.debug("MeFragment", "Context not Activity, ignore");
      return;
    }

    shareDialog =
        ShareDialogs.getInstance().createShareDialog((Activity) context, title, text, link);
    shareDialog.show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccessMessage(LoginSuccessEvent msg) {
    // Dropping the cached dialog makes the next share request a link for the new user.
    shareDialog = null;
    refreshAccount();
    refreshAvatar();
    refreshUserId();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogout(LoginTimeoutEvent msg) {
    refreshAccount();
    refreshAvatar();
    refreshUserId();
  }
}
