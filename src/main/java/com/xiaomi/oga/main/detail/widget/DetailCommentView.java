/*
 * Builds and drives the description, like and comment section of the timeline detail screen. The
 * constructor inflates it once, and getRootView hands it to the activity. The description switches
 * between a read-only label and an EditText, guided by the activity's mode and keyboard flags.
 * Save or cancel comes back through the listener this class registers on the activity. Likes and
 * comments each toggle their own view, and the two private visibility helpers together keep the
 * shared divider and the interaction container in step with whichever of them is showing.
 */
package com.xiaomi.oga.main.detail.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.detail.DetailMode;
import com.xiaomi.oga.main.detail.TimelineDetailActivity;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.UserLike;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.UiUtils;

import java.util.List;

public class DetailCommentView {

    private View rootView;
    private LinearLayout interactContainer;
    private LinearLayout commentContainer;
    private View commentDivider;
    private TextView likeRecordView;
    private TextView lastUpdateView;
    private TextView descriptionView;
    private EditText descriptionEdit;
    private String description;
    private TimelineDetailActivity activity;
    private List<UserLike> userLikes;
    private List<CommentRecord> comments;
    private boolean liked;
    private BabyAlbumRecord albumRecord;
    private Rect tmpRect = new Rect();

    public DetailCommentView(TimelineDetailActivity activity) {
        this.activity = activity;
        initViews();
    }

    public String getDescription() {
        return description;
    }

