/*
 * Shows and edits one baby album's profile: cover, avatar, nickname, birthday, gender, the
 * signed-in user's relation to the baby, and an invite code for joining the album. onCreate takes
 * the album record from the intent, snapshots it, fills the views, then reloads the stored record
 * in the background and redraws. Edits change babyAlbumRecord in place, either directly (birthday
 * picker, gender menu) or through onActivityResult when a child screen returns. Nothing is saved
 * while editing: onDestroy hands the original snapshot and a fresh one to BabyInfoSaveTask. The
 * gender and cover menus share one PopupWindow whose content view is swapped on each show, and one
 * hide animation that dismisses it.
 */
package com.xiaomi.oga.main.me;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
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

import cloud.sdk.request.exception.RetriableException;
import cloud.sdk.request.exception.UnretriableException;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.NicknameChangedEvent;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.guide.OgaSmartClusterActivity;
import com.xiaomi.oga.util.ActivityConfig;
import com.xiaomi.oga.util.ActivityStarter;
import com.xiaomi.oga.util.AccountHelper;
import com.xiaomi.oga.util.AnimationUtil;
import com.xiaomi.oga.util.BackgroundTask;
import com.xiaomi.oga.util.CollectionUtils2;
import com.xiaomi.oga.util.DateFormatUtil;
import com.xiaomi.oga.util.EventBus;
import com.xiaomi.oga.util.GenderUtil;
import com.xiaomi.oga.util.Logger2;
import com.xiaomi.oga.util.PickerUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils3;
import com.xiaomi.oga.main.me.profile.ChooseProfileActivity;
import com.xiaomi.oga.main.messagelist.MessageListActivity;
import com.xiaomi.oga.main.timeline.ImageViewWithCover;
import com.xiaomi.oga.main.timeline.ProfileImageView;
import com.xiaomi.oga.repo.model.BabyAlbumModel;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.SecretCodeInfo;
import com.xiaomi.oga.sync.request.SecretToJoinAlbum;
import com.xiaomi.oga.widget.BaseActivity;

import java.util.Calendar;

public class BabyInfoActivity extends BaseActivity {

    /**
     * These codes route child-screen results in onActivityResult, so all four must stay distinct.
     */
    private static final int REQUEST_CODE_COVER = 101;
    private static final int REQUEST_CODE_RELATION = 102;
    private static final int REQUEST_CODE_AVATAR = 103;
    private static final String TAG = BabyInfoActivity.class.getSimpleName();
    private static final int REQUEST_CODE_NICKNAME = 100;

