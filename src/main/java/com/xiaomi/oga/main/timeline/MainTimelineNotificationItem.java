/*
 * Backs one timeline row that shows one notification kind at a time: upload progress (state 3),
 * locally scanned photos (6), GalleryAuto pushes (4), FamilyUpload pushes (5), or comment, like
 * and new-member pushes (1); state 0 binds no content. The setter methods store data for a kind,
 * but they raise state only when statePriority ranks the new kind above the current one. Data for
 * a lower-ranked kind waits in its fields. advanceState clears the shown kind's data and moves to
 * the next kind with data pending, in the order 3, 6, 4, 5, 1, 0. bindViewHolder passes state and
 * the stored data to the inner holder, which toggles views, fills text and images, sets the click
 * target and, for every state except 3, plays a border animation.
 */
package com.xiaomi.oga.main.timeline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.NotificationClickEvent;
import com.xiaomi.oga.utils.AnimationUtil;
import com.xiaomi.oga.utils.ActivityStarter;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.DisplayUtil;
import com.xiaomi.oga.utils.EventCenter;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.utils.PickerUtil;
import com.xiaomi.oga.utils.PushPhotoUtil;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.utils.StringUtils3;
import com.xiaomi.oga.image.PhotoLoader;
import com.xiaomi.oga.image.RemoteImageLoader;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.push.PushComment;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.push.PushLike;
import com.xiaomi.oga.sync.push.PushNewMember;
import com.xiaomi.oga.sync.push.PushPhoto;
import com.xiaomi.oga.sync.push.PushPhotoGroup;
import com.xiaomi.oga.main.messagelist.MessageListActivity;
import com.xiaomi.oga.main.newphoto.NewPhotoActivity;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.model.protocal.AlbumMember;
import com.xiaomi.oga.widget.SparkleBorderView;

import java.util.ArrayList;
import java.util.List;

public class MainTimelineNotificationItem extends TimelineItem {

    /**
     * Limit on the combined length of the names text before buildNames switches to the and-so-on
     * suffix; the joining commas are not counted.
     */
    private final int maxNamesLength = 6;

    private boolean showAnimation = true;

    /**
     * Current kind shown. It starts at 0 and changes only in setProgress, upgradeState and
     * advanceState.
     */
    private int state = 0;

    /**
     * progress and maxProgress are static, so all instances share them, even though setProgress
     * writes them through this.
     */
    private static int progress = 0;
    private static int maxProgress = 100;
    private Bitmap progressBitmap = null;
    private List<PushInfo> pushMessages;
    private List<AlbumMember> albumMembers;
    private AlbumPhotoRecord photoRecord;
    List<AlbumPhotoRecord> photoRecords;
    /**
     * Despite its name, it holds an album id taken from getAlbumId of the first GalleryAuto or
     * FamilyUpload message; -1 means unset. The click handlers for states 4 and 5 send it as the
     * album id.
     */
    private long firstMessageTime = -1;
    /**
     * Album id passed to setPhotoList for state 6; -1 means unset.
     */
    private long photoListTime = -1;
    /**
     * Display names built by buildNames. States 4 and 5 share this field, and computeState treats
     * a non-empty value as pending upload data.
     */
    private String names;
    /**
     * Image for states 4 and 5. It is set by buildNames only while empty and is kept until
     * resetStateData clears it.
     */
    private String url;
    /**
     * Set when GalleryAuto messages arrive. Because names is shared, this flag is what lets
     * computeState choose 4 over 5.
     */
    private boolean galleryAuto = false;
    /**
     * Measured width of the progress bar, written by the holder after layout. It is 0 until then.
     */
    private int progressBarWidth;

    @Override
    int getViewType() {
        return 1;
    }

