/*
 * Binds the cover block at the head of the timeline: banner, cover photo, baby avatar, name and
 * age, family-member count and an invite prompt. It also holds the entry points to the explore,
 * growth record, vaccine, family list and baby info screens. bind reads the current album from
 * BabyAlbumHolder and caches it in the album field, which the click handlers then use. Before the
 * first bind, or when no album exists, album is null, and several handlers return early or show a
 * toast. Handlers for account-bound pages first check a login state and open OgaLoginActivity
 * instead when it is missing.
 */
package com.xiaomi.oga.main.timeline.viewholder;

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
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.banner.BannerManager;
import com.xiaomi.oga.banner2.BannerAction;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.hybrid.HybridUrls;
import com.xiaomi.oga.image.ImageLoader;
import com.xiaomi.oga.image.options.DisplayOptions;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.babyinfo.BabyInfoActivity;
import com.xiaomi.oga.main.explore.ExploreActivity;
import com.xiaomi.oga.main.explore.util.ExploreAlertUtils;
import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;
import com.xiaomi.oga.main.timeline.BirthChangeProcessor;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.share.ShareLinkManager;
import com.xiaomi.oga.share.ShareManager;
import com.xiaomi.oga.share.callback.ShareLinkCallback;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.LoginSession;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.PhotoDates;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CoverViewHolder extends TimelineBaseViewHolder {

    @BindView(R.id.cover_banner)
    ImageView coverBanner;

    @BindView(R.id.timeline_cover)
    ImageView coverImageView;

    @BindView(R.id.profile)
    ImageView profile;

    @BindView(R.id.add_birthday)
    Button addBirthday;

    @BindView(R.id.birthday_text_view)
    TextView birthdayTextView;

    @BindView(R.id.family_member)
    TextView familyMember;

    @BindView(R.id.invite_family)
    TextView inviteFamily;

    @BindView(R.id.profile_decoration)
    ImageView decoration;

    @BindView(R.id.expression)
    TextView expression;

    @BindView(R.id.notify_redpoint)
    View notifyRedpoint;

    @BindView(R.id.growth_record)
    TextView growthRecord;

    @BindView(R.id.vaccine)
    TextView vaccine;

    /**
     * Context given at creation; it starts ExploreActivity and clears images, while other handlers
     * use the application context or the clicked view's context.
     */
    private Context context;

    /**
     * Album seen by the last bind; null until bind runs or while BabyAlbumHolder holds none.
     */
    private BabyAlbumRecord album;
    private String emptyText = "";
    /**
     * Labels are resolved once when the holder is built, and updateInviteText compares member
     * nicknames against motherText and fatherText.
     */
    private String inviteSomeoneText = ResourceUtils.getString(R.string.invite_someone);
    private String motherText = ResourceUtils.getString(R.string.mother);
    private String fatherText = ResourceUtils.getString(R.string.father);
    private String familyText = ResourceUtils.getString(R.string.family);

    private CoverViewHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        itemView.setOnClickListener(view -> {
            // Intentionally empty: the item view consumes its own clicks.
        });
        int[] decorationRes = new int[]{
                R.drawable.decorative_material_a,
                R.drawable.decorative_material_b,
                R.drawable.decorative_material_c
        };
        // nextInt(3) returns 0 to 2, matching the three drawables; bind never changes the choice,
        // so it holds for this holder's lifetime.
        decoration.setImageResource(decorationRes[new Random().nextInt(3)]);
        // Shows a count of 0 until bind supplies the album's member count.
        showFamilyCount(0);
    }

    public static int getCoverPadding() {
        return ResourceUtils.getDimensionPixelSize(R.dimen.padding_large_16);
    }

    public static CoverViewHolder create(Context context, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but the view is not added to
        // the parent here.
        View view = LayoutInflater.from(context).inflate(R.layout.timeline_cover_item, parent, false);
        return new CoverViewHolder(context, view);
    }

    @Override
    public void bind(TimelineItem item) {
        // The item argument is not used; the cover always reflects whichever album BabyAlbumHolder
        // holds at bind time.
        album = BabyAlbumHolder.getInstance().getBabyAlbum();
        Logger.d("CoverViewHolder", "current album in cover item %s", album);
        loadBanner();
        // Runs before the null check so that, with no album, the add-birthday button shows and the
        // text hides. showBirthday only reads album when the birthday is non-zero, which needs a
        // non-null album.
        showBirthday(album == null ? 0 : album.getBirthday());
        // Without an album, the avatar, cover, red point and member count keep whatever an earlier
        // bind or the constructor set.
        if (album == null) {
            return;
        }
        updateRedpoint(context, album.getAlbumId());
        showAvatar(album);
        showCover(album);
        showFamilyCount(CollectionUtils.size(album.getMembers()));
        updateInviteText(album.getMembers());
    }

    @OnClick(R.id.expression)
    void onExpression() {
        StatisUtil.getInstance().reportEventName("explore_entry");
        if (album != null && context != null) {
            // Records explore types for this album through ExploreAlertUtils, the same class whose
            // shouldAlert drives the red point in updateRedpoint.
            ExploreAlertUtils.recordExploreTypes(context, album.getAlbumId());
        }
        notifyRedpoint.setVisibility(View.GONE);
        Logger.d(this, "onExpression %s", LoginSession.getInstance().hasSystemAccount());
        // This local shadows the field: the login screen starts from the application context,
        // while ExploreActivity below uses the holder's own context.
        Context context = AppContextHolder.getAppContext();
        // Signed-in state here comes from LoginSession.hasSystemAccount, not the
        // AppPrefs.isLoggedIn check the other handlers use.
        if (!LoginSession.getInstance().hasSystemAccount()) {
            Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
        } else {
            if (album != null) {
                ExploreActivity.start(this.context, album.getAlbumId());
            } else {
                // Reached when signed in but no album has been bound yet.
                ToastUtils.showToast("当前相册正在获取中");
            }
        }
    }

    @OnClick(R.id.growth_record)
    void onGrowthRecordClick() {
        Context context = AppContextHolder.getAppContext();
        StatisUtil.getInstance().reportEvent("GrowthRecordClick", null);
        if (AppPrefs.isLoggedIn(context)) {
            // Reads the album fresh from BabyAlbumHolder rather than the cached field, so it
            // reflects the current album even if bind has not run since it changed.
            BabyAlbumRecord babyAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
            if (babyAlbum == null) {
                Logger.d("CoverViewHolder", "Current album is null");
                ToastUtils.showToast(R.string.create_album_first);
                return;
            }
            long albumId = babyAlbum.getAlbumId();
            long ownerId = babyAlbum.getOwnerId();
            long birthday = babyAlbum.getBirthday();
            // The query carries the logged-in user id, album id, owner id and the birthday
            // converted by PhotoDates.toDateInt; the full address goes to HybridActivity under the
            // key_url extra.
            StringBuilder heightAndWeightBuilder = new StringBuilder(HybridUrls.getHeightWeightUrl())
                    .append("?userId=").append(AppPrefs.getLogInUserId(context))
                    .append("&albumId=").append(albumId)
                    .append("&albumOwnerId=").append(ownerId)
                    .append("&birthday=").append(PhotoDates.toDateInt(birthday));
            Logger.d("CoverViewHolder", "growth url %s", heightAndWeightBuilder.toString());
            Intent intent = new Intent(context, HybridActivity.class);
            intent.putExtra("key_url", heightAndWeightBuilder.toString());
            CommonUtils.startActivity(context, intent);

        } else {
            Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
        }
    }

    @OnClick(R.id.vaccine)
    void onVaccineClick() {
        Context context = AppContextHolder.getAppContext();
        StatisUtil.getInstance().reportEvent("VaccineClick", null);
        // Same flow as onGrowthRecordClick; only the event name and the base page address differ.
        if (AppPrefs.isLoggedIn(context)) {
            BabyAlbumRecord babyAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
            if (babyAlbum == null) {
                Logger.d("CoverViewHolder", "Current album is null");
                ToastUtils.showToast(R.string.create_album_first);
                return;
            }
            long albumId = babyAlbum.getAlbumId();
            long ownerId = babyAlbum.getOwnerId();
            long birthday = babyAlbum.getBirthday();
            StringBuilder vaccineUrlBuilder = new StringBuilder(HybridUrls.getVaccineUrl())
                    .append("?userId=").append(AppPrefs.getLogInUserId(context))
                    .append("&albumId=").append(albumId)
                    .append("&albumOwnerId=").append(ownerId)
                    .append("&birthday=").append(PhotoDates.toDateInt(birthday));
            Logger.d("CoverViewHolder", "growth url %s", vaccineUrlBuilder.toString());
            Intent intent = new Intent(context, HybridActivity.class);
            intent.putExtra("key_url", vaccineUrlBuilder.toString());
            CommonUtils.startActivity(context, intent);
        } else {
            Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
        }
    }

    @OnClick(R.id.family_member)
    void onFamilyMemberClick(View view) {
        // The event is reported even when there is no album and nothing opens.
        StatisUtil.getInstance().reportEvent("FamilyMemberClick", null);
        if (album == null) {
            return;
        }
        Context context = view.getContext();
        if (!AppPrefs.isLoggedIn(context)) {
            Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
            return;
        }
        Intent intent = new Intent(context, FamilyListActivity.class);
        intent.putExtra("baby_album_parcel", album);
        // The cached album goes along as a parcelable extra under baby_album_parcel.
        CommonUtils.startActivity(context, intent, false, 8);
    }

    @OnClick(R.id.add_birthday)
    void onAddBirthdayClick(View view) {
        openBirthdayPicker(view.getContext());
    }

    @OnClick({R.id.cover_banner, R.id.birthday_text_view})
    void onBackgroundOrBirthdayClick(View view) {
        if (album == null) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(context, BabyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("baby_album_parcel", album);
        intent.putExtras(bundle);
        CommonUtils.startActivity(context, intent);
    }

    @OnClick(R.id.invite_family)
    void onInviteFamilyClick() {
        Context context = itemView.getContext();
        StatisUtil.getInstance().reportEventWithCategory("InviteFamilyInTimeline",
                StatisUtil.StatisCategory.DEFAULT, null);
        if (!AppPrefs.isLoggedIn(context)) {
            Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
            return;
        }
        // The wait dialog opened here is closed in both callback paths, so a failed request does
        // not leave it on screen.
        UiUtils.showWaitDialog(context);
        // Without a bound album the request goes out with albumId -1.
        long albumId = album != null ? album.getAlbumId() : -1;
        ShareLinkManager.getInstance().requestShareLink(albumId, 0, null,
                ShareLinkManager.ShareScene.INVITE_FAMILY, new ShareLinkCallback() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        Logger.d(this, "share url is " + shareUrl);
                        UiUtils.dismissProgressDialog();
                        // The returned link is handed to ShareManager.inviteToWechat after the
                        // dialog closes.
                        ShareManager.inviteToWechat(shareUrl);
                    }

                    @Override
                    public void onFailure() {
                        UiUtils.dismissProgressDialog();
                    }
                });
    }

    private void loadBanner() {
        // Called on every bind with the same banner view, which BannerManager receives under the
        // COVER action.
        BannerManager.getInstance().registerView(BannerAction.COVER, coverBanner);
    }

    private void updateRedpoint(Context context, long albumId) {
        // Visibility is recomputed on each bind from ExploreAlertUtils.shouldAlert, while
        // onExpression hides the point directly on click.
        if (ExploreAlertUtils.shouldAlert(context, albumId)) {
            notifyRedpoint.setVisibility(View.VISIBLE);
        } else {
            notifyRedpoint.setVisibility(View.GONE);
        }
    }

    private void openBirthdayPicker(Context context) {
        if (album == null) {
            return;
        }
        // The dialog starts at the album's stored birthday and gets a BirthChangeProcessor
        // wrapping this same album record.
        UiUtils.showBirthdayDialog(context, null, album.getBirthday(), new
                BirthChangeProcessor(album));
    }

    private void showCover(BabyAlbumRecord album) {
        // A throwaway AlbumPhotoRecord carries the cover's local path and remote id so that
        // ImageLoader.loadRecord can load it.
        AlbumPhotoRecord albumPhotoRecord = new AlbumPhotoRecord();
        albumPhotoRecord.setLocalPath(album.getCoverImagePath());
        albumPhotoRecord.setRemoteId(album.getCoverImageId());
        UiUtils.setCoverImage(coverImageView);
        // Any earlier load on this view is cleared before the new one starts, so a previous
        // album's cover is not left showing; default_cover serves as the placeholder.
        ImageLoader.getInstance().clearImage(context, coverImageView);
        ImageLoader.getInstance().loadRecord(albumPhotoRecord, coverImageView,
                DisplayOptions.ofPlaceholder(R.drawable.default_cover));
    }

    private void showAvatar(BabyAlbumRecord album) {
        AlbumPhotoRecord albumPhotoRecord = new AlbumPhotoRecord();
        albumPhotoRecord.setLocalPath(album.getAvatarPath());
        albumPhotoRecord.setRemoteId(album.getAvatarId());
        // The default baby avatar is set directly first; the load then draws the record clipped to
        // an oval, with the same drawable as placeholder.
        profile.setImageResource(R.drawable.default_avatar_baby);
        ImageLoader.getInstance().clearImage(context, profile);
        DisplayOptions options = new DisplayOptions.Builder()
                .setPlaceholder(R.drawable.default_avatar_baby)
                .setShape(DisplayOptions.Shape.OVAL)
                .build();
        ImageLoader.getInstance().loadRecord(albumPhotoRecord, profile, options);
    }

    private void showBirthday(long birthdayMillis) {
        // A birthday of 0 means none is set: the add-birthday button shows and the name and age
        // text hides.
        if (birthdayMillis != 0) {
            addBirthday.setVisibility(View.GONE);
            Calendar albumBirthday = Calendar.getInstance();
            albumBirthday.setTimeInMillis(birthdayMillis);

            // The formatted date and the year, month and day fields are only logged;
            // Calendar.MONTH is zero-based, so March logs as 2.
            String cn_date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(albumBirthday.getTime());
            int year = albumBirthday.get(Calendar.YEAR);
            int month = albumBirthday.get(Calendar.MONTH);
            int day = albumBirthday.get(Calendar.DATE);
            Logger.d(this, "Cover set birth : " + cn_date + ",  year:" + year + ", month:" + month + ", day:" + day);

            String ageText = AgeFormatter.getAgeYearsMonths(albumBirthday);
            String centerText;

            String babyName;
            // Falls back to the generic baby label when the album has no name.
            if (CollectionUtils.isNotEmpty(album.getName())) {
                babyName = album.getName();
            } else {
                babyName = ResourceUtils.getString(R.string.baby);
            }

            // The name and the age text from AgeFormatter are joined by two spaces.
            centerText = babyName + "  " + ageText;
            birthdayTextView.setVisibility(View.VISIBLE);
            birthdayTextView.setText(centerText);
        } else {
            addBirthday.setVisibility(View.VISIBLE);
            birthdayTextView.setVisibility(View.GONE);
        }
    }

    private void showFamilyCount(long count) {
        // The count is inserted through the family_member_num resource format.
        CharSequence familyMember = StringUtils.format(ResourceUtils.getFormattedString(R.string.family_member_num,
                count), new Object[0]);
        this.familyMember.setText(familyMember);
    }

    /**
     * Chooses who to invite next: the mother if no nickname equals the mother label, otherwise the
     * father if none equals the father label, otherwise the general family label.
     */
    private void updateInviteText(List<AlbumMember> memberList) {
        if (CollectionUtils.isEmpty(memberList)) {
            // With no members at all, the prompt asks for the mother.
            this.inviteFamily.setText(StringUtils.format(inviteSomeoneText, motherText));
            return;
        }
        boolean haveMom = false;
        boolean haveDad = false;
        for (AlbumMember albumMember : memberList) {
            // Nicknames must equal the localized labels exactly, and the else-if lets one member
            // count as mother or father but not both. Example: one member with the mother label
            // and one with any other name gives haveMom true and haveDad false, so the text
            // invites the father.
            if (TextUtils.equals(motherText, albumMember.getNickName())) {
                haveMom = true;
            } else if (TextUtils.equals(fatherText, albumMember.getNickName())) {
                haveDad = true;
            }
        }
        if (!haveMom) {
            this.inviteFamily.setText(StringUtils.format(inviteSomeoneText, motherText));
        } else {
            if (!haveDad) {
                this.inviteFamily.setText(StringUtils.format(inviteSomeoneText, fatherText));
            } else {
                this.inviteFamily.setText(StringUtils.format(inviteSomeoneText, familyText));
            }
        }
    }
    
}
