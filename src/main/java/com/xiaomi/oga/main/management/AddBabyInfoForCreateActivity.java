/*
 * Collects a new baby's nickname, birthday, gender and relationship into a draft, then creates the
 * album and saves the draft into it. Nickname and relationship come back from other activities
 * through onActivityResult, the birthday from a dialog and the gender from a bottom popup. Each
 * handler writes the draft before updating its TextView, whose text watcher enables the confirm
 * button only when the whole draft is valid. Confirming runs BabyAlbumCreator, then SaveBabyTask
 * on the current album, and on success starts a sync and finishes with RESULT_OK. The first-baby
 * flag from the intent chooses between a back button and a quit action, and shows or hides the
 * invite link.
 */
package com.xiaomi.oga.main.management;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.account.AccountLoginHelper;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.album.TimestampCache;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.guide.album.BabyAlbumCreator;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.main.me.NicknameActivity;
import com.xiaomi.oga.main.me.TypeInvitationActivity;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.babyalbum.BabyAlbumModel;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.task.SimpleTask;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.SimpleTextWatcher;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is used to add basic baby info when create new baby.
 */
public class AddBabyInfoForCreateActivity extends TitlebarActivity {
    private static final String TAG = "AddBabyInfoForCreateActivity";

    /**
     * An arithmetic shift keeps the top 16 bits of the class hash, so the value lies between
     * -32768 and 32767.
     */
    public static final int requestCodeBase = AddBabyInfoForCreateActivity.class.hashCode() >> 16;

    @BindView(R.id.txt_nickname)
    TextView nickname;
    @BindView(R.id.txt_birthday)
    TextView birthday;
    @BindView(R.id.txt_sex)
    TextView sex;
    @BindView(R.id.txt_relationship)
    TextView relationship;
    @BindView(R.id.button)
    Button btnConfirm;
    @BindView(R.id.anchor)
    View anchor;
    @BindView(R.id.tv_invite)
    TextView tvInvite;
    private PopupWindow sexPopup;
    private ViewGroup sexMenuContainer;
    private ViewGroup sexMenuPanel;

    /**
     * Read from the key_first_baby extra in onCreate; defaults to false.
     */
    private boolean isFirstBaby = false;

    /**
     * Kept so a repeated confirm tap can be ignored while this creator is running.
     */
    private BabyAlbumCreator creator;

    /**
     * Holds values as the user picked them: gender is the localized display string and birthday is
     * epoch milliseconds, with 0 meaning unset.
     */
    private class BabyInfoDraft {

        String nickname;

        long birthday;

        String gender;

        String relationship;

    }

    /**
     * Optional page to open after a successful save; null skips the redirect.
     */
    private Class nextActivity;
    private BabyInfoDraft draft = new BabyInfoDraft();

    /**
     * Configures the title bar inside the actionbar view; its bindings live in
     * AddBabyInfoForCreateActivity$ActionBar_ViewBinding.
     */
    class ActionBar {

        @BindView(R.id.btn_back)
        ImageButton btnBack;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.tx_cancel)
        TextView rightText;