    @Override
    RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent) {
        View rootView = LayoutInflater.from(context).
                inflate(R.layout.timeline_notification_item, parent, false);
        return new MainNotificationViewHolder(rootView);
    }

    @Override
    void bindViewHolder(Context context, RecyclerView.ViewHolder holder) {
        // The adapter may hand back any holder type, so a mismatch fails loudly here instead of
        // with a ClassCastException further down.
        if (!(holder instanceof MainNotificationViewHolder))
            throw new IllegalStateException("cast to MainNotificationViewHolder failed");

        MainNotificationViewHolder viewHolder = (MainNotificationViewHolder)holder;
        // Visibility must be switched before content is bound, because the bind methods below
        // adjust some of the same views.
        viewHolder.setState(state);
        switch (state) {
            case 1:
                PushInfo info = null;
                // Messages are appended in addPushMessages, so the last element is the newest one
                // and is the only one shown.
                if (CollectionUtils2.isNotEmpty(pushMessages))
                    info = pushMessages.get(pushMessages.size() - 1);

                // With no message the method returns early, so no animation plays and
                // showAnimation stays unchanged.
                if (info != null)
                    viewHolder.bindFamilyInteract(context, info, albumMembers, photoRecord);
                else
                    return;
                break;
            case 3:
                // Reads the static progress values, so the text and bar show the last numbers set
                // by any instance.
                viewHolder.setProgress(progress, maxProgress, progressBitmap);
                break;
            case 4:
                viewHolder.bindGalleryAuto(context, firstMessageTime, url);
                break;
            case 5:
                viewHolder.bindFamilyUpload(context, names, firstMessageTime, url);
                break;
            case 6:
                viewHolder.bindLocalScan(context, photoRecords, photoListTime);
                break;
        }

        // Progress rebinds happen on every update, so skipping state 3 keeps the border from
        // flashing each time the count changes.
        if (state != 3) {
            viewHolder.playAnimation();
            this.showAnimation = false;
        }
    }

    int getState() {
        return state;
    }

    /**
     * Clearing must come before computeState, which decides by checking which fields still hold
     * data. For example, from state 4 the reset empties names, so computeState(4) falls to
     * computeState(5) and returns 1 or 0; it never returns to 5.
     */
    int advanceState() {
        resetStateData(state);
        state = computeState(state);
        return state;
    }

    /**
     * States 0 and 3 have nothing to clear. State 1 keeps albumMembers, which later calls
     * overwrite anyway.
     */
    void resetStateData(int oldState){
        switch (oldState){
            case 1:
                pushMessages = null;
                photoRecord = null;
                break;
            case 4:
            case 5:
                names = null;
                url = null;
                galleryAuto = false;
                firstMessageTime = -1;
                break;
            case 6:
                photoRecords = null;
                photoListTime = -1;
                break;
        }
    }

    // Picks the state to show once the current one has been consumed.
    private int computeState(int oldState) {
        // Each case checks whether the next kind down still has data; if not, it recurses one
        // level lower until it reaches 0.
        switch (oldState) {
            case 6:
                // Leaving state 6: names set and galleryAuto true gives 4, names set alone gives
                // 5, and no names continues at the check for 5.
                if(CollectionUtils2.isNotEmpty(names)){
                    // Gallery-auto and family-upload share the names field, so galleryAuto
                    // records that gallery-auto data is pending and selects state 4.
                    if(galleryAuto){
                        return 4;
                    }else{
                        return 5;
                    }
                }else {
                    return computeState(5);
                }
            case 4:
                if (CollectionUtils2.isNotEmpty(names)) {
                    return 5;
                } else {
                    return computeState(5);
                }
            case 5:
                if (CollectionUtils2.isNotEmpty(pushMessages)) {
                    return 1;
                } else {
                    return 0;
                }
            case 3:
                // Leaving progress: pending scanned photos come first, then the same checks as
                // when leaving 6.
                if(CollectionUtils2.isNotEmpty(photoRecords)){
                    return 6;
                }
                return computeState(6);
            // Covers states 0 and 1 and any unknown value; after state 1 nothing else remains
            // pending.
            default:
                return 0;
        }
    }

    // Higher value means the state takes precedence.
    private int statePriority(int state){
        // Order 3 > 6 > 4 > 5 > 1 > 0. For example, if state is 1 (priority 1), setPhotoList moves
        // it to 6 (priority 4). A later GalleryAuto batch calls upgradeState(4), which has
        // priority 3, so state stays 6 and the names wait for advanceState.
        switch (state){
            case 3:
                return 5;
            case 6:
                return 4;
            case 4:
                return 3;
            case 5:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    private void upgradeState(int newState){
        // Strictly greater, so a kind with equal priority, such as the current one, never resets
        // state.
        if(statePriority(state) < statePriority(newState)){
            state = newState;
        }
    }

    void setProgress(int progress, int maxProgress, Bitmap progressBitmap) {
        Logger2.debug(this, "Set progress : max %s, progress %s", maxProgress, progress);
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.progressBitmap = progressBitmap;
        // Progress sets state directly, with no priority check; it already ranks highest.
        state = 3;
    }

    void addPushMessages(List<PushInfo> pushInfos, List<AlbumMember> albumMembers, AlbumPhotoRecord recentlyPhoto) {
        Logger2.debug(this, "Push Notification : Set message list : current state %s", state);

        // The upgrade happens before the list is stored, but computeState still checks the list
        // later, so an empty batch while 1 is pending leads to 0.
        upgradeState(1);

        // The first batch becomes the stored list itself; later batches are appended to it, so the
        // newest message ends up last.
        if (CollectionUtils2.isEmpty(pushMessages)) {
            pushMessages = pushInfos;
        } else {
            pushMessages.addAll(pushInfos);
        }

        // Members and the recent photo are replaced on every call, not merged.
        this.albumMembers = albumMembers;
        this.photoRecord = recentlyPhoto;
    }

    void setPhotoRelatedMessages(List<PushInfo> pushInfos, List<AlbumMember> albumMembers){
        Logger2.debug(this, "Push Notification : Set photo related messages : current state %s", state);

        // Each filter returns a new list of the matching messages; for a null or empty input it
        // returns that input unchanged.
        List<PushInfo> newGalleryAuto = filterByType(pushInfos, "GalleryAuto");
        List<PushInfo> newFamilyUpload = filterByType(pushInfos, "FamilyUpload");

        // Only one kind is used per call: when the batch holds any GalleryAuto message, the
        // FamilyUpload messages of the same batch are ignored.
        if(CollectionUtils2.isNotEmpty(newGalleryAuto)){
            upgradeState(4);
            galleryAuto = true;
            buildNames(newGalleryAuto, albumMembers);
            // The first album id is kept across batches until resetStateData clears it for state 4
            // or 5.
            if(firstMessageTime<0){
                firstMessageTime = newGalleryAuto.get(0).getAlbumId();
            }
        }else if(CollectionUtils2.isNotEmpty(newFamilyUpload)){
            upgradeState(5);
            buildNames(newFamilyUpload, albumMembers);
            if(firstMessageTime<0){
                firstMessageTime = newFamilyUpload.get(0).getAlbumId();
            }
        }
    }

    void setPhotoList(List<AlbumPhotoRecord> photoRecords, long currentBabyAlbumId) {
        this.photoRecords = photoRecords;
        this.photoListTime = currentBabyAlbumId;
        // The list and id are stored even when the upgrade does not take effect, so they are shown
        // once higher-ranked kinds are consumed.
        upgradeState(6);
   }

    private List<PushInfo> filterByType(List<PushInfo> pushInfos, String type){
        List<PushInfo> targetPushInfos;
        if(!CollectionUtils2.isEmpty(pushInfos)){
            targetPushInfos = new ArrayList<>();
            for(PushInfo info : pushInfos){
                if(info.getType().equals(type)){
                    targetPushInfos.add(info);
                }
            }
        }else{
            targetPushInfos = pushInfos;
        }

        return targetPushInfos;
    }

    private void buildNames(List<PushInfo> pushInfos, List<AlbumMember> albumMembers){
        // Maps user id to nickname so each message's uploader can be named without a scan of the
        // members.
        LongSparseArray<String> memberNames = new LongSparseArray<>();

        if(CollectionUtils2.isNotEmpty(albumMembers)){
            for(AlbumMember albumMember : albumMembers){
                memberNames.put(albumMember.getUserId(), albumMember.getNickName());
            }
        }

        String family = ResourceUtils.getString(R.string.family);
        String andSoOn = ResourceUtils.getString(R.string.and_so_on);
        for(PushInfo pushInfo : pushInfos){
            String familyName = null;
            String type = pushInfo.getType();
            if (type.equals("GalleryAuto")) {
                // GalleryAuto names its own user id. FamilyUpload uses the user of the first photo
                // in the first group, and stays null if either list is empty.
                familyName = memberNames.get(pushInfo.getContent().getGalleryAuto().getUserId());
            } else if (type.equals("FamilyUpload")){
                List<PushPhotoGroup> list = pushInfo.getContent().getFamilyUpload().getPhotoGroups();
                if(CollectionUtils2.isNotEmpty(list)){
                    List<PushPhoto> photos = list.get(0).getPhotos();
                    if (CollectionUtils2.isNotEmpty(photos)) {
                        familyName = memberNames.get(photos.get(0).getUserId());
                    }
                }
            }

            // Unknown users and empty nicknames fall back to the generic family string.
            if(CollectionUtils2.isEmpty(familyName)){
                familyName = family;
            }

            if(CollectionUtils2.isEmpty(names)){
                names = familyName;
            }else if(names.length() + familyName.length() < maxNamesLength){
                if(!names.contains(familyName)) {
                    names += ",";
                    names += familyName;
                }
            }else if(!names.contains(andSoOn)){
                names += andSoOn;
            }
        }

        if(CollectionUtils2.isNotEmpty(url)){
            Logger2.debug(this, "Already has a url");
        } else {
            // The loop does not stop at the first match, so the last message with a photo supplies
            // the url.
            for (PushInfo pushInfo : pushInfos) {
                PushPhoto push = PushPhotoUtil.getPhoto(pushInfo);
                if (push != null) {
                    url = push.getUrl();
                }
            }
        }
    }

    /**
     * Inner, non-static class, so it can write progressBarWidth on the outer item.
     */
    class MainNotificationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_progress_bar)
        ProgressBar mProgressBar;

        @BindView(R.id.main_progress_text_show)
        TextView mProgressTextView;

        @BindView(R.id.non_progress_text_prompt)
        TextView mNonProgressTextViewPrompt;

        @BindView(R.id.main_progress_prompt)
        TextView mProgressTextViewPrompt;

        @BindView(R.id.container_progress)
        LinearLayout mProgressContainer;

        @BindView(R.id.image1)
        ImageView mImage1;

        @BindView(R.id.image2)
        ImageView mImage2;

        @BindView(R.id.image3)
        ImageView mImage3;

        @BindView(R.id.notice_icon)
        ImageView mNoticeIcon;

        @BindView(R.id.static_image)
        ImageView mNewMemberImage;

        @BindView(R.id.content_pad)
        RelativeLayout contentPad;

        @BindView(R.id.anim_bg)
        SparkleBorderView animBg;

        private Animation animation;
        private long lastUpdateTime = 0;
        /**
         * Starts at 0, so a first setState(0) leaves the layout's default visibility untouched.
         */
        private int currentState = 0;

        MainNotificationViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            // The 3 dp border width is converted to pixels for the current display density.
            animBg.setBorderSize(DisplayUtil.dpToPx(AppContextHolder.getAppContext(), 3.0F));
            animBg.setBorderColor(ResourceUtils.getColor(R.color.orange1));

            // The animation object is reused; its listener shows animBg only while it runs.
            initAnimation();
            // Posting defers the read until after layout, when the measured width is nonzero.
            // Progress bound before then uses width 0 and places the text at 0.
            mProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    progressBarWidth = mProgressBar.getMeasuredWidth();
                }
            });
        }

        void playAnimation() {
            // Clearing first restarts the animation from the beginning if it is still running.
            animBg.clearAnimation();
            animBg.startAnimation(animation);
        }

        private void initAnimation() {
            animation = AnimationUtil.createBorderAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animBg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animBg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        void setProgress(int progress, int maxProgress, Bitmap progressBitmap) {
            Logger2.debug(this, "Set progress : progress=%s, max=%s", progress, maxProgress);
            // For progress 30 and max 100, the text reads 30/100.
            mProgressTextView.setText(progress + "/" + maxProgress);
            mProgressBar.setMax(maxProgress);
            mProgressBar.setProgress(progress);
            if(progressBitmap != null){
                mImage1.setImageBitmap(progressBitmap);
            }
            // Computed in int before widening; a maxProgress of 0 gives 0.
            // With width 600, progress 30 and max 100, the point is 180. The text's right edge is
            // placed there only when the text fits to its left; otherwise it stays at its last X.
            float progreesTextX = maxProgress == 0 ? 0 : progressBarWidth * progress / maxProgress;
            // Width from the last measure pass, so the first bind after a text change uses the
            // previous width.
            float textWidth = mProgressTextView.getMeasuredWidth();
            if(progreesTextX >= textWidth){
                mProgressTextView.setX(progreesTextX - textWidth);
            }
        }

        /**
         * photoRecords must hold at least one record, because get(0) is read without a check.
         */
        void bindLocalScan(final Context context, final List<AlbumPhotoRecord> photoRecords, final long currentBabyAlbumId) {
            Logger2.debug(this, "Set Local Scan Messages");
            PickerUtil.setVisible(mImage1, true);
            PickerUtil.setVisible(mNewMemberImage, false);

            int blue = ResourceUtils.getColor(R.color.blue4);
            mNonProgressTextViewPrompt.setTextColor(blue);
            setPromptColor(blue);

            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Local scan opens the new-photo screen with remote false. The event carries
                    // 6, the state the click came from.
                    Intent intent = new Intent(context, NewPhotoActivity.class);
                    intent.putExtra("baby_album_id", currentBabyAlbumId);
                    intent.putExtra("remote", false);
                    ActivityStarter.start(context, intent);
                    EventCenter.getInstance().post(new NotificationClickEvent(true, 6));
                }
            });

            // The count in the text is the full list size, but at most three thumbnails are shown;
            // extra image views are hidden when there are fewer records.
            int displayCount = photoRecords.size();
            String messageShow = StringUtils3.format(ResourceUtils.getString(R.string.message_local_scan), displayCount);
            mNonProgressTextViewPrompt.setText(messageShow);

            PhotoLoader.load(mImage1, photoRecords.get(0));
            if(displayCount >= 2){
                PickerUtil.setVisible(mImage2, true);
                PhotoLoader.load(mImage2, photoRecords.get(1));
            }else{
                PickerUtil.setVisible(mImage2, false);
            }

            if(displayCount >= 3){
                PickerUtil.setVisible(mImage3, true);
                PhotoLoader.load(mImage3, photoRecords.get(2));
            }else{
                PickerUtil.setVisible(mImage3, false);
            }
        }

        void bindFamilyInteract(final Context context, final PushInfo pushInfo, List<AlbumMember> albumMembers, AlbumPhotoRecord recentlyPhoto) {
            Logger2.debug(this, "Set Family Interact Message ");
            int grey = ResourceUtils.getColor(R.color.gray5);
            int orange = ResourceUtils.getColor(R.color.orange);
            mNonProgressTextViewPrompt.setTextColor(grey);
            setPromptColor(orange);

            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MessageListActivity.class);
                    // Opens the message list for the album of the message shown, and reports a
                    // click from state 1.
                    intent.putExtra("baby_album_id", pushInfo.getAlbumId());
                    intent.putExtra("key_merge_stale", false);
                    ActivityStarter.start(context, intent);
                    EventCenter.getInstance().post(new NotificationClickEvent(true, 1));
                }
            });

            // Types other than these three set no text or image, so the views keep whatever the
            // previous bind left.
            switch (pushInfo.getType()) {
                case "Comment":
                    bindComment(pushInfo.getAlbumId(), pushInfo.getContent().getComment(), albumMembers, recentlyPhoto);
                    break;
                case "Like":
                    bindLike(pushInfo.getAlbumId(), pushInfo.getContent().getLike(), albumMembers, recentlyPhoto);
                    break;
                case "NewMember":
                    bindNewMember(pushInfo.getAlbumId(), pushInfo.getContent().getNewMember(), albumMembers);
                    break;
            }
        }

        void bindGalleryAuto(final Context context, final long currentBabyAlbumId, String imageUrl) {
            PickerUtil.setVisible(mImage1, true);
            PickerUtil.setVisible(mNewMemberImage, false);

            int blue = ResourceUtils.getColor(R.color.blue3);
            mNonProgressTextViewPrompt.setTextColor(blue);
            setPromptColor(blue);

            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewPhotoActivity.class);
                    intent.putExtra("baby_album_id", currentBabyAlbumId);
                    // Same target as local scan but with remote true; the event reports state 4.
                    intent.putExtra("remote", true);
                    ActivityStarter.start(context, intent);
                    EventCenter.getInstance().post(new NotificationClickEvent(true, 4));
                }
            });

            String messageShow = ResourceUtils.getString(R.string.message_gallery_auto);
            mNonProgressTextViewPrompt.setText(messageShow);

            // An empty url, which includes a batch with no photo, shows the default image.
            if(CollectionUtils2.isEmpty(imageUrl)){
                mImage1.setImageResource(R.drawable.default_image);
            }else{
                RemoteImageLoader.getInstance().load(imageUrl, mImage1);
            }
        }

        void bindFamilyUpload(final Context context, String name, final long currentBabyAlbumId, String imageUrl) {
            PickerUtil.setVisible(mImage1, true);
            PickerUtil.setVisible(mNewMemberImage, false);

            int blue = ResourceUtils.getColor(R.color.blue3);
            mNonProgressTextViewPrompt.setTextColor(blue);
            setPromptColor(blue);

            itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewPhotoActivity.class);
                    intent.putExtra("baby_album_id", currentBabyAlbumId);
                    intent.putExtra("remote", true);
                    // The extra Family_Upload flag is the only difference in the intent from the
                    // GalleryAuto click.
                    intent.putExtra("Family_Upload", true);
                    ActivityStarter.start(context, intent);
                    EventCenter.getInstance().post(new NotificationClickEvent(true, 5));
                }
            });

            String messageShow = StringUtils3.format(ResourceUtils.getString(R.string.message_family_uploaded), name);
            mNonProgressTextViewPrompt.setText(messageShow);

            if(CollectionUtils2.isEmpty(imageUrl)){
                mImage1.setImageResource(R.drawable.default_image);
            }else{
                RemoteImageLoader.getInstance().load(imageUrl, mImage1);
            }
        }

        void setState(int state){
            Logger2.debug(this, "Old state %s, new state %s", currentState, state);
            // Visibility is recomputed only on a change, because recycled holders keep their last
            // layout for the same state.
            boolean stateChanged = currentState != state;
            currentState = state;
            if(stateChanged){
                updateVisibility();
            }
        }

        private void updateVisibility(){
            Logger2.debug(this, "Set state change visibility, current state %s", currentState);
            // Progress shows the progress text and container, and hides the plain prompt.
            // INVISIBLE keeps the icon's space so the layout does not shift.
            if(currentState == 3){
                PickerUtil.setVisible(mNonProgressTextViewPrompt, false);
                PickerUtil.setVisible(mProgressTextViewPrompt, true);
                PickerUtil.setVisible(mProgressContainer, true);
                mNoticeIcon.setVisibility(View.INVISIBLE);
            }else{
                PickerUtil.setVisible(mNonProgressTextViewPrompt, true);
                PickerUtil.setVisible(mProgressTextViewPrompt, false);
                PickerUtil.setVisible(mProgressContainer, false);
                mNoticeIcon.setVisibility(View.VISIBLE);
            }

            // State 1 leaves the choice between mImage1 and the new-member image to bindLike,
            // bindComment and bindNewMember.
            if(currentState != 1){
                PickerUtil.setVisible(mImage1, true);
                PickerUtil.setVisible(mNewMemberImage, false);
            }

            // Only local scan uses the second and third images.
            if(currentState != 6){
                PickerUtil.setVisible(mImage2, false);
                PickerUtil.setVisible(mImage3, false);
            }
        }

        private void bindLike(long albumId, PushLike like, List<AlbumMember> albumMembers, AlbumPhotoRecord recentlyPhoto) {
            PickerUtil.setVisible(mImage1, true);
            PickerUtil.setVisible(mNewMemberImage, false);
            String nickName = findNickname(albumMembers, like.getUserId());
            String messageShow = StringUtils3.format(ResourceUtils.getString(R.string.message_list_like_format), nickName);
            mNonProgressTextViewPrompt.setText(messageShow);

            // Without a recent photo, the default image is shown instead of an empty view.
            if (recentlyPhoto == null){
                mImage1.setImageResource(R.drawable.default_image);
            } else {
                PhotoLoader.load(mImage1, recentlyPhoto);
            }
        }

        private void bindComment(long albumId, PushComment comment, List<AlbumMember> albumMembers, AlbumPhotoRecord recentlyPhoto) {
            PickerUtil.setVisible(mImage1, true);
            PickerUtil.setVisible(mNewMemberImage, false);
            String nickName = findNickname(albumMembers, comment.getFromUserId());

            String messageShow;
            // A reply names both users in its text; a plain comment names only the sender.
            if (comment.isReply()) {
                String toNickName = findNickname(albumMembers, comment.getToUserId());
                messageShow = StringUtils3.format(ResourceUtils.getString(R.string.message_list_reply_format), nickName, toNickName);
            } else {
                messageShow = StringUtils3.format(ResourceUtils.getString(R.string.message_list_comment_format), nickName); 
            }
            mNonProgressTextViewPrompt.setText(messageShow);

            if (recentlyPhoto == null){
                mImage1.setImageResource(R.drawable.default_image);
            }else{
                PhotoLoader.load(mImage1, recentlyPhoto);
            }
        }

        private void bindNewMember(long albumId, PushNewMember newMember, List<AlbumMember> albumMembers) {
            // New members show the static image in place of a photo thumbnail.
            PickerUtil.setVisible(mImage1, false);
            PickerUtil.setVisible(mNewMemberImage, true);
            String nickName = findNickname(albumMembers, newMember.getUserId());
            String messageShow = StringUtils3.format(ResourceUtils.getString(R.string.message_list_new_member_format), nickName);

            mNonProgressTextViewPrompt.setText(messageShow);
        }

        private String findNickname(List<AlbumMember> members, long targetUserId) {
            String name = null;
            if (CollectionUtils2.isNotEmpty(members)) {
                for (AlbumMember member : members) {
                    // The loop does not break, so with duplicate user ids the last match wins.
                    name = member.getUserId() == targetUserId ? member.getNickName() : name;
                }
            }
            // No match, or an empty nickname, gives the generic family string.
            return CollectionUtils2.isEmpty(name) ? ResourceUtils.getString(R.string.family) : name;
        }

        private void setPromptColor(int color){
            // Index 0 is the left compound drawable; it is null when none is set, and then the
            // color is not applied.
            Drawable container = mNonProgressTextViewPrompt.getCompoundDrawables()[0];
            if(container != null){
                // Each drawable type exposes its color differently; any other type is left
                // unchanged.
                if(container instanceof ShapeDrawable){
                    ((ShapeDrawable)(container)).getPaint().setColor(color);
                }else if(container instanceof GradientDrawable){
                    ((GradientDrawable)(container)).setColor(color);
                }else if(container instanceof ColorDrawable){
                    ((ColorDrawable)(container)).setColor(color);
                }
            }
        }
    }
}
