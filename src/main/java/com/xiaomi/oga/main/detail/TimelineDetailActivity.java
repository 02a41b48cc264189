/*
 * Shows one day group of an album and lets the user select, share, delete, redate or collage its
 * photos, edit the description, like and comment. initViews wires the bars and buttons and starts
 * LoadAlbumGroupTask; once the records are set, showGroup binds the headers and starts
 * InitPhotoTask, which hands the photos to refreshViews. The mode field decides which bottom bar
 * is visible, and it changes only through setMode. Like and comment uploads post a
 * GroupDataChangedMsg when they succeed, and onGroupDataChange rebinds from it. The helper classes
 * read and update the screen's state through the public getters and setters.
 */
package com.xiaomi.oga.main.detail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.detail.widget.DetailCommentView;
import com.xiaomi.oga.main.detail.widget.DetailDescriptionView;
import com.xiaomi.oga.main.timeline.UploadLikeTask;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.repo.tables.protocal.UserLike;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;
import com.xiaomi.oga.widget.TitlebarActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of an album: rotating cover, description, likes and comments, and the day's photo grid.
 * Started with "group_id" (the day's local or remote group id) and "album_id". A long press on a
 * photo selects; the options then share a one-day link, delete or redate the selection.
 */
public class TimelineDetailActivity extends TitlebarActivity {
    public static final int REQUEST_CODE = 12;
    /**
     * Wait before coverRotateHandler receives message 0 after each refreshViews;
     * getRefreshDelayMillis exposes it to other classes.
     */
    private static final long REFRESH_DELAY_MILLIS = 5000;

    /**
     * Read from the "album_id" extra and 0 when it is absent; package-private, so classes in this
     * package can read it directly.
     */
    long albumId;
    DetailCommentView interactHeader;
    private DetailDescriptionView dateHeader;
    private DetailGridAdapter adapter;
    private DetailActionHandler actionHandler;
    private CoverRotateHandler coverRotateHandler;
    private DetailDescriptionView.DescriptionListener descriptionListener;
    private GroupRecord groupRecord;
    private BabyAlbumRecord babyAlbumRecord;
    /**
     * Never null: it starts empty and setAlbumPhotos stores a copy, or an empty list for null.
     */
    private List<AlbumPhotoRecord> albumPhotos = new ArrayList<>();
    private DetailMode mode = DetailMode.VIEW;
    /**
     * Only stored here; other classes set and read it through the accessors.
     */
    private boolean keyboardShown;
    /**
     * When true at onDestroy, a media sync is started for the album.
     */
    private boolean syncPending;
    /**
     * -1 means the next comment is not a reply; a click on a comment row sets it, and
     * onSendComment uses it once and resets it.
     */
    private long replyToUserId = -1;

    private View optionsBar;
    private View selectBar;
    private View editBar;
    private View collageBar;
    private View interactBar;
    private CheckBox selectAll;
    private CheckBox likeBox;
    private EditText commentInput;
    private TextView collageCount;
    private TextView title;

    /**
     * Unchecks select-all and clears the grid selection; handed out through getSelectionListener.
     */
    private final SelectionListener selectionListener = new SelectionListener() {
        @Override public void reset() {
            selectAll.setChecked(false);
            adapter.clearSelection();
        }
    };

    /**
     * Only views tagged with a CommentRecord react: the next comment becomes a reply to that user,
     * the hint shows their nickname and the input takes focus.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof CommentRecord) {
                replyToUserId = ((CommentRecord) tag).getUserId();
                commentInput.setHint(String.format(ResourceUtils.getString(R.string.detail_reply_hint),
                        ((CommentRecord) tag).getNickname()));
                commentInput.requestFocus();
            }
        }
    };

    public interface SelectionListener {
        void reset();
    }

    public static long getRefreshDelayMillis() {
        return REFRESH_DELAY_MILLIS;
    }

    @Override public int getLayoutId() {
        return R.layout.activity_timeline_detail;
    }

    /**
     * Every bar, the select-all box and the adapter must exist before setMode runs, because
     * setMode touches all of them; that is why the mode is set near the end.
     */
    @Override public void initViews() {
        super.initViews();
        title = (TextView) findViewById(R.id.title);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        optionsBar = findViewById(R.id.options_bar);
        selectBar = findViewById(R.id.select_bar);
        editBar = findViewById(R.id.edit_bar);
        collageBar = findViewById(R.id.collage_bar);
        interactBar = findViewById(R.id.interact_bar);
        selectAll = (CheckBox) findViewById(R.id.select_all);
        likeBox = (CheckBox) findViewById(R.id.btn_like);
        commentInput = (EditText) findViewById(R.id.ed_content);
        collageCount = (TextView) findViewById(R.id.collage_count);
        actionHandler = new DetailActionHandler(this);
        adapter = new DetailGridAdapter(this);
        ((GridView) findViewById(R.id.detail_grid)).setAdapter(adapter);
        dateHeader = new DetailDescriptionView(null, this);
        interactHeader = new DetailCommentView(this);
        ((android.view.ViewGroup) findViewById(R.id.header_container)).addView(dateHeader.getRootView());
        ((android.view.ViewGroup) findViewById(R.id.comment_header_container)).addView(interactHeader.getRootView());
        coverRotateHandler = new CoverRotateHandler(this);

        selectAll.setOnClickListener(v -> {
            if (selectAll.isChecked()) {
                adapter.selectAll();
            } else {
                adapter.deselectAll();
            }
        });
        // In EDIT mode the description listener discards the pending edit before the screen
        // returns to VIEW.
        findViewById(R.id.tx_cancel).setOnClickListener(v -> {
            if (mode == DetailMode.EDIT) {
                descriptionListener.onCancel();
            }
            setMode(DetailMode.VIEW);
            adapter.clearSelection();
        });
        findViewById(R.id.btn_save).setOnClickListener(v -> saveDescription());
        findViewById(R.id.btn_share).setOnClickListener(v -> actionHandler.shareSelected());
        findViewById(R.id.btn_delete).setOnClickListener(v -> actionHandler.deleteSelected());
        findViewById(R.id.btn_redate).setOnClickListener(v -> actionHandler.updateDatetime());
        findViewById(R.id.btn_share_day).setOnClickListener(v -> actionHandler.shareImages());
        // The first press enters COLLAGE mode; the second reads the selected photos into
        // PhotoResolveTask and only then returns to VIEW.
        findViewById(R.id.btn_collage).setOnClickListener(v -> {
            if (mode == DetailMode.COLLAGE) {
                new PhotoResolveTask(this, adapter.getSelectedPhotos()).execute();
                setMode(DetailMode.VIEW);
            } else {
                setMode(DetailMode.COLLAGE);
            }
        });
        likeBox.setOnClickListener(v -> onLikeClick());
        findViewById(R.id.btn_send).setOnClickListener(v -> onSendComment());

        albumId = getIntent().getLongExtra("album_id", 0);
        long groupId = getIntent().getLongExtra("group_id", 0);
        // Share, delete and redate stay off until something enables them, so they can't run before
        // there is a selection.
        disableOptions();
        setMode(DetailMode.VIEW);
        new LoadAlbumGroupTask(this, groupId, albumId).execute();
    }

    /**
     * Runs once LoadAlbumGroupTask has set the album and group: fills the headers and loads the
     * day's photos.
     */
    public void showGroup() {
        interactHeader.setAlbumRecord(babyAlbumRecord);
        // The group's local id is passed to DateUtils as a date value; the int cast keeps only its
        // low 32 bits.
        title.setText(DateUtils.toDisplayDate((int) groupRecord.getLocalId()));
        bindGroup();
        new InitPhotoTask(this).execute();
    }

    /**
     * Rebuilds the interaction header from groupRecord; it runs again on each group change, so it
     * only sets state and adds nothing. A null description is shown as empty, and the likes and
     * comments area is hidden when there are neither.
     */
    private void bindGroup() {
        String description = groupRecord.getDescription();
        interactHeader.setDescription(description == null ? "" : description);
        List<UserLike> likes = groupRecord.getLikesRecord(babyAlbumRecord);
        interactHeader.setLikes(likes);
        // The like box mirrors whether the header finds the current user among the likes.
        likeBox.setChecked(interactHeader.isLiked());
        interactHeader.setComments(groupRecord.getCommentsRecord(babyAlbumRecord), this);
        interactHeader.setLastUpdate(groupRecord.getLastActionUserId(), groupRecord.getLastActionTime());
        interactHeader.setInteractVisibility(interactHeader.hasLikesOrComments() ? View.VISIBLE : View.GONE);
    }

    /** Called by InitPhotoTask with the day's photos in albumPhotos. */
    public void refreshViews() {
        adapter.setPhotos(albumPhotos, groupRecord);
        // Only a non-empty list changes the cover photo; an empty day keeps what the header
        // already shows.
        if (CollectionUtils.isNotEmpty(albumPhotos)) {
            dateHeader.showPhoto(albumPhotos.get(0));
        }
        dateHeader.setPhotoNum(ResourceUtils.getFormattedString(R.string.detail_photo_num, CollectionUtils.size(albumPhotos)));
        // A birthday of 0 or less skips the age text.
        if (babyAlbumRecord.getBirthday() > 0) {
            dateHeader.setPassedTime(AgeFormatter.getAgeBetween(babyAlbumRecord.getBirthday(),
                    DateUtils.toFormattedDate(groupRecord.getLocalId()).timeMillis));
        }
        // Dropping the pending message first keeps at most one rotation queued; without this, each
        // refresh would add another timer.
        coverRotateHandler.removeMessages(0);
        coverRotateHandler.sendEmptyMessageDelayed(0, REFRESH_DELAY_MILLIS);
    }

    /**
     * The click has already toggled likeBox, so its state is the user's choice. The header is
     * updated at once, before the upload finishes. If the user isn't logged in, the toggle is
     * undone.
     */
    private void onLikeClick() {
        if (!AppPrefs.isLoggedIn(this)) {
            likeBox.setChecked(false);
            ToastUtils.showToast(R.string.comment_like_login_hint);
            return;
        }
        // parseLong throws if the stored user id is not a number.
        long userId = Long.parseLong(AppPrefs.getLogInUserId(this));
        String nickname = babyAlbumRecord.getMemberRelation(userId);
        // An empty member relation falls back to the generic family label.
        if (CollectionUtils.isEmpty(nickname)) {
            nickname = ResourceUtils.getString(R.string.family);
        }
        UserLike userLike = new UserLike(userId, System.currentTimeMillis(), nickname, babyAlbumRecord);
        // This is a copy, so adding or removing here leaves the list returned by the record
        // untouched.
        List<UserLike> likes = new ArrayList<>(groupRecord.getLikesRecord(babyAlbumRecord));
        if (likeBox.isChecked()) {
            likes.add(userLike);
        } else {
            // Removal only finds an entry that UserLike's equals matches with this freshly built
            // object.
            likes.remove(userLike);
        }
        interactHeader.setLikes(likes);
        new UploadLikeTask(groupRecord, babyAlbumRecord, likeBox.isChecked(), userLike, success -> {
            if (success) {
                // The message says photos are unchanged, so when it comes back to
                // onGroupDataChange it only rebinds.
                post(new GroupDataChangedMsg(groupRecord, babyAlbumRecord, false));
            } else {
                ToastUtils.showToast(R.string.syncing_like_failed);
            }
        }).start();
    }

    private void onSendComment() {
        String content = commentInput.getText().toString();
        // Blank or whitespace-only text is ignored, and the input keeps it.
        if (CollectionUtils.isEmpty(content.trim())) {
            return;
        }
        // Comments are refused while logged out or while the group's remote id is 0.
        if (!AppPrefs.isLoggedIn(this) || groupRecord.getRemoteId() == 0) {
            ToastUtils.showToast(R.string.syncing_comments_failed);
            return;
        }
        // The reply target is captured and reset before the upload starts, so the next comment is
        // a plain one whatever the result.
        long replyTo = replyToUserId;
        replyToUserId = -1;
        commentInput.setText("");
        commentInput.setHint(R.string.detail_comment_hint);
        // The -1 marker becomes 0; for example, -1 is sent as 0 and 42 as 42. An id of 0 with true
        // adds a comment; CommentActionHelper passes an existing id and false to delete one.
        new UploadCommentTask(groupRecord, replyTo > 0 ? replyTo : 0, 0, content, true, (success, record) -> {
            if (success) {
                post(new GroupDataChangedMsg(groupRecord, babyAlbumRecord, false));
            } else {
                ToastUtils.showToast(R.string.syncing_comments_failed);
            }
        }, babyAlbumRecord).start();
    }

    private void post(GroupDataChangedMsg msg) {
        com.xiaomi.oga.event.EventBusProvider.getEventBus().post(msg);
    }

    /** Another screen or this one changed a group: reload this day's records and photos. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupDataChange(GroupDataChangedMsg msg) {
        if (groupRecord == null || msg.getGroup() == null || msg.getGroup().getLocalId() != groupRecord.getLocalId()) {
            return;
        }
        if (msg.getGroup() != groupRecord) {
            groupRecord = msg.getGroup();
        }
        bindGroup();
        if (msg.hasPhotoChanged) {
            new ReloadPhotosTask(this, msg, babyAlbumRecord).execute();
        }
    }

    @Override protected void onDestroy() {
        // Clears every queued cover rotation so none runs against a destroyed screen.
        coverRotateHandler.removeCallbacksAndMessages(null);
        if (syncPending && babyAlbumRecord != null) {
            Logger.debug(this, "sync pending for album %s", babyAlbumRecord.getAlbumId());
            OgaSyncService.syncMedias(this, babyAlbumRecord.getAlbumId());
        }
        super.onDestroy();
    }

    /**
     * The listener applies the edit first, and only then is the description synced.
     */
    public void saveDescription() {
        if (descriptionListener != null) {
            descriptionListener.onSave();
        }
        actionHandler.syncDescription();
    }

    /**
     * SELECT shows the options and select bars with select-all; COLLAGE shows the select bar
     * without select-all plus the collage bar; EDIT shows only the edit bar; VIEW shows only the
     * interaction bar. The grid is redrawn because its cells depend on the mode.
     */
    public void setMode(DetailMode mode) {
        this.mode = mode;
        optionsBar.setVisibility(mode == DetailMode.SELECT ? View.VISIBLE : View.GONE);
        selectBar.setVisibility(mode == DetailMode.SELECT || mode == DetailMode.COLLAGE ? View.VISIBLE : View.GONE);
        selectAll.setVisibility(mode == DetailMode.SELECT ? View.VISIBLE : View.GONE);
        editBar.setVisibility(mode == DetailMode.EDIT ? View.VISIBLE : View.GONE);
        collageBar.setVisibility(mode == DetailMode.COLLAGE ? View.VISIBLE : View.GONE);
        interactBar.setVisibility(mode == DetailMode.VIEW ? View.VISIBLE : View.GONE);
        if (mode == DetailMode.VIEW) {
            selectAll.setChecked(false);
        }
        if (mode == DetailMode.COLLAGE) {
            // Each visit to COLLAGE mode starts its counter at 0.
            updateCollageCount(0);
        }
        adapter.notifyDataSetChanged();
    }

    public DetailMode getMode() {
        return mode;
    }

    public void enableOptions() {
        setOptionsEnabled(true);
    }

    public void disableOptions() {
        setOptionsEnabled(false);
    }

    /**
     * Only share, delete and redate are switched; the day-share and collage buttons stay as they
     * are.
     */
    private void setOptionsEnabled(boolean enabled) {
        findViewById(R.id.btn_share).setEnabled(enabled);
        findViewById(R.id.btn_delete).setEnabled(enabled);
        findViewById(R.id.btn_redate).setEnabled(enabled);
    }

    public void setAllSelected(boolean allSelected) {
        // setChecked doesn't fire the box's click listener, so this doesn't select or deselect in
        // the adapter again.
        selectAll.setChecked(allSelected);
    }

    public void updateCollageCount(int count) {
        collageCount.setText(ResourceUtils.getFormattedString(R.string.detail_collage_count, count));
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void setKeyboardShown(boolean keyboardShown) {
        this.keyboardShown = keyboardShown;
    }

    public void setSyncPending(boolean syncPending) {
        this.syncPending = syncPending;
    }

    public void setDescriptionListener(DetailDescriptionView.DescriptionListener listener) {
        this.descriptionListener = listener;
    }

    public SelectionListener getSelectionListener() {
        return selectionListener;
    }

    public View.OnClickListener getItemClickListener() {
        return itemClickListener;
    }

    public DetailGridAdapter getAdapter() {
        return adapter;
    }

    public DetailDescriptionView getDateHeader() {
        return dateHeader;
    }

    public GroupRecord getGroupRecord() {
        return groupRecord;
    }

    public void setGroupRecord(GroupRecord groupRecord) {
        this.groupRecord = groupRecord;
    }

    public BabyAlbumRecord getBabyAlbumRecord() {
        return babyAlbumRecord;
    }

    public void setBabyAlbumRecord(BabyAlbumRecord babyAlbumRecord) {
        this.babyAlbumRecord = babyAlbumRecord;
    }

    public List<AlbumPhotoRecord> getAlbumPhotos() {
        return albumPhotos;
    }

    public void setAlbumPhotos(List<AlbumPhotoRecord> albumPhotos) {
        this.albumPhotos = albumPhotos == null ? new ArrayList<>() : new ArrayList<>(albumPhotos);
    }
}
