/*
 * Shows and edits one baby album's profile: cover, avatar, nickname, birthday, sex and the
 * signed-in user's relationship, plus an invite code when logged in. onCreate reads the album
 * parcel from the intent, snapshots it as originalInfo, fills the views, then reloads the stored
 * record by id and refreshes the views again. Each edit updates the shared album object, pushes it
 * to BabyAlbumHolder and sets RESULT_OK. Saving happens once, in onDestroy, where BabyInfoSaveTask
 * gets both the snapshot and the current state. Edits come from child screens through
 * onActivityResult request codes 100 to 103, or from the birthday dialog and the sex popup.
 */
package com.xiaomi.oga.main.babyinfo;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.cloud.exception.RetriableException;
import com.xiaomi.cloud.exception.UnretriableException;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.babyalbum.BabyAlbumModel;
import com.xiaomi.oga.event.EventBusUtil;
import com.xiaomi.oga.guide.OgaSmartClusterActivity;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.me.BabyInfo;
import com.xiaomi.oga.main.me.BabyInfoSaveTask;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.main.me.NicknameActivity;
import com.xiaomi.oga.main.me.profile.ChooseProfileActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.SecretCodeInfo;
import com.xiaomi.oga.sync.request.SecretToJoinAlbum;
import com.xiaomi.oga.task.ActivityTask;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.main.timeline.ImageViewWithCover;
import com.xiaomi.oga.widget.ProfileImageView;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.Calendar;

public class BabyInfoActivity extends TitlebarActivity {
    private static final String LOG_TAG = "BabyInfoActivity";
    /**
     * Holds this same activity, so listeners and the static task classes can reach it as a
     * Context.
     */
    Context context;
    /**
     * Baseline for saving: onDestroy passes it to BabyInfoSaveTask together with the final state.
     */
    BabyInfo originalInfo;
    /**
     * The album being edited. It starts as the intent parcel and is replaced by the stored record
     * when AlbumLoadTask finds one, so later edits go to that instance.
     */
    BabyAlbumRecord album;

