/*
 * Edits the current baby album's nickname, birthday and sex, and the signed-in user's relationship
 * to the baby. The values are held in a draft until the user confirms. onCreate binds views, reads
 * intent options, fills the draft and labels from AlbumManager's current album, then builds the
 * sex popup and the text watchers. New values come back from the nickname and relationship
 * screens, a date picker and the popup. Each one updates the draft before its label, because the
 * label change makes the watcher re-check the draft. Confirm runs BabyInfoSaveTask, which writes
 * the album to AlbumTable, reloads the current album and syncs when signed in. On success the
 * screen may open a follow-up screen and then finishes with RESULT_OK.
 */
package com.xiaomi.oga.main.babyinfo;

import android.content.Context;
import android.content.Intent;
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
import com.xiaomi.oga.album.AlbumManager;
import com.xiaomi.oga.album.BabyInfoTracker;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.stat.Analytics;
import com.xiaomi.oga.task.BaseAsyncTask;
import com.xiaomi.oga.utils.AccountUtils;
import com.xiaomi.oga.utils.ActivityLauncher;
import com.xiaomi.oga.utils.AnimationUtils;
import com.xiaomi.oga.utils.CalendarUtils;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.utils.GenderUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.utils.TextChangeListener;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.main.me.NicknameActivity;
import com.xiaomi.oga.repo.tables.AlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.start.AppContext;
import com.xiaomi.oga.widget.BaseActivity;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBabyInfoActivity extends BaseActivity {
    private static final String TAG = "AddBabyInfoActivity";

    /**
     * These views are filled by ButterKnife.bind in onCreate, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.txt_nickname) TextView nickname;
    @BindView(R.id.txt_birthday) TextView birthday;
    @BindView(R.id.txt_sex) TextView sex;
    @BindView(R.id.txt_relationship) TextView relationship;
    @BindView(R.id.button) Button btnConfirm;
    @BindView(R.id.anchor) View anchor;

    /**
     * The draft is the single source of the edited values, and isInputValid reads it rather than
     * the label text.
     */
    private BabyInfoDraft draft = new BabyInfoDraft();
    private PopupWindow sexPopup;
    private ViewGroup popupContent;
    private ViewGroup popupContainer;
    /**
     * The running task is kept so a second confirm tap during a save is ignored.
     */
    private BabyInfoSaveTask saveTask;
    private ActionBar actionBar;
    /**
     * Set from the key_next_class extra; null means no follow-up screen is opened after saving.
     */
    private Class nextClass;
    /**
     * When true, a successful save reports the album id to BabyInfoTracker.
     */
    private boolean requestImport;


    /**
     * Binds the back button and title under the actionbar root. Its back click shows the same
     * cancel dialog as the system back key.
     */
    class ActionBar {
        @BindView(R.id.btn_back) ImageButton btnBack;
        @BindView(R.id.title) TextView title;

        public ActionBar(View root, String title) {
            ButterKnife.bind(this, root);
            this.title.setText(title);
        }

        @OnClick(R.id.btn_back)
        void onBtnBackClick() {
            showCancelDialog();
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        actionBar = new ActionBar(findViewById(R.id.actionbar), ResourceUtils.getString(R.string.add_baby_info));
        requestImport = getIntent().getBooleanExtra("key_request_import", false);
        // This order matters. loadBabyInfo may finish the screen when there is no album, and the
        // watchers are added after the labels are filled, so the initial setText calls do not run
        // validation.
        readIntentExtras();
        loadBabyInfo();
        initSexPopup();
        addTextWatchers();
        updateActionBarTitle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies are applied, and data is read without a null check. A cancelled
        // child screen leaves the draft unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == NicknameActivity.REQUEST_CODE) {
                String nickname = data.getStringExtra("baby_nick_name");
                // The draft is set before the label so the watcher fired by setText validates the
                // new value.
                draft.nickname = nickname;
                this.nickname.setText(nickname);
            } else if (requestCode == BabyRelationshipActivity.REQUEST_CODE) {
                String relationship = data.getStringExtra(BabyRelationshipActivity.KEY_RELATIONSHIP);
                draft.relationship = relationship;
                this.relationship.setText(relationship);
            }
        }
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * Only the last listener is supplied. It records a cancel event, returns RESULT_CANCELED and
     * closes the screen; the other choice just dismisses the dialog and the user stays.
     */
    private void showCancelDialog() {
        DialogUtils.showConfirmDialog(AddBabyInfoActivity.this,
                -1,
                null,
                ResourceUtils.getString(R.string.add_baby_info_cancel_hint),
                ResourceUtils.getString(R.string.continue_add_baby_info),
                ResourceUtils.getString(R.string.cancel_add_baby_info),
                null,
                view -> {
                    Analytics.getInstance().recordEvent("CancelAddBabyInfoActivity", null);
                    setResult(RESULT_CANCELED);
                    finish();
                });
    }

    @OnClick(R.id.button)
    void onBtnConfirmClick() {
        // Only a RUNNING task blocks the tap. A task that has finished, for example after a
        // failure, is replaced by a new one.
        if (saveTask != null && saveTask.getStatus() == AsyncTask.Status.RUNNING) {
            Logger.debug(TAG, "Already saving baby info, ignore clicking");
            return;
        }
        // The task gets the draft object itself, so it saves the field values as they are when it
        // runs.
        saveTask = new BabyInfoSaveTask(draft, new BabyInfoSaveTask.SaveCallback() {
            @Override
            public void onSuccess(long albumId) {
                setResult(RESULT_OK);
                AddBabyInfoActivity that = AddBabyInfoActivity.this;
                // The follow-up screen is started before finish so it replaces this one.
                if (nextClass != null) {
                    ActivityLauncher.startActivity(that, new Intent(that, nextClass));
                    Analytics.getInstance().recordEvent(
                            "RedirectTo" + nextClass.getCanonicalName() + "FromAddBabyInfo", null);
                }
                if (requestImport) {
                    BabyInfoTracker.getInstance().onBabyInfoAdded(albumId);
                }
                finish();
            }

            @Override
            public void onFailure() {
                // On failure the screen stays open with the draft intact, so the user can tap
                // confirm again.
                ToastUtils.show(R.string.add_baby_info_failed);
            }
        });
        saveTask.start();
    }

    @OnClick(R.id.nickname_container)
    void onChangeNickname() {
        ActivityLauncher.startActivityForResult(this, new Intent(this, NicknameActivity.class), false,
                NicknameActivity.REQUEST_CODE);
    }

    @OnClick(R.id.relationship_container)
    void onChangeRelationship() {
        ActivityLauncher.startActivityForResult(this,
                new Intent(this, BabyRelationshipActivity.class),
                false,
                BabyRelationshipActivity.REQUEST_CODE);
    }

    @OnClick(R.id.bday_container)
    void onChangeBirthday() {
        // The current draft birthday is passed as the picker's starting value; it is 0 when no
        // birthday is set.
        DialogUtils.showDatePicker(this,
                null,
                draft.birthday,
                date -> {
                    draft.birthday = date;
                    showBirthday(date);
                });
    }

    @OnClick(R.id.sex_container)
    void onChangeSex() {
        // The backdrop and panel animations are started before the popup is shown at the bottom of
        // the anchor.
        popupContainer.startAnimation(AnimationUtils.backgroundEnterAnimation());
        popupContent.startAnimation(AnimationUtils.panelEnterAnimation());
        sexPopup.showAtLocation(anchor,
                Gravity.BOTTOM,
                0,
                0);

    }

    /**
     * sex holds display text, which GenderUtils converts to and from the album's gender value.
     * birthday is in milliseconds, and 0 means not set.
     */
    private class BabyInfoDraft {
        String nickname;
        long birthday;
        String sex;
        String relationship;

    }

    private void loadBabyInfo() {
        BabyAlbumRecord record = AlbumManager.getInstance().getCurrentAlbum();
        // Without a current album there is nothing to edit, so the screen shows a toast and
        // closes. The return keeps the null record from being read.
        if (record == null) {
            Logger.debug(TAG, "Current album is null!");
            ToastUtils.show(R.string.family_list_no_album);
            finish();
            return;
        }
        draft.nickname = record.getName();
        draft.birthday = record.getBirthday();
        draft.sex = GenderUtils.toDisplayText(record.getGender());
        // The relation is looked up by the signed-in user's numeric id, or by 0 when no one is
        // signed in. The save task uses the same key.
        draft.relationship = record.getMemberRelation(
                AccountUtils.isLoggedIn(this) ? Long.parseLong(AccountUtils.getUserId(this)) : 0);
        nickname.setText(draft.nickname);
        showBirthday(draft.birthday);
        sex.setText(draft.sex);
        relationship.setText(draft.relationship);
    }

    private void initSexPopup() {
        // The popup covers the whole screen with a transparent background, takes focus and accepts
        // outside touches. With clipping disabled it may extend past the screen edges.
        sexPopup = new PopupWindow(this);
        sexPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sexPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        sexPopup.setFocusable(true);
        sexPopup.setOutsideTouchable(true);
        sexPopup.setClippingEnabled(false);
        sexPopup.setBackgroundDrawable(new ColorDrawable(0));
        LayoutInflater inflate = LayoutInflater.from(this);
        View view = inflate.inflate(R.layout.me_baby_info_sex_popup_menu, null, false);
        TranslateAnimation exitAni = AnimationUtils.panelExitAnimation();
        // The popup is dismissed only when the panel exit animation ends, so the panel visibly
        // slides out first.
        exitAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                sexPopup.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        popupContent = (ViewGroup) view.findViewById(R.id.ll_popup);
        popupContainer = (ViewGroup) view.findViewById(R.id.container);
        ImageButton male = (ImageButton) view.findViewById(R.id.male);
        ImageButton female = (ImageButton) view.findViewById(R.id.female);
        // The male and female buttons update the draft and the label. A tap on the backdrop
        // container only closes the popup. Every path plays both exit animations.
        View.OnClickListener listener = (v) -> {
            int id = v.getId();
            if (id == R.id.male || id == R.id.female) {
                String selectedSex;
                if (id == R.id.male) {
                    selectedSex = ResourceUtils.getString(R.string.male);
                } else {
                    selectedSex = ResourceUtils.getString(R.string.female);
                }
                draft.sex = selectedSex;
                sex.setText(selectedSex);
            }
            popupContainer.startAnimation(AnimationUtils.backgroundExitAnimation());
            popupContent.startAnimation(exitAni);
        };
        male.setOnClickListener(listener);
        female.setOnClickListener(listener);
        popupContainer.setOnClickListener(listener);
        sexPopup.setContentView(view);
    }

    private void updateActionBarTitle() {
        // When no one is signed in or there is no album, the title from the ActionBar constructor
        // stays.
        if (!AccountUtils.isLoggedIn(this)) {
            return;
        }
        final long accountId = Long.parseLong(AccountUtils.getUserId(this));
        BabyAlbumRecord record = AlbumManager.getInstance().getCurrentAlbum();
        if (record == null) {
            return;
        }
        // The album owner sees the add-info title, and any other member sees the relationship
        // hint.
        if (accountId == record.getOwnerId()) {
            actionBar.setTitle(ResourceUtils.getString(R.string.add_baby_info));
        } else {
            actionBar.setTitle(ResourceUtils.getString(R.string.baby_relationship_hint));
        }
    }

    private void showBirthday(long timestamp) {
        // 0 is shown as an empty label. The empty text makes the watcher disable confirm.
        if (timestamp == 0) {
            birthday.setText("");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Calendar.MONTH counts from 0, hence the +1. Month and day are not zero-padded, so a
        // single-digit day prints as one digit.
        String bday = calendar.get(Calendar.YEAR) + "-"
                + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
        this.birthday.setText(bday);
        CalendarUtils.recycle(calendar);
    }

    /**
     * runInBackground returns saveBabyInfo's Boolean, and onResult casts it back and passes it to
     * onSaveResult, which calls the callback.
     */
    private static class BabyInfoSaveTask extends BaseAsyncTask {
        private BabyInfoDraft draft;
        private SaveCallback callback;
        /**
         * Set by saveBabyInfo for onSuccess; it stays 0 when there is no current album, which is
         * the failure path.
         */
        private long albumId;

        @Override
        protected void onResult(Object result) {
            onSaveResult((Boolean) result);
        }

        @Override
        protected Object runInBackground() {
            return saveBabyInfo();
        }

        public BabyInfoSaveTask(@NonNull BabyInfoDraft draft, SaveCallback callback) {
            this.draft = draft;
            this.callback = callback;
        }

        /**
         * Copies the draft into the current album record and writes it with
         * AlbumTable.updateAlbum. It then reloads the current album and, when signed in, starts
         * member and album-info sync.
         */
        protected Boolean saveBabyInfo() {
            BabyAlbumRecord album = AlbumManager.getInstance().getCurrentAlbum();
            if (album == null) {
                Logger.debug(TAG, "current album is null");
                return false;
            }
            albumId = album.getAlbumId();
            album.setName(draft.nickname);
            album.setBirthday(draft.birthday);
            // The draft's display text is converted back to the stored gender value.
            album.setGender(GenderUtils.fromDisplayText(draft.sex));
            Context context = AppContext.get();
            if (AccountUtils.isLoggedIn(context)) {
                album.setMemberRelation(
                        Long.parseLong(AccountUtils.getUserId(context)), draft.relationship);
            } else {
                album.setMemberRelation(0, draft.relationship);
            }
            // The result only reflects the local table update. The sync calls below return nothing
            // that is checked.
            boolean success = AlbumTable.updateAlbum(album);

            // The current album is reloaded from the table whether or not the update succeeded.
            AlbumManager.getInstance().setCurrentAlbum(AlbumTable.queryCurrentAlbum());
            if (AccountUtils.isLoggedIn(context)) {
                long accountId = Long.parseLong(AccountUtils.getUserId(context));
                OgaSyncService.syncMember(context, album, new AlbumMember(accountId, draft.relationship));
                JSONObject albumIno = new JSONObject();
                Logger.debug(TAG, "Current album %s", album);
                try {
                    // The birthday is sent as its millisecond value in string form.
                    albumIno.put("birth", String.valueOf(draft.birthday));
                    albumIno.put("name", draft.nickname);
                    albumIno.put("gender", GenderUtils.fromDisplayText(draft.sex));
                    OgaSyncService.syncAlbumInfo(context, album, albumIno);
                } catch (JSONException e) {
                    // A JSON error reports failure even though the local update has already been
                    // written.
                    return false;
                }
            }
            return success;
        }

        protected void onSaveResult(Boolean aBoolean) {
            // With no callback the result is dropped. Otherwise the Boolean is unboxed to choose
            // success or failure.
            if (callback != null) {
                if (aBoolean) {
                    callback.onSuccess(albumId);
                } else {
                    callback.onFailure();
                }
            }

        }

        public static interface SaveCallback {
            void onSuccess(long albumId);
            void onFailure();
        }
    }

    private void addTextWatchers() {
        TextChangeListener watcher = new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.debug(TAG, "Text is %s", s.toString());
                if (StringUtils.isEmpty(s)) {
                    btnConfirm.setEnabled(false);
                    return;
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
        return StringUtils.isNotEmpty(draft.nickname)
                && draft.birthday > 0
                && StringUtils.isNotEmpty(draft.sex)
                && StringUtils.isNotEmpty(draft.relationship);
    }

    private void readIntentExtras() {
        Intent in = getIntent();
        String btnTxt = in.getStringExtra("key_confirm_text");
        // An empty or missing extra keeps the layout's own button text.
        if (StringUtils.isNotEmpty(btnTxt)) {
            btnConfirm.setText(btnTxt);
        }
        String cls = in.getStringExtra("key_next_class");
        if (StringUtils.isNotEmpty(cls)) {
            try {
                nextClass = Class.forName(cls);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                nextClass = null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_baby_info;
    }
}