        public ActionBar(View root, String titleStr) {
            ButterKnife.bind(this, root);
            title.setText(titleStr);
            // isFirstBaby must already be read from the intent when this runs; a first baby gets a
            // quit action instead of a back button.
            if(isFirstBaby) {
                btnBack.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(getString(R.string.sidebar_quit));
            }else {
                btnBack.setVisibility(View.VISIBLE);
                rightText.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.btn_back)
        void onBtnBackClick() {
            confirmCancel();
        }

        @OnClick(R.id.tx_cancel)
        void onLogoutClick() {
            // Logging out finishes this page without setting a result.
            AccountLoginHelper.logoutAndStart(AddBabyInfoForCreateActivity.this);
            AddBabyInfoForCreateActivity.this.finish();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Must come before constructing ActionBar and calling updateInviteVisibility, since both
        // read the flag.
        isFirstBaby = getIntent().getBooleanExtra("key_first_baby", false);
        new ActionBar(findViewById(R.id.actionbar), ResourceUtils.getString(R.string.add_baby_info));
        AppPrefs.setRequestBabyInfo(this, false);
        updateInviteVisibility();
        // The popup must exist before onChangeSex can be clicked.
        initSexPopup();
        bindTextWatchers();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the draft keeps its previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == NicknameActivity.babyNickNameHash) {
                String name = data.getStringExtra("baby_nick_name");
                // The draft is set before the TextView so the text watcher sees the new value when
                // it calls isInputValid.
                draft.nickname = name;
                nickname.setText(name);
            } else if (requestCode == BabyRelationshipActivity.REQUEST_CODE) {
                String relation = data.getStringExtra(BabyRelationshipActivity.EXTRA_RELATION);
                draft.relationship = relation;
                relationship.setText(relation);
            } else if (requestCode == TypeInvitationActivity.BABY_INVITATION_KEY) {
                // Accepting an invitation ends this page with RESULT_OK; when an album is now
                // held, the relationship picker is opened first.
                if (BabyAlbumHolder.getInstance().getBabyAlbum() != null) {
                    //goto my baby page to choose relationship
                    CommonUtils.startActivity(this, new Intent(this, BabyRelationshipActivity.class));
                }

                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    private void confirmCancel() {
        // Of the two button actions only the second is set: it reports the cancel event, sets
        // RESULT_CANCELED and finishes, while the other just closes the dialog.
        UiUtils.showDefaultDialogWithButtons(this, -1, null,
                ResourceUtils.getString(R.string.add_baby_info_cancel_hint),
                ResourceUtils.getString(R.string.continue_add_baby_info),
                ResourceUtils.getString(R.string.cancel_add_baby_info),
                null, (v) -> {
                    StatisUtil.getInstance().reportEvent("CancelAddBabyInfoActivity", null);
                    setResult(RESULT_CANCELED);
                    finish();
                });
    }

    /**
     * Writes the draft into the current album record, saves it, adds the user as a member and
     * uploads the basic info, then reports success and the album id to its listener.
     */
    private static class SaveBabyTask extends SimpleTask {

        public interface SaveBabyListener {

            void onSaveFailed();

            void onSaveSucceeded(long babyId);

        }

        private BabyInfoDraft draft;

        private SaveBabyListener listener;

        /**
         * Set before saving so onSaveSucceeded can report which album was written.
         */
        private long albumId;

        SaveBabyTask(@NonNull BabyInfoDraft draft, SaveBabyListener listener) {
            this.draft = draft;
            this.listener = listener;
        }

        @Override
        protected Object compute() {
            return saveBaby();
        }

        protected Boolean saveBaby() {
            // Works on whatever album BabyAlbumTable treats as current; if there is none, the task
            // fails with nothing saved.
            BabyAlbumRecord album = BabyAlbumTable.getCurrentAlbum();
            if (album == null) {
                Logger.i(TAG, "current album is null");
                return false;
            }

            this.albumId = album.getAlbumId();
            album.setName(draft.nickname);
            album.setBirthday(draft.birthday);
            // Gender is stored in the raw form from toRawSex, not as the display string.
            album.setGender(BabyAlbumModel.toRawSex(draft.gender));

            Context context = AppContextHolder.getAppContext();
            // The stored login id is parsed before the login check, so it must be numeric here.
            long yoliUserId = Long.parseLong(AppPrefs.getLogInUserId(context));
            // A logged-out user's relation is recorded under id 0.
            if (AppPrefs.isLoggedIn(context)) {
                album.setMemberRelation(yoliUserId, draft.relationship);
            } else {
                album.setMemberRelation(0L, draft.relationship);
            }

            // The member add and the info upload below run even when this save returns false; only
            // the return value reflects it.
            boolean success = BabyAlbumTable.save(album);
            AlbumMember member = new AlbumMember(yoliUserId, draft.relationship);
            OgaSyncService.addMember(context, album, member);

            // The detail carries the birth time as a string of the millisecond value, the name and
            // the raw gender.
            JSONObject detail = new JSONObject();
            Logger.i(TAG, "Current album %s", album);
            try {
                detail.put("birth",
                        String.valueOf(draft.birthday));
                detail.put("name", draft.nickname);
                detail.put("gender",
                        BabyAlbumModel.toRawSex(draft.gender));

                OgaSyncService.uploadAlbumInfo(context, album, detail);
            } catch (JSONException e) {
                // A JSON error reports failure even if the save above succeeded.
                return false;
            }
            return success;
        }

        @Override
        protected void onResult(Object result) {
            notifyResult((Boolean) result);
        }

        /**
         * A null listener drops the result; otherwise true calls onSaveSucceeded and false calls
         * onSaveFailed.
         */
        protected void notifyResult(Boolean success) {
            if (listener != null) {
                if (success) {
                    listener.onSaveSucceeded(this.albumId);
                } else {
                    listener.onSaveFailed();
                }
            }
        }

    }

    @OnClick(R.id.button)
    void onBtnConfirmClick() {
        // Only the creator's running state is checked; the tap is ignored while it runs.
        if (creator != null && creator.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.i(TAG, "Already saving baby info, ignore clicking");
            return;
        }

        // The wait dialog is dismissed on each outcome below: no new baby, save failure and save
        // success.
        UiUtils.showWaitDialog(this);
        creator = new BabyAlbumCreator(this, (newBaby) -> {
            if (newBaby == null) {
                Logger.i(TAG, "Failed to create new baby");
                UiUtils.dismissProgressDialog();
                ToastUtils.showToast(R.string.error_create_baby);
                return;
            }

            // The save starts only after the creator reports a new baby.
            SaveBabyTask task = new SaveBabyTask(draft, new SaveBabyTask.SaveBabyListener() {

                @Override
                public void onSaveFailed() {
                    UiUtils.dismissProgressDialog();
                    ToastUtils.showToast(R.string.add_baby_info_failed);
                }

                @Override
                public void onSaveSucceeded(long babyId) {
                    UiUtils.dismissProgressDialog();
                    AddBabyInfoForCreateActivity activity = AddBabyInfoForCreateActivity.this;
                    if (nextActivity != null) {
                        CommonUtils.startActivity(activity,
                                new Intent(activity, nextActivity));
                        StatisUtil.getInstance().reportEvent("RedirectTo" +
                                        nextActivity.getCanonicalName() +
                                        "FromAddBabyInfo",
                                null);
                    }
                    // The result is set before finish so the caller sees RESULT_OK; the timestamp,
                    // the placeholder event and the media sync all use the saved album id.
                    setResult(RESULT_OK);
                    TimestampCache.getInstance().recordTimestamp(babyId);
                    EventBusProvider.getEventBus().post(new PlaceholderEvent());
                    OgaSyncService.syncMedias(activity, babyId);
                    finish();
                }

            });
            task.start();
        });
        creator.start();
    }

    @OnClick(R.id.tv_invite)
    void onInviteClick() {
        // The outcome arrives in onActivityResult under BABY_INVITATION_KEY.
        CommonUtils.startActivity(this,
                new Intent(this, TypeInvitationActivity.class),
                false,
                TypeInvitationActivity.BABY_INVITATION_KEY);
    }

    @OnClick(R.id.nickname_container)
    void onChangeNickname() {
        // The chosen name arrives in onActivityResult under babyNickNameHash.
        CommonUtils.startActivity(this,
                new Intent(this, NicknameActivity.class),
                false,
                NicknameActivity.babyNickNameHash);
    }

    @OnClick(R.id.relationship_container)
    void onChangeRelationship() {
        CommonUtils.startActivity(this,
                new Intent(this, BabyRelationshipActivity.class),
                false,
                BabyRelationshipActivity.REQUEST_CODE);
    }

    @OnClick(R.id.bday_container)
    void onChangeBirthday() {
        // The dialog opens at the current draft birthday, which is 0 when none is set yet.
        UiUtils.showBirthdayDialog(this, null, draft.birthday, (newBirthday) -> {
            // Draft first, then text, so the watcher validates the new value.
            this.draft.birthday = newBirthday;
            showBirthday(newBirthday);
        });
    }

    @OnClick(R.id.sex_container)
    void onChangeSex() {
        // The container fades in while the panel slides up; the reverse runs in the popup's click
        // listener.
        sexMenuContainer.startAnimation(AnimationFactory.fadeInAnimation());
        sexMenuPanel.startAnimation(AnimationFactory.slideUpAnimation());
        sexPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private void updateInviteVisibility() {
        if (isFirstBaby) {
            tvInvite.setVisibility(View.VISIBLE);
        } else {
            tvInvite.setVisibility(View.GONE);
        }
    }

    private void initSexPopup() {
        sexPopup = new PopupWindow(this);
        sexPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sexPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen, focusable and outside-touchable with a transparent background, so the
        // container view fills the screen and receives taps outside the panel.
        sexPopup.setFocusable(true);
        sexPopup.setOutsideTouchable(true);
        sexPopup.setClippingEnabled(false);
        sexPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.me_baby_info_sex_popup_menu, null, false);

        // Dismissal waits for this slide-down to end, so the exit animation is seen before the
        // popup closes.
        final TranslateAnimation panelOut = AnimationFactory.slideDownAnimation();
        panelOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sexPopup.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        sexMenuPanel = (ViewGroup) contentView.findViewById(R.id.ll_popup);
        sexMenuContainer = (ViewGroup) contentView.findViewById(R.id.container);

        ImageButton male = (ImageButton) contentView.findViewById(R.id.male);
        ImageButton female = (ImageButton) contentView.findViewById(R.id.female);

        final View.OnClickListener listener = (v) -> {
            int id = v.getId();
            // A tap on the container, outside both buttons, closes the menu without changing the
            // gender.
            if (id == R.id.male || id == R.id.female) {
                String sexStr = (id == R.id.male ?
                        ResourceUtils.getString(R.string.male) :
                        ResourceUtils.getString(R.string.female));
                // The draft is set before the text, as with the other fields, so the watcher
                // validates the new gender.
                draft.gender = sexStr;
                sex.setText(sexStr);
            }
            sexMenuContainer.startAnimation(AnimationFactory.fadeOutAnimation());
            sexMenuPanel.startAnimation(panelOut);
        };

        male.setOnClickListener(listener);
        female.setOnClickListener(listener);
        sexMenuContainer.setOnClickListener(listener);

        sexPopup.setContentView(contentView);
    }

    private void showBirthday(long timestamp) {
        // 0 means no birthday; clearing the text also disables the confirm button through the
        // watcher.
        if (timestamp == 0) {
            birthday.setText("");
            return;
        }
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        // Calendar months start at 0, hence the +1, and parts are not zero-padded, so month index
        // 2 with day 5 reads as year-3-5.
        String ymd = date.get(Calendar.YEAR) + "-" +
                (date.get(Calendar.MONTH) + 1) + "-" +
                date.get(Calendar.DAY_OF_MONTH);
        birthday.setText(ymd);

        AgeFormatter.getAge(date);
    }

    private void bindTextWatchers() {
        SimpleTextWatcher watcher = new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i(TAG, "Text is %s", s.toString());
                // Empty text disables confirm at once; otherwise validity comes from the draft,
                // not from the text.
                if (CollectionUtils.isEmpty(s)) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(isInputValid());
                }
            }

        };
        nickname.addTextChangedListener(watcher);
        birthday.addTextChangedListener(watcher);
        sex.addTextChangedListener(watcher);
        relationship.addTextChangedListener(watcher);
    }

    private boolean isInputValid() {
        // All four fields must be set and the birthday must be after the epoch, so a birthday of 0
        // keeps confirm disabled.
        return CollectionUtils.isNotEmpty(draft.nickname) &&
                (draft.birthday > 0) &&
                CollectionUtils.isNotEmpty(draft.gender) &&
                CollectionUtils.isNotEmpty(draft.relationship);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound in onCreate.
        return R.layout.activity_add_baby_info;
    }

}