    @BindView(R.id.profile)
    ProfileImageView mAvatar;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.btn_message)
    ImageButton mBtnMessage;
    @BindView(R.id.cover)
    ImageView mCoverImageView;
    @BindView(R.id.txt_nickname)
    TextView mNickname;
    @BindView(R.id.txt_birthday)
    TextView mBirthday;
    @BindView(R.id.birthday)
    TextView mBdayInCover;
    @BindView(R.id.txt_sex)
    TextView mSex;
    @BindView(R.id.txt_relationship)
    TextView mRelationship;
    @BindView(R.id.name)
    TextView mNicknameInCover;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.invite_code)
    TextView mInviteCode;
    @BindView(R.id.nickname_container)
    LinearLayout nicknameContainer;
    @BindView(R.id.cover_container)
    RelativeLayout coverContainer;
    @BindView(R.id.bday_container)
    LinearLayout birthdayContainer;
    @BindView(R.id.relationship_container)
    LinearLayout relationshipContainer;
    @BindView(R.id.sex_container)
    LinearLayout sexContainer;
    @BindView(R.id.anchor)
    View mAnchorView;
    @BindView(R.id.smart_cluster)
    View mSmartClusterView;


    /**
     * Reused by updateBirthdayViews to split the stored millisecond birthday into fields, using
     * the device's default time zone.
     */
    private Calendar birthdayCalendar = Calendar.getInstance();
    /**
     * Keeps the latest invite-code request so fetchInviteCode can cancel one still running before
     * it starts another.
     */
    private BackgroundTask inviteCodeTask;

    /**
     * Taken once in onCreate from the record passed in, before any edit or reload; onDestroy pairs
     * it with a new snapshot for the save task.
     */
    BaByInfoSnapshot originalBabyInfo;

    /**
     * The record being edited: replaced whole by reloadBabyAlbum's result and changed in place by
     * every edit handler.
     */
    BabyAlbumRecord babyAlbumRecord;

    Context context;

    /**
     * Shared by the gender and cover menus; showing either one sets its own view as the content.
     */
    PopupWindow popupWindow;
    View sexPopupView;
    LinearLayout sexPopupMenu;
    View sexPopupContainer;

    View profilePopupView;
    LinearLayout profilePopupMenu;
    View profilePopupContainer;

    /**
     * Built once in setupHideAnimation. Whichever menu plays it, its end listener dismisses the
     * shared popup.
     */
    TranslateAnimation hideAnimation;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        babyAlbumRecord = getIntent().getParcelableExtra("baby_album_parcel");
        Logger2.verbose(TAG, "current album is %s", babyAlbumRecord);
        setContentView(R.layout.me_baby_info);
        context = this;
        // Binding must come before updateBabyViews, which writes to the bound views. It also wires
        // the @OnClick methods below.
        ButterKnife.bind(this);
        originalBabyInfo = new BaByInfoSnapshot(babyAlbumRecord);
        updateBabyViews();
        setupHideAnimation();
        // The reload runs last, so the screen first shows the record from the intent and is
        // redrawn when the stored copy arrives.
        reloadBabyAlbum();
    }

    @OnClick(R.id.cover)
    void onCoverClick() {
        showProfilePopup();
    }

    @OnClick(R.id.nickname_container)
    void onNicknameClick() {
        Intent intent = new Intent(context, NicknameActivity.class);
        intent.putExtra("baby_nick_name", mNickname.getText().toString());
        startActivityForResult(intent, REQUEST_CODE_NICKNAME);
    }

    @OnClick(R.id.bday_container)
    void onBirthdayClick() {
        pickBirthday();
    }

    @OnClick(R.id.sex_container)
    void onSexClick() {
        showSexPopup();
    }

    @OnClick(R.id.relationship_container)
    void onRelationshipClick() {
        Intent intent = new Intent(context, BaByRelationshipActivity.class);
        // The account's user id string must parse as a long; Long.parseLong throws otherwise.
        long myUserId = Long.parseLong(AccountHelper.getUserId(this));
        String relationship = babyAlbumRecord.getMemberRelation(myUserId);
        // A missing relation is sent as an empty string, so the relationship screen always gets a
        // non-null extra.
        relationship = relationship == null ? "" : relationship;
        intent.putExtra(BaByRelationshipActivity.EXTRA_RELATION, relationship);
        startActivityForResult(intent, REQUEST_CODE_RELATION);
    }

    @OnClick(R.id.btn_back)
    void onBackClick() {
        // Leaving here reports RESULT_CANCELED, yet edits are still saved, because saving happens
        // in onDestroy and not on result.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.smart_cluster)
    void onSmartClusterClick() {
        Intent intent = new Intent(context, OgaSmartClusterActivity.class);
        intent.putExtra("baby_album_id", babyAlbumRecord.getAlbumId());
        ActivityStarter.start(context, intent);
    }

    @OnClick(R.id.profile)
    void onAvatarClick() {
        Intent intent = new Intent(context, ChooseProfileActivity.class);
        // Both aspect extras are 1, a 1:1 ratio for the avatar. The cover request in
        // showProfilePopup sends no aspect extras.
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        intent.putExtra("key_title", ResourceUtils.getString(R.string.babyinfo_choose_avatar));
        intent.putExtra("baby_album_parcel", babyAlbumRecord);
        // The chosen path returns to onActivityResult under REQUEST_CODE_AVATAR.
        ActivityStarter.startForResult(context, intent, false, REQUEST_CODE_AVATAR);
    }

    @OnClick(R.id.btn_message)
    void onMessageClick() {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("key_merge_stale", true);
        intent.putExtra("baby_album_id", babyAlbumRecord.getAlbumId());
        ActivityStarter.start(context, intent);
    }

    /**
     * The popup is dismissed only when the hide animation ends, so the menu plays its exit before
     * the window closes.
     */
    private void setupHideAnimation() {
        hideAnimation = AnimationUtil.hideMenuAnimation();
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // popupWindow exists here, because this animation is only started from a menu
                // click, after showSexPopup or showProfilePopup created the window.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Only an ImageViewWithCover carries the draw flag; for any other ImageView this does nothing.
     * loadCover turns it off for the default cover and on for a loaded image.
     */
    private void setCoverDraw(boolean isNeedDraw) {
        if (mCoverImageView instanceof ImageViewWithCover) {
            ((ImageViewWithCover)mCoverImageView).setDraw(isNeedDraw);
        }
    }

    /**
     * Redraws every field from babyAlbumRecord; it runs in onCreate and again after the reload. A
     * null name or relation, or an empty avatar path, leaves the earlier content of that view in
     * place.
     */
    private void updateBabyViews() {
        loadCover(babyAlbumRecord.getCoverImagePath());
        String avatarPath = babyAlbumRecord.getAvatarPath();
        if (CollectionUtils2.isNotEmpty(avatarPath)) {
            loadAvatar(avatarPath);
        }
        String name = babyAlbumRecord.getName();
        if (name != null) {
            setNickname(name);
        }

        int gender = babyAlbumRecord.getGender();
        // setSex calls length() on this string, so the mapping must not return null.
        String sexString = GenderUtil.getGenderString(gender);
        setSex(sexString);

        long myUserId = Long.parseLong(AccountHelper.getUserId(this));
        String relationString = babyAlbumRecord.getMemberRelation(myUserId);
        if (relationString != null) {
            setRelationship(relationString);
        }

        updateBirthdayViews();

        // The invite code and the anchor view are shown only to a signed-in user. Both popups are
        // placed at mAnchorView.
        if (AccountHelper.isLoggedIn(this)) {
            mInviteCode.setVisibility(View.VISIBLE);
            mAnchorView.setVisibility(View.VISIBLE);
            // Each redraw starts a new fetch; fetchInviteCode cancels the earlier one, so after
            // the reload only the second request updates the label.
            showInviteCode();
        } else {
            mInviteCode.setVisibility(View.GONE);
            mAnchorView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored record by album id off the main thread and applies it on completion. A null
     * result leaves the current record and views untouched.
     */
    private void reloadBabyAlbum() {
        new BackgroundTask<BabyAlbumRecord>() {
            @Override
            protected BabyAlbumRecord doInBackground() {
                BabyAlbumRecord babyAlbumRecord = loadAlbumRecord();
                return babyAlbumRecord;
            }

            protected BabyAlbumRecord loadAlbumRecord() {
                // No local variable is in scope here, so the album id comes from the activity's
                // field, which still holds the record passed in.
                return BabyAlbumModel.getBabyAlbumRecord(BabyInfoActivity.this, babyAlbumRecord.getAlbumId());
            }

            @Override
            protected void onPostExecute(BabyAlbumRecord babyAlbumRecord) {
                applyAlbumRecord(babyAlbumRecord);
            }

            protected void applyAlbumRecord(BabyAlbumRecord babyAlbumRecord) {
                if (babyAlbumRecord != null) {
                    BabyInfoActivity.this.babyAlbumRecord = babyAlbumRecord;
                    updateBabyViews();
                    if (AccountHelper.isLoggedIn(context)) {
                        // When signed out, the smart cluster entry keeps whatever visibility the
                        // layout gave it.
                        long myId = Long.parseLong(AccountHelper.getUserId(context));
                        // Smart cluster entry is only shown to the album owner
                        PickerUtil.setVisible(mSmartClusterView, myId == babyAlbumRecord.getOwnerId());
                    }
                }
            }
        }.execute();
    }

    /**
     * Fills the code slot with the loading text at once, then starts the fetch that replaces it.
     * An empty baby name falls back to the generic R.string.baby text. The format takes the name
     * first, then the code.
     */
    private void showInviteCode() {
        String babyName = babyAlbumRecord.getName();
        if (CollectionUtils2.isEmpty(babyName)) {
            babyName = ResourceUtils.getString(R.string.baby);
        }
        String inviteCodeMessage = StringUtils3.format(
                ResourceUtils.getString(R.string.babyinfo_invite_code),
                babyName,
                ResourceUtils.getString(R.string.babyinfo_invite_code_loading));
        mInviteCode.setText(inviteCodeMessage);
        fetchInviteCode();
    }

    private void loadAvatar(String path) {
        if (CollectionUtils2.isNotEmpty(path)) {
            ImageLoader.getInstance().load(path, mAvatar);
        }
    }


    /**
     * A non-empty name is shown in dark blue in the list row and in the cover. Otherwise the row
     * shows gray placeholder text and the cover label is blanked.
     */
    private void setNickname(String nickName) {
        if (CollectionUtils2.isNotEmpty(nickName)) {
            mNickname.setText(nickName);
            mNickname.setTextColor(ResourceUtils.getColor(R.color.colorDarkBlue));
            mNicknameInCover.setText(nickName);
            Logger2.debug(TAG, "nick name %s", nickName);
        } else {
            mNickname.setText(ResourceUtils.getString(R.string.no_content_yet));
            mNickname.setTextColor(ResourceUtils.getColor(android.R.color.darker_gray));
            mNicknameInCover.setText("");
        }
    }

    /**
     * An empty path shows the bundled default_cover with the cover draw flag off. Any other path
     * turns the flag on and goes through ImageLoader; the remote and local branches load the same
     * way and differ only in log text.
     */
    private void loadCover(@Nullable String coverPath) {
        if (CollectionUtils2.isEmpty(coverPath)) {
            setCoverDraw(false);
            mCoverImageView.setImageResource(R.drawable.default_cover);
        } else {
            if (StringUtils3.isRemotePath(coverPath)) {
                Logger2.debug(this, "Cover : Cover ViewHolder load server cover");
                setCoverDraw(true);
                ImageLoader.getInstance().load(coverPath, mCoverImageView);
            } else {
                Logger2.debug(this, "Cover : Cover ViewHolder load local cover");
                setCoverDraw(true);
                ImageLoader.getInstance().load(coverPath, mCoverImageView);
            }
        }
    }

    /**
     * Runs the invite-code request in the background and writes the result into mInviteCode. A
     * null result, from a missing record or any of the four caught exceptions, is only logged and
     * leaves the loading text in place.
     */
    private void fetchInviteCode() {
        // Cancel a request that is still running
        if (inviteCodeTask != null) {
            inviteCodeTask.cancel(true);
        }

        inviteCodeTask = new BackgroundTask<String>() {
            @Override
            protected String doInBackground() {
                // Copied into a local, so a reload that replaces the field mid-request does not
                // change the record used below.
                BabyAlbumRecord babyAlbumRecord = BabyInfoActivity.this.babyAlbumRecord;
                if (babyAlbumRecord == null) {
                    return null;
                }
                String inviteCode = null;

                // The database copy, not the in-memory one, supplies the owner id and album id for
                // the secret.
                babyAlbumRecord = BabyAlbumModel.getBabyAlbumRecord(context, babyAlbumRecord.getAlbumId());
                if (babyAlbumRecord == null) {
                    return null;
                }
                SecretToJoinAlbum secret = new SecretToJoinAlbum(babyAlbumRecord.getOwnerId(), babyAlbumRecord.getAlbumId());
                RequestParams params = RequestParams.forGetInviteCode(BabyInfoActivity.this, secret);
                try {
                    SecretCodeInfo codeInfo = HttpUtil.requestFromXiaomi(params, new SecretCodeInfo.SecretCodeInfoParser());
                    // codeInfo.code becomes the return value; if the request throws, inviteCode
                    // stays null.
                    inviteCode = codeInfo.code;
                    Logger2.error(TAG, "getting request from examplecorp");
                } catch (AuthenticatorException e) {
                    Logger2.error(TAG, "AuthenticatorException", e);
                } catch (InterruptedException e) {
                    Logger2.error(TAG, "InterruptedException", e);
                } catch (UnretriableException e) {
                    Logger2.error(TAG, "UnretriableException", e);
                } catch (RetriableException e) {
                    Logger2.error(TAG, "RetriableException", e);
                }
                return inviteCode;
            }

            @Override
            protected void onPostExecute(String inviteCode) {
                if (inviteCode == null) {
                    Logger2.error(TAG, "get invite code error");
                } else {
                    // The name is read again at completion, so a nickname edited while the request
                    // ran shows up in the final message.
                    String babyName = BabyInfoActivity.this.babyAlbumRecord.getName();
                    if (CollectionUtils2.isEmpty(babyName)) {
                        babyName = ResourceUtils.getString(R.string.baby);
                    }
                    String inviteCodeMessage = StringUtils3.format(
                            ResourceUtils.getString(R.string.babyinfo_invite_code),
                            babyName,
                            inviteCode);
                    BabyInfoActivity.this.mInviteCode.setText(inviteCodeMessage);
                }
            }
        };
        inviteCodeTask.execute();

    }

    /**
     * Only RESULT_OK results are applied. Each branch updates its view and changes
     * babyAlbumRecord, which onDestroy saves later.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_NICKNAME) {
                String nickname = data.getStringExtra("baby_nick_name");
                setNickname(nickname);
                babyAlbumRecord.setName(nickname);
                // Subscribers get the new nickname and album id right away, ahead of the save in
                // onDestroy.
                EventBus.getInstance().post(new NicknameChangedEvent(nickname, babyAlbumRecord.getAlbumId()));
            } else if (requestCode == REQUEST_CODE_COVER) {
                String path = data.getStringExtra("path");
                Logger2.debug(TAG, "cover path %s", path);
                // An empty path leaves the cover and the record unchanged; the avatar branch below
                // follows the same rule.
                if (CollectionUtils2.isNotEmpty(path)) {
                    ImageLoader.getInstance().load(path, mCoverImageView);
                    babyAlbumRecord.setCoverImagePath(path);
                }
            } else if (requestCode == REQUEST_CODE_RELATION) {
                String relationship = data.getStringExtra(BaByRelationshipActivity.EXTRA_RELATION);
                setRelationship(relationship);
                long myUserId = Long.parseLong(AccountHelper.getUserId(this));
                // The relation is stored under the signed-in user's id, the same key that
                // onRelationshipClick and updateBabyViews read.
                babyAlbumRecord.setMemberRelation(myUserId, relationship);
            } else if (requestCode == REQUEST_CODE_AVATAR) {
                String path = data.getStringExtra("path");
                Logger2.debug(TAG, "avatar path %s", path);
                if (CollectionUtils2.isNotEmpty(path)) {
                    ImageLoader.getInstance().load(path, mAvatar);
                    babyAlbumRecord.setAvatarPath(path);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The shared popup is dismissed before the activity goes, since it may still be showing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
        // Every edit of the session is captured here in one snapshot, however the screen was
        // closed, and saved together with the original by BabyInfoSaveTask.
        BaByInfoSnapshot newBabyInfo = new BaByInfoSnapshot(babyAlbumRecord);
        Logger2.verbose(TAG,"original baby info %s", originalBabyInfo);
        Logger2.verbose(TAG, "current baby info %s", newBabyInfo);
        BabyInfoSaveTask task = new BabyInfoSaveTask(babyAlbumRecord, originalBabyInfo, newBabyInfo);
        task.execute();
    }

    @Override
    protected ActivityConfig.RegisterPolicy getRegisterPolicy() {
        return ActivityConfig.RegisterPolicy.DO_NOT_AUTO_REGISTER;
    }

    /**
     * A birthday of 0 counts as unset and leaves both labels unchanged. Calendar.MONTH is
     * zero-based, so March 5, 2020 becomes month 2 + 1 and shows as "2020-3-5", with no zero
     * padding. The cover label uses DateFormatUtil instead.
     */
    private void updateBirthdayViews() {
        long birthday = babyAlbumRecord.getBirthday();
        if (birthday != 0) {
            birthdayCalendar.setTimeInMillis(birthday);
            int year = birthdayCalendar.get(Calendar.YEAR);
            int month = birthdayCalendar.get(Calendar.MONTH) + 1;
            int day = birthdayCalendar.get(Calendar.DAY_OF_MONTH);

            mBirthday.setText(year + "-" + month + "-" + day);
            mBirthday.setTextColor(ResourceUtils.getColor(R.color.colorDarkBlue));

            String birthdayString = DateFormatUtil.formatDate(birthdayCalendar);
            mBdayInCover.setText(birthdayString);
        }
    }

    private void pickBirthday() {
        // The picker opens at the current birthday, 0 when unset. The picked timestamp is written
        // to the record and both labels are redrawn.
        PickerUtil.showDatePicker(this, null, babyAlbumRecord.getBirthday(), new PickerUtil.OnDatePickedListener() {
            @Override
            public void onDatePicked(long timeStamp) {
                babyAlbumRecord.setBirthday(timeStamp);
                updateBirthdayViews();
            }
        });
    }

    /**
     * The window fills the screen, takes focus, accepts outside touches, is not clipped and has a
     * fully transparent ARGB background, so the menu layout's own container forms the visible
     * backdrop.
     */
    private void createPopupWindow() {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    private void setSex(String sexString) {
        // An empty string leaves the earlier text and only turns it gray.
        if (sexString.length() != 0) {
            Logger2.debug(TAG, "sex is " + sexString);
            mSex.setText(sexString);
            mSex.setTextColor(ResourceUtils.getColor(R.color.colorDarkBlue));
        } else {
            mSex.setTextColor(ResourceUtils.getColor(android.R.color.darker_gray));
        }
    }

    /**
     * The gender menu is inflated once and reused. Male or female stores the matching gender and
     * updates the label. A click on the backdrop container only closes the menu. Every click plays
     * the hide animations, and the window is dismissed when hideAnimation ends.
     */
    private void showSexPopup() {
        if (popupWindow == null) {
            createPopupWindow();
        }
        if (sexPopupView == null) {
            sexPopupView = LayoutInflater.from(context).inflate(R.layout.me_baby_info_sex_popup_menu, null, false);
            sexPopupMenu = (LinearLayout)sexPopupView.findViewById(R.id.ll_popup);
            sexPopupContainer = sexPopupView.findViewById(R.id.container);
            ImageButton male = (ImageButton)sexPopupView.findViewById(R.id.male);
            ImageButton female = (ImageButton)sexPopupView.findViewById(R.id.female);
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.male || id == R.id.female) {
                        final String genderString;
                        if (id == R.id.male) {
                            genderString = ResourceUtils.getString(R.string.male);
                        } else {
                            genderString = ResourceUtils.getString(R.string.female);
                        }
                        // The numeric gender is taken from the localized label, so this relies on
                        // GenderUtil mapping its own strings back to values.
                        int gender = GenderUtil.getGenderValue(genderString);
                        babyAlbumRecord.setGender(gender);
                        setSex(genderString);
                    }
                    sexPopupContainer.startAnimation(AnimationUtil.hideBackgroundAnimation());
                    sexPopupMenu.startAnimation(hideAnimation);
                }
            };
            male.setOnClickListener(onClickListener);
            female.setOnClickListener(onClickListener);
            sexPopupContainer.setOnClickListener(onClickListener);
        }
        // The content is set on every show, because the cover menu may have replaced it in the
        // shared window.
        popupWindow.setContentView(sexPopupView);
        sexPopupContainer.startAnimation(AnimationUtil.showBackgroundAnimation());
        sexPopupMenu.startAnimation(AnimationUtil.showMenuAnimation());
        // Shown at the bottom of the window that holds mAnchorView, with no offset.
        popupWindow.showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The text is always set, even when empty, which clears an earlier value. length() needs a
     * non-null string.
     */
    private void setRelationship(String relationShipString) {
        mRelationship.setText(relationShipString);
        if (relationShipString.length() != 0) {
            Logger2.debug(TAG, "Update relationship : relationship is " + relationShipString);
            mRelationship.setTextColor(ResourceUtils.getColor(R.color.colorDarkBlue));
        } else {
            mRelationship.setTextColor(ResourceUtils.getColor(android.R.color.darker_gray));
        }
    }

    /**
     * Shows the cover menu in the shared popup, inflating it once. "Change" opens the chooser for
     * a cover, with no aspect extras, and its result returns under REQUEST_CODE_COVER. "Cancel"
     * and the backdrop only close the menu. Every click plays the hide animations.
     */
    private void showProfilePopup() {
        if (popupWindow == null) {
            createPopupWindow();
        }

        if (profilePopupView == null) {
            profilePopupView = LayoutInflater.from(context).inflate(R.layout.me_baby_info_profile_popup_menu, null, false);
            profilePopupContainer = profilePopupView.findViewById(R.id.container);
            profilePopupMenu = (LinearLayout) profilePopupView.findViewById(R.id.ll_popup);
            TextView change = (TextView) profilePopupView.findViewById(R.id.change);
            TextView cancel = (TextView) profilePopupView.findViewById(R.id.cancel);
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.change) {
                        Intent intent = new Intent(context, ChooseProfileActivity.class);
                        intent.putExtra("key_title", ResourceUtils.getString(R.string.babyinfo_choose_cover));
                        intent.putExtra("baby_album_parcel", babyAlbumRecord);
                        ActivityStarter.startForResult(context, intent, false, REQUEST_CODE_COVER);
                    }
                    profilePopupContainer.startAnimation(AnimationUtil.hideBackgroundAnimation());
                    profilePopupMenu.startAnimation(hideAnimation);
                }
            };
            change.setOnClickListener(onClickListener);
            cancel.setOnClickListener(onClickListener);
            profilePopupContainer.setOnClickListener(onClickListener);
        }
        // The content is set on every show, because the gender menu may have replaced it in the
        // shared window.
        popupWindow.setContentView(profilePopupView);
        profilePopupContainer.startAnimation(AnimationUtil.showBackgroundAnimation());
        profilePopupMenu.startAnimation(AnimationUtil.showMenuAnimation());
        popupWindow.showAtLocation(mAnchorView, Gravity.BOTTOM, 0, 0);
    }

}
