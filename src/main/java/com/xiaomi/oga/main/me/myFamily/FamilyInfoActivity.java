/*
 * Shows one family member of a baby album: their relationship label and avatar, plus the account
 * id when the member is the signed-in user. It also lets the album owner remove other members.
 * onCreate reads the album and the user from the intent and binds the views. It then decides what
 * can be edited by comparing the logged-in id with the owner id and the user id. Relationship and
 * avatar changes are made on other screens and come back through onActivityResult. Removal runs a
 * remover task after a confirm dialog. Removal and relation edits both end in updateMembers, which
 * posts the new member list, stores it on the shared album holder and posts an ImageUploadTask
 * event.
 */
package com.xiaomi.oga.main.me.myFamily;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.BabyRelationshipActivity;
import com.xiaomi.oga.main.me.myFamily.widget.RoundImageViewWithIcon;
import com.xiaomi.oga.main.me.profile.ChooseProfileActivity;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.repo.tables.protocal.User;
import com.xiaomi.oga.sync.upload.task.AlbumMembersInfo;
import com.xiaomi.oga.sync.upload.task.ImageUploadTask;
import com.xiaomi.oga.task.BooleanResultCallback;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.ClipboardUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.TitlebarActivity;

import java.util.List;

public class FamilyInfoActivity extends TitlebarActivity {
    /**
     * Arithmetic right shift by 16 keeps only the upper half of the class hash, sign-extended; for
     * example, a hash of 0x12345678 gives 0x1234.
     */
    public static final int requestCode = FamilyInfoActivity.class.hashCode() >> 16;
    @BindView(R.id.relation)
    TextView mRelation;
    @BindView(R.id.btn_relationship)
    RelativeLayout mBtnRelationship;
    @BindView(R.id.account)
    TextView mAccount;
    @BindView(R.id.btn_account)
    RelativeLayout mBtnAccount;
    @BindView(R.id.avatar)
    RoundImageViewWithIcon mAvatar;
    @BindView(R.id.avatar_bg)
    ImageView mAvatarBg;
    @BindView(R.id.btn_remove)
    Button mBtnRemove;
    /**
     * The member shown on this screen, taken from the "user" extra and updated when the relation
     * changes.
     */
    private User user;
    ActionBar actionBar;
    /**
     * The album being viewed. It is handed to the relationship screen, and its member list is
     * edited in place on removal or on a relation change.
     */
    BabyAlbumRecord babyAlbum;
    @BindView(R.id.actionbar)
    OgaBaseTitlebar mActionBarLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields before any of them is used below.
        ButterKnife.bind(this);

        // Read from the same extra key that onRelationClick writes when it opens the relationship
        // screen.
        babyAlbum = getIntent().getParcelableExtra("baby_album_parcel");
        if (babyAlbum == null) {
            ToastUtils.showToast(R.string.family_list_no_album);
            finish();
        }