    /**
     * The description must be non-null because it is trimmed. The raw value is stored, and a blank
     * one is shown as the hint instead. Four spaces are appended and the edit icon replaces the
     * last three: "abc" becomes 7 characters with the icon over 4 to 7, leaving one space before
     * it.
     */
    public void setDescription(String description) {
        this.description = description;
        String tempDesc = CollectionUtils.isEmpty(description.trim()) ? ResourceUtils.getString(R.string.detail_edit_desc_hint) : description;
        tempDesc += "    ";
        SpannableString text = new SpannableString(tempDesc);
        text.setSpan(new ImageSpan(activity, R.drawable.edit_icon, ImageSpan.ALIGN_BASELINE),
                tempDesc.length() - 3,
                tempDesc.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        descriptionView.setText(text);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Needs setAlbumRecord to have run first. A user with no relation in the album gives text that
     * starts with the separating space before the formatted time.
     */
    public void setLastUpdate(long userId, long time) {
        StringBuilder builder = new StringBuilder();
        String relation = albumRecord.getMemberRelation(userId);
        if (relation == null) {
            relation = "";
        }
        builder.append(relation).append(" ");
        builder.append(AgeFormatter.getUpdateTimeText(time));
        lastUpdateView.setText(builder.toString());
    }

    public void setInteractVisibility(int visibility) {
        interactContainer.setVisibility(visibility);
    }

    /**
     * True when either the likes or the comments list holds at least one entry.
     */
    public boolean hasLikesOrComments() {
        return (CollectionUtils.size(userLikes) > 0) || (CollectionUtils.size(comments) > 0);
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLikes(List<UserLike> likes) {
        // An equal list is skipped so the like line is not rebuilt; a null on either side always
        // goes through.
        if (userLikes != null && likes != null && userLikes.equals(likes)) {
            return;
        }
        userLikes = likes;
        if (CollectionUtils.isNotEmpty(likes)) {
            setLikeVisibility(View.VISIBLE);
            // Reset before the loop, which sets it again if any like belongs to the logged-in
            // user.
            liked = false;
            StringBuilder likeBuilder = new StringBuilder();
            for (UserLike userLike : likes) {
                String nickname = userLike.getNickname();
                if (Long.valueOf(AppPrefs.getLogInUserId(AppContextHolder.getAppContext())).longValue() == userLike.getUserId()) {
                    liked = true;
                }
                likeBuilder.append(nickname).append(",");
            }
            // Drops the trailing comma, so likes from A and B read "A,B".
            if (likeBuilder.length() > 0) {
                likeBuilder.deleteCharAt(likeBuilder.length() - 1);
            }
            likeRecordView.setText(likeBuilder.toString());
        } else {
            liked = false;
            setLikeVisibility(View.GONE);
        }
    }

    public void setComments(List<CommentRecord> comments, Context context) {
        if (this.comments != null && comments != null && this.comments.equals(comments)) {
            return;
        }
        this.comments = comments;
        if (CollectionUtils.isNotEmpty(comments)) {
            setCommentVisibility(View.VISIBLE);
            // Old comment views are cleared only when some exist, so a first call just appends.
            if (commentContainer != null && commentContainer.getChildCount() > 0) {
                commentContainer.setVisibility(View.VISIBLE);
                commentContainer.removeAllViews();
            }

            // One text view per record, appended in list order.
            for (CommentRecord commentRecord : comments) {
                addCommentView(commentRecord, context);
            }
        } else {
            setCommentVisibility(View.GONE);
        }
    }

    public void setAlbumRecord(BabyAlbumRecord albumRecord) {
        this.albumRecord = albumRecord;
    }

    private void initViews() {
        // Inflated with no parent, so the layout's root parameters are not applied until the
        // activity attaches the view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.detail_comment_layout, null, false);
        likeRecordView = (TextView) rootView.findViewById(R.id.like_record);
        commentDivider = rootView.findViewById(R.id.comment_divider);
        commentContainer = (LinearLayout) rootView.findViewById(R.id.comment_container);
        interactContainer = (LinearLayout) rootView.findViewById(R.id.interact_container);
        lastUpdateView = (TextView) rootView.findViewById(R.id.last_update);
        // Tapping outside the description while the keyboard is up leaves edit mode: the activity
        // returns to VIEW and saves, then the label replaces the editor.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isKeyboardShown()) {
                    activity.setMode(DetailMode.VIEW);
                    activity.saveDescription();
                    showDescriptionView();
                }
            }
        };
        interactContainer.setOnClickListener(clickListener);
        rootView.setOnClickListener(clickListener);
        descriptionView = (TextView) rootView.findViewById(R.id.album_description);
        descriptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisUtil.getInstance().reportClick(v.getId());
                // Editing starts only in VIEW mode with no keyboard showing. A user who is not
                // logged in gets a dialog whose button opens the login screen instead.
                if (activity.getMode() == DetailMode.VIEW && !activity.isKeyboardShown()) {
                    if (!AppPrefs.isLoggedIn(activity)) {
                        UiUtils.showDefaultDialogWithButtons(activity, -1, null, ResourceUtils.getString(R.string.edit_desc_login_hint), ResourceUtils.getString(R.string.login_now),
                                null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent loginIntent = new Intent(activity, OgaLoginActivity.class);
                                        CommonUtils.startActivity(activity, loginIntent);
                                    }
                                }, null);
                    } else {
                        showDescriptionEdit();
                        activity.setMode(DetailMode.EDIT);
                    }
                }
            }
        });
        descriptionEdit = (EditText) rootView.findViewById(R.id.ed_description);
        // The activity calls back here on save or cancel. Save copies the edited text into
        // description and re-renders the label; cancel returns to the label and keeps the old
        // text.
        activity.setDescriptionListener(new DetailDescriptionView.DescriptionListener() {
            @Override
            public void onSave() {
                description = descriptionEdit.getText().toString();
                setDescription(description);
                showDescriptionView();
                Logger.d(this, "On Save Description : %s", description);

            }

            @Override
            public void onCancel() {
                Logger.d(this, "on cancel description");
                showDescriptionView();
            }
        });

    }

    /**
     * Also clears the activity's keyboard flag, which both click listeners check before acting.
     */
    public void showDescriptionView() {
        descriptionView.setVisibility(View.VISIBLE);
        descriptionEdit.setVisibility(View.GONE);
        activity.setKeyboardShown(false);
    }

    private void showDescriptionEdit() {
        descriptionView.setVisibility(View.GONE);
        descriptionEdit.setVisibility(View.VISIBLE);
        descriptionEdit.setText(description.trim());
        // Focus is requested before showSoftInput so the input method targets the editor, and the
        // keyboard flag is set afterwards to match.
        descriptionEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(descriptionEdit, 0);
        activity.setKeyboardShown(true);
    }

    /**
     * The divider shows only while both the like line and the comment list are visible, and the
     * interaction container hides only once both are gone; setCommentVisibility keeps the same
     * rule from the other side.
     */
    private void setLikeVisibility(int vis) {
        likeRecordView.setVisibility(vis);
        if (vis == View.GONE) {
            if (commentDivider.getVisibility() == View.VISIBLE) {
                commentDivider.setVisibility(vis);
            }

            if (commentContainer.getVisibility() == View.GONE) {
                setInteractVisibility(View.GONE);
            }
        } else {
            setInteractVisibility(View.VISIBLE);
            if (commentContainer.getVisibility() == View.VISIBLE) {
                commentDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setCommentVisibility(int vis) {
        commentContainer.setVisibility(vis);
        if (vis == View.GONE) {
            if (commentDivider.getVisibility() == View.VISIBLE) {
                commentDivider.setVisibility(View.GONE);
            }

            if (likeRecordView.getVisibility() == View.GONE) {
                setInteractVisibility(View.GONE);
            }
        } else {
            setInteractVisibility(View.VISIBLE);
            if (likeRecordView.getVisibility() == View.VISIBLE) {
                commentDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Every comment view shares the activity's item click listener.
     */
    private void addCommentView(CommentRecord record, Context context) {
        TextView commentView = UiUtils.createCommentTextView(context, record);
        commentView.setOnClickListener(activity.getItemClickListener());
        commentContainer.addView(commentView);
    }

    /**
     * Tests a point against the description's visible rectangle in the window-level coordinates
     * that getGlobalVisibleRect reports. Fractions are truncated, and tmpRect is reused so no
     * rectangle is allocated per call.
     */
    public boolean isTouchInDescription(float x, float y) {
        if (descriptionView == null) {
            return false;
        }
        descriptionView.getGlobalVisibleRect(tmpRect);
        return tmpRect.contains((int) x, (int) y);
    }

}
