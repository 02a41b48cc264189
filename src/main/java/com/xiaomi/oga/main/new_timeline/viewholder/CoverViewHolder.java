/*
 * Renders the cover card at the top of the timeline and handles its buttons. `bind` ignores the
 * item it is given and reads the current album from `AlbumManager`, caching it in `currentAlbum`.
 * From that album it fills in the cover, the avatar, the birthday, the member count and the invite
 * label. Several click handlers read that cached album, so what they act on depends on the last
 * `bind`. The growth and vaccine handlers instead fetch the album again at click time. Most
 * actions send a signed-out user to the login screen before doing anything else.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.AlbumManager;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.image.ImageManager;
import com.xiaomi.oga.image.slot.ImageSlotType;
import com.xiaomi.oga.main.babyinfo.AddBabyInfoActivity;
import com.xiaomi.oga.main.babyinfo.BabyInfoActivity;
import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;
import com.xiaomi.oga.main.new_timeline.item.TimelineItem;
import com.xiaomi.oga.main.timeline.BirthdayPickedListener;
import com.xiaomi.oga.photo.PhotoLoader;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.model.protocal.AlbumMember;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.utils.AccountUtils;
import com.xiaomi.oga.utils.ActivityLauncher;
import com.xiaomi.oga.utils.AnalyticsTracker;
import com.xiaomi.oga.utils.CalendarUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.utils.DialogUtils;
import com.xiaomi.oga.utils.LogUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.ShareUtils;
import com.xiaomi.oga.utils.StringFormatUtils;
import com.xiaomi.oga.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CoverViewHolder extends BaseViewHolder {
    @BindView(R.id.add_birthday)
    Button addBirthday;
    @BindView(R.id.birthday_text_view)
    TextView birthdayTextView;
    @BindView(R.id.cover_banner)
    ImageView coverBanner;
    @BindView(R.id.timeline_cover)
    ImageView coverImageView;
    @BindView(R.id.profile_decoration)
    ImageView decoration;
    @BindView(R.id.family_member)
    TextView familyMember;
    @BindView(R.id.growth_record)
    TextView growthRecord;
    @BindView(R.id.invite_family)
    TextView inviteFamily;
    @BindView(R.id.profile)
    ImageView profile;
    @BindView(R.id.vaccine)
    TextView vaccine;
    private String placeholder = "";
    /**
     * This is the album seen at the last `bind`. It stays null until an album exists, and every
     * handler that uses it does nothing when it is null.
     */
    private BabyAlbumRecord currentAlbum;
    /**
     * These labels are resolved once per holder. The mother and father labels double as the
     * nicknames that `bindInviteText` compares against.
     */
    private String inviteText = ResourceUtils.getString(R.string.invite_someone);
    private String motherLabel = ResourceUtils.getString(R.string.mother);
    private String fatherLabel = ResourceUtils.getString(R.string.father);
    private String familyLabel = ResourceUtils.getString(R.string.family);

    public static CoverViewHolder create(Context context, ViewGroup container) {
        return new CoverViewHolder(LayoutInflater.from(context).inflate(R.layout.timeline_cover_item, container, false));
    }

    private CoverViewHolder(View itemView) {
        super(itemView);
        // `ButterKnife.bind` must run first so the annotated view fields are set before the
        // constructor touches `decoration`.
        ButterKnife.bind(this, itemView);
        // Consume clicks on the item itself
        itemView.setOnClickListener(v -> {});
        // One of three decorative drawables is picked with equal chance. This happens only at
        // construction, so a recycled holder keeps the same decoration across binds.
        this.decoration.setImageResource(new int[]{R.drawable.decorative_material_a, R.drawable.decorative_material_b, R.drawable.decorative_material_c}[new Random().nextInt(3)]);
    }

    @Override
    public void bind(TimelineItem item) {
        // The album comes from `AlbumManager` on every bind, not from `item`, so all cover rows
        // show whatever album is current at that moment.
        this.currentAlbum = AlbumManager.getInstance().getCurrentAlbum();
        LogUtils.d("CoverViewHolder", "current album in cover item %s", this.currentAlbum);
        loadCoverImage();
        // With no album, a birthday of 0 is passed, which shows the add-birthday button instead of
        // a date.
        bindBirthday(this.currentAlbum != null ? this.currentAlbum.getBirthday() : 0);
        // Without an album, the avatar, cover, member count and invite text are left as an earlier
        // bind set them.
        if (this.currentAlbum != null) {
            loadAvatar(this.currentAlbum);
            loadCover(this.currentAlbum);
            bindFamilyMemberCount(CollectionUtils.size(this.currentAlbum.getMembers()));
            bindInviteText(this.currentAlbum.getMembers());
        }
    }

    @OnClick({2131296568})
    void onGrowthRecordClick() {
        // The application context is used here rather than the view's context. The album is also
        // re-read from `AlbumManager` instead of using `currentAlbum`.
        Context context = AppContextHolder.getAppContext();
        AnalyticsTracker.getInstance().trackEvent("GrowthRecordClick", null);
        if (AccountUtils.isLoggedIn(context)) {
            long birthday;
            Intent intent;
            BabyAlbumRecord album = AlbumManager.getInstance().getCurrentAlbum();
            // With no album yet, the user only gets a toast asking them to create one first.
            if (album == null) {
                LogUtils.d("CoverViewHolder", "Current album is null");
                ToastUtils.show(R.string.create_album_first);
            } else {
                long albumId = album.getAlbumId();
                long ownerId = album.getOwnerId();
                birthday = album.getBirthday();
                // A birthday of 0 means it was never set. The user is sent to fill in baby info,
                // because the growth page needs a birthday.
                if (birthday == 0) {
                    intent = new Intent(context, AddBabyInfoActivity.class);
                    ActivityLauncher.start(context, intent);
                } else {
                    // The page address carries the user id, album id, owner id and formatted
                    // birthday as query parameters. It is opened in `HybridActivity` through the
                    // `key_url` extra.
                    String msg = "https://app.example/public/v1/activity/static/HeightWeight/index#/?userId=" + AccountUtils.getUserId(context) + "&albumId=" + albumId + "&albumOwnerId=" + ownerId + "&birthday=" + DateUtils.formatDate(birthday);
                    LogUtils.d("CoverViewHolder", "growth url %s", msg);
                    intent = new Intent(context, HybridActivity.class);
                    intent.putExtra("key_url", msg);
                    ActivityLauncher.start(context, intent);
                }
            }
        } else {
            ActivityLauncher.start(context, new Intent(context, OgaLoginActivity.class));
        }
    }

    @OnClick({2131296987})
    void onVaccineClick() {
        Context context = AppContextHolder.getAppContext();
        AnalyticsTracker.getInstance().trackEvent("VaccineClick", null);
        // Same flow as the growth record handler: login check, album check, then either the
        // baby-info screen or a web page. Only the page path differs.
        if (AccountUtils.isLoggedIn(context)) {
            long birthday;
            Intent intent;
            BabyAlbumRecord album = AlbumManager.getInstance().getCurrentAlbum();
            if (album == null) {
                LogUtils.d("CoverViewHolder", "Current album is null");
                ToastUtils.show(R.string.create_album_first);
            } else {
                long albumId = album.getAlbumId();
                long ownerId = album.getOwnerId();
                birthday = album.getBirthday();
                if (birthday == 0) {
                    intent = new Intent(context, AddBabyInfoActivity.class);
                    ActivityLauncher.start(context, intent);
                } else {
                    String msg = "https://app.example/public/v1/activity/static/Vaccine/index#/?userId=" + AccountUtils.getUserId(context) + "&albumId=" + albumId + "&albumOwnerId=" + ownerId + "&birthday=" + DateUtils.formatDate(birthday);
                    LogUtils.d("CoverViewHolder", "growth url %s", msg);
                    intent = new Intent(context, HybridActivity.class);
                    intent.putExtra("key_url", msg);
                    ActivityLauncher.start(context, intent);
                }
            }
        } else {
            ActivityLauncher.start(context, new Intent(context, OgaLoginActivity.class));
        }
    }

    @OnClick({2131296540})
    void onFamilyMemberClick(View source) {
        AnalyticsTracker.getInstance().trackEvent("FamilyMemberClick", null);
        // Unlike the other handlers, nothing at all happens without an album, not even the login
        // prompt.
        if (this.currentAlbum != null) {
            Context context = source.getContext();
            if (AccountUtils.isLoggedIn(context)) {
                Intent intent = new Intent(context, FamilyListActivity.class);
                intent.putExtra("baby_album_parcel", this.currentAlbum);
                ActivityLauncher.startForResult(context, intent, false, 8);
                return;
            }
            ActivityLauncher.start(context, new Intent(context, OgaLoginActivity.class));
        }
    }

    @OnClick({2131296291})
    void onAddBirthdayClick(View source) {
        showBirthdayPicker(source.getContext());
    }

    @OnClick({2131296923, 2131296322})
    void onBackgroundOrBirthdayClick(View source) {
        // No login check here; any non-null cached album opens its info screen, passed as a
        // parcelable under `baby_album_parcel`.
        if (this.currentAlbum != null) {
            Context context = source.getContext();
            Intent intent = new Intent(context, BabyInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("baby_album_parcel", this.currentAlbum);
            intent.putExtras(bundle);
            ActivityLauncher.start(context, intent);
        }
    }

    @OnClick({2131296613})
    void onInviteFamilyClick() {
        Context context = this.itemView.getContext();
        // A signed-in user triggers a share-URL request behind a loading dialog. A signed-out user
        // goes to login instead.
        if (AccountUtils.isLoggedIn(context)) {
            // The loading dialog is dismissed in onShareUrlReady and onFailed.
            DialogUtils.showLoading(context);
            // Both callback paths dismiss the loading dialog; only the success path goes on to
            // share the returned URL.
            ShareManager.getInstance().requestShareUrl(-1L, 0L, null, ShareManager.ShareType.INVITE_FAMILY, new ShareManager.ShareCallback() {
                @Override
                public void onFailed() {
                    LogUtils.d(this, "request share url failed");
                    DialogUtils.dismissLoading();
                }

                @Override
                public void onShareUrlReady(String shareUrl) {
                    LogUtils.d(this, "share url is " + shareUrl);
                    DialogUtils.dismissLoading();
                    ShareUtils.share(shareUrl, null);
                }
            });
            return;
        }
        ActivityLauncher.start(context, new Intent(context, OgaLoginActivity.class));
    }

    private void loadCoverImage() {
        ImageManager.getInstance().showImage(ImageSlotType.COVER, this.coverBanner);
    }

    private void showBirthdayPicker(Context context) {
        if (this.currentAlbum != null) {
            // The picker starts at the album's stored birthday, and `BirthdayPickedListener`
            // receives the album to update. With no cached album the click is ignored.
            DialogUtils.showDatePicker(context, null, this.currentAlbum.getBirthday(), new BirthdayPickedListener(this.currentAlbum));
        }
    }

    private void loadCover(BabyAlbumRecord album) {
        AlbumPhotoRecord photoRecord = new AlbumPhotoRecord();
        photoRecord.setLocalPath(album.getCoverImagePath());
        photoRecord.setRemoteId(album.getCoverImageId());
        // The default cover is set before loading, so a recycled holder never keeps the previous
        // album's cover in place of this one.
        this.coverImageView.setImageResource(R.drawable.default_cover);
        PhotoLoader.load(this.coverImageView, photoRecord);
    }

    private void loadAvatar(BabyAlbumRecord album) {
        AlbumPhotoRecord photoRecord = new AlbumPhotoRecord();
        photoRecord.setLocalPath(album.getAvatarPath());
        photoRecord.setRemoteId(album.getAvatarId());
        // Same pattern as the cover: reset to the default baby avatar, then load.
        this.profile.setImageResource(R.drawable.default_avatar_baby);
        PhotoLoader.load(this.profile, photoRecord);
    }

    private void bindBirthday(long birthday) {
        // 0 stands for "no birthday". Any other value is read as epoch milliseconds: the add
        // button is hidden (`GONE`) and the formatted date is shown.
        if (birthday != 0) {
            this.addBirthday.setVisibility(8);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(birthday);
            LogUtils.d(this, "Cover set birth : " + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime()) + ",  year:" + c.get(1) + ", month:" + c.get(2) + ", day:" + c.get(5));
            String birthdayString = CalendarUtils.format(c);
            this.birthdayTextView.setVisibility(0);
            this.birthdayTextView.setText(birthdayString);
            return;
        }
        this.addBirthday.setVisibility(0);
        this.birthdayTextView.setVisibility(8);
    }

    private void bindFamilyMemberCount(long memberCount) {
        // The count is inserted through the `family_member_num` string resource.
        // `StringFormatUtils.format` then runs with an empty argument array.
        this.familyMember.setText(StringFormatUtils.format(ResourceUtils.getString(R.string.family_member_num, Long.valueOf(memberCount)), new Object[0]));
    }

    private void bindInviteText(List<AlbumMember> members) {
        // With no members, the prompt invites the mother first.
        if (CollectionUtils.isEmpty(members)) {
            this.inviteFamily.setText(StringFormatUtils.format(this.inviteText, new Object[]{this.motherLabel}));
            return;
        }
        boolean hasMother = false;
        boolean hasFather = false;
        // Nicknames must match the localized labels exactly; a member whose nickname is neither
        // counts for nothing.
        for (AlbumMember member : members) {
            if (TextUtils.equals(this.motherLabel, member.getNickName())) {
                hasMother = true;
            } else if (TextUtils.equals(this.fatherLabel, member.getNickName())) {
                hasFather = true;
            }
        }
        // The order of preference is mother, then father, then a generic family member. For
        // example, members nicknamed only with the father label give the mother prompt. Members
        // with both labels give the family prompt.
        if (!hasMother) {
            this.inviteFamily.setText(StringFormatUtils.format(this.inviteText, new Object[]{this.motherLabel}));
        } else if (!hasFather) {
            this.inviteFamily.setText(StringFormatUtils.format(this.inviteText, new Object[]{this.fatherLabel}));
        } else {
            this.inviteFamily.setText(StringFormatUtils.format(this.inviteText, new Object[]{this.familyLabel}));
        }
    }
}