        actionBar = new ActionBar();
        // The action bar has its own holder, bound against the title bar layout rather than the
        // activity root.
        ButterKnife.bind(actionBar, mActionBarLayout);
        actionBar.mTitle.setText(R.string.family_info);
        Intent intent = getIntent();
        user = intent.getParcelableExtra("user");
        // Without a user the method stops here, so the remove button, relation text and avatar
        // keep their layout defaults.
        if (user == null) {
            Logger.warn(this, "User info is null!");
            return;
        }
        // A missing owner extra yields -1.
        long owner = intent.getLongExtra("owner", -1);
        long myUserId = Long.parseLong(AppPrefs.getLogInUserId(this));
        // Remove is offered only when the viewer owns the album and is looking at someone else:
        // owner 100 viewing user 200 shows it, owner 100 viewing themselves hides it. INVISIBLE
        // keeps the button's space in the layout.
        if (myUserId == owner && myUserId != user.getUserId()) {
            mBtnRemove.setVisibility(View.VISIBLE);
        } else {
            mBtnRemove.setVisibility(View.INVISIBLE);
        }
        String relation = user.getBabyRelation();
        mRelation.setText(relation);
        bindUserInfo(user);
        // Only the viewer's own entry can change relationship and avatar and shows the account
        // row; for other members the row is GONE, so it takes no space.
        if (myUserId == user.getUserId()) {
            mBtnRelationship.setEnabled(true);
            mAvatar.setIconVisibility(true);
            mAvatar.setEnabled(true);
            mBtnAccount.setVisibility(View.VISIBLE);
            mAccount.setText(AppPrefs.getLogInUserId(this));
            // A long press copies the shown account id to the clipboard, labelled with the app
            // name, and confirms with a toast.
            mBtnAccount.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardUtils.copyToClipboard(FamilyInfoActivity.this,
                        ResourceUtils.getString(R.string.app_name), mAccount.getText().toString());
                    ToastUtils.showToast(R.string.copy_clipboard_hint);
                    return true;
                }
            });
        } else {
            mBtnRelationship.setEnabled(false);
            mAvatar.setEnabled(false);
            mAvatar.setIconVisibility(false);
            mBtnAccount.setVisibility(View.GONE);
        }
        actionBar.mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the relationship picker with this album; its answer returns through onActivityResult
     * under BabyRelationshipActivity.REQUEST_CODE.
     */
    @OnClick(R.id.btn_relationship)
    void onRelationClick() {
        Intent intent = new Intent(this, BabyRelationshipActivity.class);
        intent.putExtra("baby_album_parcel", babyAlbum);
        CommonUtils.startActivity(this, intent, false, BabyRelationshipActivity.REQUEST_CODE);
    }

    @OnClick(R.id.btn_remove)
    void onRemoveClick() {
        Logger.debug(this, "Remove Family : Enter");
        // The id is captured as final so the dialog and remover callbacks can use it. Only the
        // dialog's confirm button starts the remover task.
        final long id = user.getUserId();
        UiUtils.showDefaultDialogWithButtons(this, -1,
            ResourceUtils.getString(R.string.remove_hint_title),
            ResourceUtils.getString(R.string.remove_hint_msg),
            ResourceUtils.getString(R.string.remove_hint_confirm),
            ResourceUtils.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new FamilyMemberRemover(FamilyInfoActivity.this, id, new BooleanResultCallback() {
                        @Override
                        public void onResult(boolean result) {
                            // On success only the first member with the removed id is dropped from
                            // the album's local list. If no member matches, the list is passed on
                            // unchanged, and updateMembers then closes the screen.
                            if (result) {
                                ToastUtils.showToast(R.string.remove_family_succ_hint);
                                List<AlbumMember> members = babyAlbum.getMembers();
                                int targetPos = -1;
                                for (int i = 0; i < members.size(); i++) {
                                    if (members.get(i).getUserId() == id) {
                                        targetPos = i;
                                        break;
                                    }
                                }
                                if (targetPos >= 0) {
                                    members.remove(targetPos);
                                }
                                updateMembers(members, true);
                            } else {
                                ToastUtils.showToast(R.string.remove_family_fail_hint);
                            }
                        }
                    }, babyAlbum).execute();
                }
            }, null);
    }

    /**
     * 统一更新成员
     */
    private void updateMembers(List<AlbumMember> members, boolean needFinish) {
        // Listeners get the new list first; then the local album and the shared holder are updated
        // and an upload task event is posted. needFinish closes the screen after a removal but not
        // after a relation change.
        EventBusProvider.getEventBus().post(new AlbumMembersInfo(babyAlbum.getAlbumId(), members));
        //修改本地
        babyAlbum.setMembers(members);
        BabyAlbumHolder.getInstance().setBabyAlbum(babyAlbum);
        EventBusProvider.getEventBus().post(new ImageUploadTask(true));
        if (needFinish) {
            finish();
        }
    }

    @OnClick(R.id.avatar)
    void onAvatarClick() {
        // Asks the profile picker for a 1:1 crop; request code 7 routes its result to the avatar
        // branch of onActivityResult.
        Intent intent = new Intent(this, ChooseProfileActivity.class);
        intent.putExtra("aspect_x", 1);
        intent.putExtra("aspect_y", 1);
        intent.putExtra("key_title", ResourceUtils.getString(R.string.babyinfo_choose_avatar));
        CommonUtils.startActivity(this, intent, false, 7);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any OK result is passed on to this screen's caller, whichever picker returned it.
            setResult(RESULT_OK);
            if (requestCode == BabyRelationshipActivity.REQUEST_CODE) {
                Logger.debug(this, "Family List : Family Info result ok");

                String relation = data.getStringExtra(BabyRelationshipActivity.EXTRA_RELATION);
                mRelation.setText(relation);

                // The new relation is stored on the user and then copied into the matching
                // member's nickname, so the album's member list agrees with the shown label.
                user.setBabyRelation(relation);
                bindUserInfo(user);

                //更新成员表
                long id = user.getUserId();
                List<AlbumMember> members = babyAlbum.getMembers();
                boolean update = false;
                for (int i = 0; i < members.size(); i++) {
                    AlbumMember am = members.get(i);
                    if (am.getUserId() == id) {
                        am.setNickName(relation);
                        update = true;
                        break;
                    }
                }
                // The members are published only when a member with this id was found, and the
                // screen stays open.
                if (update) {
                    updateMembers(members, false);
                }

            } else if (requestCode == 7) {
                String avatarPath = data.getStringExtra("path");
                Logger.debug(this, "cover path %s", avatarPath);
                // An empty path is ignored. Otherwise the avatar is shown right away, its path is
                // saved in prefs, and it is uploaded for this album.
                if (CollectionUtils.isNotEmpty(avatarPath)) {
                    mAvatar.setImagePath(avatarPath);
                    AppPrefs.setAvatarPath(this, avatarPath);
                    OgaSyncService.uploadAvatar(this, avatarPath,babyAlbum.getAlbumId());
                }
            }
        }
    }

    private void bindUserInfo(User user) {
        if (user == null) {
            Logger.warn(this, "Family Info : Set Avatar : empty User");
            return;
        }

        // A remote avatar URL takes priority; without one, the user's local avatar resource is
        // shown.
        String avatarUrl = user.getAvatarUrl();
        if (CollectionUtils.isNotEmpty(avatarUrl)) {
            mAvatar.setImagePath(avatarUrl);
        } else {
            mAvatar.setImageResource(this.user.getLocalAvatarId());
        }

        // Father, grandpa and grandpa-in-law labels get the blue background; any other label,
        // including a custom one, gets red.
        String relation = user.getBabyRelation();
        if (relation.equals(ResourceUtils.getString(R.string.father)) ||
                relation.equals(ResourceUtils.getString(R.string.grandpa)) ||
                relation.equals(ResourceUtils.getString(R.string.grandpa_in_law))) {
            mAvatarBg.setImageResource(R.drawable.family_bg_blue);
        } else {
            mAvatarBg.setImageResource(R.drawable.family_bg_red);
        }
    }

    /**
     * Holder for the title bar's back button and title, bound on its own in onCreate.
     */
    static class ActionBar {
        @BindView(R.id.btn_back)
        ImageButton mBtnBack;
        @BindView(R.id.title)
        TextView mTitle;
    }

    @Override
    public int getLayoutId() {
        // Layout id supplied to TitlebarActivity for this screen.
        return R.layout.activity_family_info;
    }
}