    @BindView(R.id.cover) ImageView mCoverImageView;
    @BindView(R.id.txt_nickname) TextView mNickname;
    @BindView(R.id.txt_birthday) TextView mBirthday;
    @BindView(R.id.txt_sex) TextView mSex;
    @BindView(R.id.txt_relationship) TextView mRelationship;
    @BindView(R.id.birthday) TextView mBdayInCover;
    @BindView(R.id.invite_code) TextView mInviteCode;
    @BindView(R.id.profile) ProfileImageView mAvatar;
    @BindView(R.id.anchor) View mAnchorView;
    @BindView(R.id.smart_cluster) View mSmartClusterView;
    @BindView(R.id.btn_back) ImageButton mBtnBack;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.nickname_container) LinearLayout nicknameContainer;
    @BindView(R.id.bday_container) LinearLayout birthdayContainer;
    @BindView(R.id.sex_container) LinearLayout sexContainer;
    @BindView(R.id.relationship_container) LinearLayout relationshipContainer;
    @BindView(R.id.cover_container) RelativeLayout coverContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this extra the screen has nothing to show, so it closes at once below.
        album = getIntent().getParcelableExtra("baby_album_parcel");
        Logger.info(LOG_TAG, "current album is %s", album);
        if (album == null) {
            Logger.error(LOG_TAG, "Illegal argument, empty current album, finish");
            finish();
            return;
        }
        context = this;
        // Must run before any use of the @BindView fields. refreshViews and hideSmartClusterEntry both
        // touch them.
        ButterKnife.bind(this);
        title.setText(ResourceUtils.getString(R.string.title_babyinfo));
        hideSmartClusterEntry();
        // Taken before loadAlbum runs, so the baseline is the parcel the caller passed, not the
        // stored record.
        originalInfo = new BabyInfo(album);
        refreshViews();
        initDismissAnimation();
        // Refreshes the views a second time from storage; that refresh also restarts the
        // invite-code request.
        loadAlbum();
    }

    // Hides the smart cluster entry
    private void hideSmartClusterEntry() {
            UiUtils.setViewVisible(mSmartClusterView, false);
    }

    @OnClick(R.id.cover_container)
    void onCoverClick() {
        // The chosen path comes back in onActivityResult under request code 101, where it replaces
        // the cover.
        Intent intent = new Intent(context, ChooseProfileActivity.class);
        intent.putExtra("key_title", ResourceUtils.getString(R.string.babyinfo_choose_cover));
        intent.putExtra("baby_album_parcel", album);
        CommonUtils.startActivity(context, intent, false, 101);
    }

    @OnClick(R.id.nickname_container)
    void onNicknameClick() {
        Intent intent = new Intent(context, NicknameActivity.class);
        // Passes the text currently shown, which is still the layout's default if the album has no
        // name.
        intent.putExtra("baby_nick_name", mNickname.getText().toString());
        // Code 100 is read back in onActivityResult as the new nickname.
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.bday_container)
    void onBirthdayClick() {
        showBirthdayPicker();
    }

    @OnClick(R.id.sex_container)
    void onSexClick() {
        showSexPopup();
    }

    @OnClick(R.id.relationship_container)
    void onRelationshipClick() {
        Intent intent = new Intent(context, BabyRelationshipActivity.class);
        // Relations are stored per member, keyed by the signed-in user's id parsed from prefs; a
        // missing relation is sent to the picker as an empty string.
        String relation = album.getMemberRelation(Long.valueOf(AppPrefs.getLogInUserId(this)));
        intent.putExtra(BabyRelationshipActivity.EXTRA_RELATION, relation == null ? "" : relation);
        startActivityForResult(intent, 102);
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        // Sets RESULT_CANCELED even after edits that set RESULT_OK earlier; those edits are still
        // saved by onDestroy.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.smart_cluster)
    void onSmartClusterClick() {
        Intent intent = new Intent(context, OgaSmartClusterActivity.class);
        intent.putExtra("baby_album_id", album.getAlbumId());
        CommonUtils.startActivity(context, intent);
    }

    @OnClick(R.id.profile)
    void onAvatarClick() {
        Intent intent = new Intent(context, ChooseProfileActivity.class);
        // A 1:1 crop aspect for the avatar; the cover chooser sends no aspect extras. The result
        // returns under code 103.
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        intent.putExtra("key_title", ResourceUtils.getString(R.string.babyinfo_choose_avatar));
        intent.putExtra("baby_album_parcel", album);
        CommonUtils.startActivity(context, intent, false, 103);
    }

    /**
     * Sex menu views and popup, built on the first showSexPopup and reused afterwards.
     */
    View sexMenuView;
    View sexMenuContainer;
    PopupWindow popupWindow;
    LinearLayout sexMenuPopup;
    /**
     * Slide-down played on the menu panel when it closes. The popup is dismissed only when this
     * animation ends, so the window stays up until the slide finishes.
     */
    TranslateAnimation dismissAnimation;

    private void initDismissAnimation() {
        dismissAnimation = AnimationFactory.slideDownAnimation();
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only takes effect when the cover view is an ImageViewWithCover; any other ImageView is left
     * as is.
     */
    private void setCoverDraw(boolean isHttpUrl) {
        if (mCoverImageView instanceof ImageViewWithCover) {
            ((ImageViewWithCover) mCoverImageView).setDraw(isHttpUrl);
        }
    }

    /**
     * Copies every album field into the views. It runs from onCreate and again after the stored
     * record loads. Empty fields leave the previous text in place.
     */
    private void refreshViews() {
        loadCover(album.getCoverImagePath());
        String avatar = album.getAvatarPath();
        if (CollectionUtils.isNotEmpty(avatar)) {
            loadAvatar(avatar);
        }
        String nickName = album.getName();
        if (nickName != null) {
            setNickname(nickName);
        }
        setSex(BabyAlbumModel.toSexLabel(album.getGender()));
        // Same per-member lookup as onRelationshipClick.
        setRelationship(album.getMemberRelation(Long.valueOf(AppPrefs.getLogInUserId(this)).longValue()));
        updateBirthday();
        // The invite code and the popup anchor show only for a signed-in user; otherwise both are
        // GONE and no invite request starts.
        if (AppPrefs.isLoggedIn(this)) {
            mInviteCode.setVisibility(View.VISIBLE);
            mAnchorView.setVisibility(View.VISIBLE);
            updateInviteCode();
        } else {
            mInviteCode.setVisibility(View.GONE);
            mAnchorView.setVisibility(View.GONE);
        }
    }

    private void loadAlbum() {
        new AlbumLoadTask(this).execute();
    }

    private static class AlbumLoadTask extends ActivityTask<BabyInfoActivity, BabyAlbumRecord> {
        AlbumLoadTask(BabyInfoActivity activity) {
            super(activity);
        }

        @Override
        protected BabyAlbumRecord doInThread(BabyInfoActivity activity) {
            return BabyAlbumTable.findById(activity.album.getAlbumId());
        }

        @Override
        protected void onResult(BabyInfoActivity activity, BabyAlbumRecord album) {
            if (album == null) {
                return;
            }
            activity.album = album;
            activity.refreshViews();
            if (!AppPrefs.isLoggedIn(activity.context)) {
                return;
            }
        }
    }

    /**
     * First shows a placeholder line with the loading text, then starts the request that fills in
     * the real code. An empty album name falls back to the generic baby string in the message.
     */
    private void updateInviteCode() {
        String name = album.getName();
        if (CollectionUtils.isEmpty(name)) {
            name = ResourceUtils.getString(R.string.baby);
        }
        String messageStr = StringUtils.format(ResourceUtils.getString(R.string.babyinfo_invite_code), name, ResourceUtils.getString(R.string.babyinfo_invite_code_loading));

        mInviteCode.setText(messageStr);
        startInviteCodeTask();
    }

    private void loadAvatar(final String avatar) {
        if (CollectionUtils.isNotEmpty(avatar)) {
            DisplayOptions opt = new DisplayOptions.Builder().setShape(DisplayOptions.Shape.OVAL).build();
            ImageLoader.getInstance().loadUrl(context, avatar, mAvatar, opt);
        }
    }

    /**
     * A null or empty nickname keeps the current text; other values are trimmed.
     */
    private void setNickname(String nick) {
        if (CollectionUtils.isNotEmpty(nick)) {
            mNickname.setText(nick.trim());
        }
    }

    /**
     * An empty path shows the default cover with drawing turned off. Any non-empty path, server
     * URL or local file, turns drawing on and loads through ImageLoader.
     */
    private void loadCover(String coverPath) {
        if (CollectionUtils.isEmpty(coverPath)) {
            setCoverDraw(false);
            UiUtils.setCoverImage(mCoverImageView);
        } else if (StringUtils.isHttpUrl(coverPath)) {
            Logger.debug(this, "Cover : Cover ViewHolder load server cover");
            setCoverDraw(true);
            ImageLoader.getInstance().loadUrl(context, coverPath, mCoverImageView);
        } else {
            Logger.debug(this, "Cover : Cover ViewHolder load local cover");
            setCoverDraw(true);
            ImageLoader.getInstance().loadUrl(context, coverPath, mCoverImageView);
        }
    }

    /**
     * The last started request, kept so that a new start can cancel it.
     */
    private InviteCodeTask inviteCodeTask;
    private static class InviteCodeTask extends ActivityTask<BabyInfoActivity, String> {
        InviteCodeTask(BabyInfoActivity activity) {
            super(activity);
        }

        @Override
        protected String doInThread(BabyInfoActivity activity) {
            BabyAlbumRecord baby = activity.album;
            if (baby == null) {
                return null;
            }
            // The owner id comes from the stored record, not from the in-memory album; with no
            // stored record no request is made.
            BabyAlbumRecord localBaby  = BabyAlbumTable.findById(baby.getAlbumId());
            if (localBaby == null) {
                return null;
            }
            RequestParams params = RequestParams.forGetInviteCode(activity, new SecretToJoinAlbum(localBaby.getOwnerId(), localBaby.getAlbumId()));
            String inviteCode = null;
            // Each of the three caught failures is logged and leaves inviteCode null.
            try {
                SecretCodeInfo secretCodeInfo = HttpUtil.requestFromXiaomi(params, new SecretCodeInfo.SecretCodeInfoParser());
                inviteCode = secretCodeInfo.code;
                Logger.error(LOG_TAG,"getting request from xiaomi");
            } catch (InterruptedException e) {
                Logger.error(LOG_TAG, "InterruptedException", e);
            } catch (UnretriableException e) {
                Logger.error(LOG_TAG, "UnretriableException", e);
            } catch (RetriableException e) {
                Logger.error(LOG_TAG, "RetriableException", e);
            }
            return inviteCode;
        }

        @Override
        protected void onResult(BabyInfoActivity activity, String inviteCode) {
            String name;
            // On failure the loading placeholder set by updateInviteCode stays visible.
            if (inviteCode == null) {
                Logger.error(LOG_TAG, "get invite code error");
            } else {
                name = activity.album.getName();
                if (CollectionUtils.isEmpty(name)) {
                    name = ResourceUtils.getString(R.string.baby);
                }
                String messageStr = StringUtils.format(ResourceUtils.getString(R.string.babyinfo_invite_code), name, inviteCode);
                activity.mInviteCode.setText(messageStr);
            }
        }
    }

    /**
     * refreshViews runs twice during startup, so any earlier request is cancelled, with
     * interruption allowed, before a new one replaces it.
     */
    private void startInviteCodeTask() {
        if (inviteCodeTask != null) {
            inviteCodeTask.cancel(true);
        }
        inviteCodeTask = new InviteCodeTask(this);
        inviteCodeTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing. Request codes are 100 nickname, 101 cover, 102
        // relation and 103 avatar.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            String nick = data.getStringExtra("baby_nick_name");
            setNickname(nick);
            album.setName(nick);
            BabyAlbumHolder.getInstance().setBabyAlbum(album);
            setResult(RESULT_OK);
        } else if (requestCode == 101) {
            String path = data.getStringExtra("path");
            Logger.debug(LOG_TAG, "cover path %s", path);
            // An empty path leaves the cover, the album and the result code untouched.
            if (CollectionUtils.isNotEmpty(path)) {
                ImageLoader.getInstance().loadUrl(context, path, mCoverImageView);
                album.setCoverImagePath(path);
                BabyAlbumHolder.getInstance().setBabyAlbum(album);
                setResult(RESULT_OK);
            }
        } else if (requestCode == 102) {
            String relation = data.getStringExtra(BabyRelationshipActivity.EXTRA_RELATION);
            setRelationship(relation);
            // Stored under the signed-in user's id, the same key that onRelationshipClick and
            // refreshViews read.
            album.setMemberRelation(Long.valueOf(AppPrefs.getLogInUserId(this)), relation);
            BabyAlbumHolder.getInstance().setBabyAlbum(album);
            setResult(RESULT_OK);
        } else if (requestCode == 103) {
            String path = data.getStringExtra("path");
            Logger.debug(LOG_TAG, "avatar path %s", path);
            if (CollectionUtils.isNotEmpty(path)) {
                DisplayOptions opt = new DisplayOptions.Builder().setShape(DisplayOptions.Shape.OVAL).build();
                ImageLoader.getInstance().loadUrl(context, path, mAvatar, opt);
                album.setAvatarPath(path);
                BabyAlbumHolder.getInstance().setBabyAlbum(album);
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the sex popup first, so its window is not left attached to a finishing activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // Saving runs on every destroy; BabyInfoSaveTask gets the album plus the original and
        // current snapshots.
        BabyInfo currentInfo = new BabyInfo(album);
        Logger.info(LOG_TAG, "original baby info %s", originalInfo);
        Logger.info(LOG_TAG, "current baby info %s", currentInfo);
        new BabyInfoSaveTask(album, originalInfo, currentInfo).execute();
    }

    @Override
    protected EventBusUtil.RegisterMode getRegisterPolicy() {
        // This screen does not register with the event bus automatically.
        return EventBusUtil.RegisterMode.DO_NOT_AUTO_REGISTER;
    }


    /**
     * One instance reused for every birthday conversion, in the device's default time zone.
     */
    private Calendar calendar = Calendar.getInstance();

    private void updateBirthday() {
        long date = album.getBirthday();
        // Zero means no birthday is set; both birthday texts then keep what they already show.
        if (date != 0) {
            calendar.setTimeInMillis(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so January reads 0 and is shown as 1. The text is
            // year-month-day without zero padding, so day 5 of month 3 ends in "-3-5".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            mBirthday.setText(year + "-" + month + "-" + day);
            mBirthday.setTextColor(ResourceUtils.getColor(R.color.colorDarkBlue));
            // The age label on the cover is computed from the same calendar.
            String age = AgeFormatter.getAge(calendar);
            mBdayInCover.setText(age);
        }
    }

    private void showBirthdayPicker() {
        // The dialog opens at the current birthday. Its callback stores the picked value,
        // publishes the album, marks the result OK and redraws both birthday texts.
        UiUtils.showBirthdayDialog(this, null, album.getBirthday(), birthday -> {
            album.setBirthday(birthday);
            BabyAlbumHolder.getInstance().setBabyAlbum(album);
            setResult(RESULT_OK);
            updateBirthday();
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.me_baby_info;
    }

    private void initPopupWindow() {
        // A full-screen transparent window, so the menu's container covers the whole screen and
        // touches outside close the window.
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A null or empty label keeps the current text; other values are trimmed.
     */
    private void setSex(String sex) {
        if (CollectionUtils.isNotEmpty(sex)) {
            mSex.setText(sex.trim());
        }
    }

    /**
     * Builds the menu only once. Each call replays the fade-in and slide-up animations and shows
     * the popup at the bottom, using mAnchorView's window.
     */
    private void showSexPopup() {
        if (popupWindow == null) {
            initPopupWindow();
        }
        if (sexMenuView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            sexMenuView = inflater.inflate(R.layout.me_baby_info_sex_popup_menu, null, false);
            sexMenuPopup = (LinearLayout) sexMenuView.findViewById(R.id.ll_popup);
            sexMenuContainer = sexMenuView.findViewById(R.id.container);

            // One listener serves male, female and the background container. Only the two buttons
            // change the gender, but every tap starts the close animations.
            View.OnClickListener onClickListener = v -> {
                int id = v.getId();

                if (id == R.id.male || id == R.id.female) {
                    String sex = id == R.id.male ? ResourceUtils.getString(R.string.male) : ResourceUtils.getString(R.string.female);
                    // The resource label is mapped back to the raw gender value stored on the
                    // album.
                    album.setGender(BabyAlbumModel.toRawSex(sex));
                    BabyAlbumHolder.getInstance().setBabyAlbum(album);
                    setResult(RESULT_OK);
                    setSex(sex);
                }

                // Fade-out and slide-down run together; the end of dismissAnimation closes the
                // popup.
                sexMenuContainer.startAnimation(AnimationFactory.fadeOutAnimation());
                sexMenuPopup.startAnimation(dismissAnimation);
            };

            ImageButton sexBtnMale = (ImageButton) sexMenuView.findViewById(R.id.male);
            ImageButton sexBtnFemale = (ImageButton) sexMenuView.findViewById(R.id.female);

            sexBtnMale.setOnClickListener(onClickListener);
            sexBtnFemale.setOnClickListener(onClickListener);
            sexMenuContainer.setOnClickListener(onClickListener);
        }
        popupWindow.setContentView(sexMenuView);
        sexMenuContainer.startAnimation(AnimationFactory.fadeInAnimation());
        sexMenuPopup.startAnimation(AnimationFactory.slideUpAnimation());

        popupWindow.showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * A null or empty relation keeps the current text; other values are trimmed.
     */
    private void setRelationship(String relation) {
        if (CollectionUtils.isNotEmpty(relation)) {
            mRelationship.setText(relation.trim());
        }
    }
}
