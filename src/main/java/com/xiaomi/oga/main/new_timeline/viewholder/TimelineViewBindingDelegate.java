/*
 * Fills one timeline group row, covering the age marker, taken date, description, likes, comments,
 * last-action line and photo grid, and handles the like and comment actions on it. bindGroup must
 * run before any click handler, since the handlers read the group, album and comment popup that it
 * sets up. The reply-target fields are shared by the comment-click listener, the input's focus
 * hint and the send button. Likes and comments share interactContainer, which is hidden only when
 * both are empty. Likes are redrawn locally before upload, while a sent comment only posts
 * GroupDataChangedMsg after its upload succeeds.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.main.detail.UploadCommentTask;
import com.xiaomi.oga.main.timeline.UploadLikeTask;
import com.xiaomi.oga.main.detail.TimelineDetailActivity;
import com.xiaomi.oga.main.detail.widget.CommentActionHelper;
import com.xiaomi.oga.main.timeline.layout.NineGridLayout;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.repo.tables.protocal.UserLike;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.AnimationFactory;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.util.AgeFormatter;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.DateUtils;
import com.xiaomi.oga.util.UiUtils;
import com.xiaomi.oga.util.DisplayUtils;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.ToastUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimelineViewBindingDelegate {

  @BindView(R.id.album_description)
  TextView description;
  @BindView(R.id.interact_container)
  ViewGroup interactContainer;
  @BindView(R.id.taken_time)
  TextView takenTime;
  @BindView(R.id.passed_time)
  TextView passedTime;
  @BindView(R.id.timeline_icon)
  ImageView timelineIcon;
  @BindView(R.id.btn_add_bday)
  TextView btnAddBirthday;
  @BindView(R.id.special_passed_time)
  TextView specialPassedTime;
  @BindView(R.id.bottom_divider)
  View bottomDivider;
  @BindView(R.id.btn_like)
  CheckBox btnLike;
  @BindView(R.id.btn_comment)
  ImageButton btnComment;

  @BindView(R.id.like_record)
  TextView likeRecord;

  @BindView(R.id.txt_lastupdate)
  TextView lastUpdate;

  @BindView(R.id.comment_container)
  ViewGroup commentContainer;

  @BindView(R.id.like_anim)
  ImageView likeAnimObj;

  @BindView(R.id.n_images)
  NineGridLayout imageContainer;

  private GroupRecord group;
  /**
   * Reply target for the next sent comment; a non-positive id means a plain comment. It is set by
   * tapping someone else's comment. It is cleared by the comment button, by tapping one's own
   * comment and after a reply is sent.
   */
  private String replyToNickname = null;
  private long replyToUserId;
  private BabyAlbumRecord babyAlbum;
  /**
   * Built anew in setupCommentInput on each bindGroup; onBtnCommentClick uses it without a null
   * check.
   */
  private PopupWindow commentPopup;
  private CommentActionHelper commentActions;
  private Animation likeAnimation;
  private View itemView;

  /**
   * Handles taps on comment text views tagged with their CommentRecord. A logged-out user gets a
   * login prompt, and login only starts when the context is an Activity. Tapping one's own comment
   * clears the reply target and opens the action helper. Tapping another user's comment records
   * that user as the reply target and opens the input popup.
   */
  private View.OnClickListener commentClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            Object tag = v.getTag();
            if (tag instanceof CommentRecord) {
                Context context = v.getContext();
                if (!AppPrefs.isLoggedIn(context)) {
                    UiUtils.showDefaultDialogWithButtons(context, -1, null,
                            ResourceUtils.getString(R.string.comment_like_login_hint), ResourceUtils.getString(R.string.login_now), null, v1 -> {
                        Intent intent = new Intent(context, OgaLoginActivity.class);
                        if (context instanceof Activity) {
                            CommonUtils.startActivity(context, intent);
                        }
                    }, null);
                    return;
                }
                replyToUserId = ((CommentRecord) tag).getUserId();
                replyToNickname = ((CommentRecord) tag).getNickname();
                // Comparing a Long with a long unboxes it, so this is a numeric comparison against
                // the logged-in id.
                if (Long.valueOf(AppPrefs.getLogInUserId(context))
                        == replyToUserId) {
                    replyToUserId = -1;
                    replyToNickname = null;
                    if (commentActions != null) {
                        commentActions.showActions((CommentRecord) tag, v, group, babyAlbum);
                    }
                } else {
                    if (commentPopup != null) {
                        commentPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        }
    }
  };
  /**
   * The photo count is fixed at construction, so the grid's image count is set once for this
   * delegate, not on each bind.
   */
  public TimelineViewBindingDelegate(View view, int photoCount) {
    this.itemView =  view;
    ButterKnife.bind(this, view);
    imageContainer.setImageCount(photoCount);
    commentActions = new CommentActionHelper(view.getContext());
    initLikeAnimation();
  }

  public void bindGroup(GroupRecord groupRecord, List<AlbumPhotoRecord> photos, boolean loadImmediate) {
    // The current album is reread on every bind and may be null; later steps fall back when it is.
    babyAlbum = BabyAlbumHolder.getInstance().getBabyAlbum();
    likeAnimObj.setVisibility(View.GONE);
    group = groupRecord;
    updateBirthdayViews();
    // Visibility and like state are reset first, so a reused row starts hidden and unliked;
    // updateLikes checks the box again only when the logged-in user is among the likes.
    interactContainer.setVisibility(View.GONE);
    btnLike.setChecked(false);
    // Both date helpers receive the group's local id, which is cast to int here for the display
    // date.
    String takenTime = DateUtils.toDisplayDate((int) group.getLocalId());
    setTakenTime(takenTime);
    // Age stays empty when there is no album or no positive birthday; otherwise it runs from the
    // birthday to the group's date.
    String age = babyAlbum == null || babyAlbum.getBirthday() <= 0 ? "" :
            AgeFormatter.getAgeBetween(babyAlbum.getBirthday(), DateUtils.toFormattedDate(group.getLocalId()).timeMillis);
    updateAgeText(age);
    String description = groupRecord.getDescription();
    setDescription(description);
    // Likes are drawn before comments because updateComments reads likeRecord's text to decide
    // whether interactContainer may be hidden.
    List<UserLike> likes = groupRecord.getLikesRecord(babyAlbum);
    updateLikes(likes);
    if (itemView == null) {
      throw new NullPointerException("view holder item view is null");
    }
    final Context context = itemView.getContext();
    List<CommentRecord> comments = group.getCommentsRecord(babyAlbum);
    updateComments(comments, context);
    String lastUpdateText = buildLastActionText(babyAlbum, groupRecord);
    setLastUpdate(lastUpdateText);
    final long groupId = group.getLocalId();
    // Falls back to the group's own album id when no current album is set.
    final long albumId = babyAlbum != null ? babyAlbum.getAlbumId() : group.getAlbumId();
    // A null parent inflates the input layout detached; the popup and its listeners are rebuilt
    // for this group on every bind.
    setupCommentInput(context, null);
    // Tapping the row opens the detail screen for this group with
    // TimelineDetailActivity.REQUEST_CODE, using ids captured at bind time.
    itemView.setOnClickListener(view -> {
          Intent intent = new Intent(context, TimelineDetailActivity.class);
          intent.putExtra("group_id", groupId);
          intent.putExtra("album_id", albumId);
          CommonUtils.startActivity(context, intent, false, TimelineDetailActivity.REQUEST_CODE);
        }
    );
    imageContainer.setPhotos(photos, group);
    // Photos are always assigned, but loading waits unless loadImmediate is set.
    if (loadImmediate) {
      imageContainer.loadImages();
    }
  }

  private void initLikeAnimation() {
    likeAnimation = AnimationFactory.zoomInFadeAnimation();
    // The overlay is shown only while the animation runs and is hidden again when it ends.
    likeAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
        likeAnimObj.setVisibility(View.VISIBLE);
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        likeAnimObj.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  @OnClick(R.id.btn_like)
  void onBtnLikeClick(final View view) {
    final Context context = view.getContext();
    StatisUtil.getInstance().reportClick(view.getId());
    if (!AppPrefs.isLoggedIn(context)) {
      UiUtils.showDefaultDialogWithButtons(context, -1, null,
          ResourceUtils.getString(R.string.comment_like_login_hint), ResourceUtils.getString(R.string.login_now),
          null, v -> {
            final Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
          }, null);
      // A logged-out user's toggle is undone and nothing is uploaded.
      btnLike.setChecked(false);
      return;
    }
    long likeUserId = Long.valueOf(AppPrefs.getLogInUserId(context));
    if (btnLike.isChecked()) {
      likeAnimObj.startAnimation(likeAnimation);
    }
    // Throws when no current album is set, after the animation has already started.
    if (babyAlbum == null) {
      throw new NullPointerException("Current album is null!");
    }
    String nickname = babyAlbum.getMemberRelation(likeUserId);
    if (!CollectionUtils.isNotEmpty(nickname)) {
      nickname = ResourceUtils.getString(R.string.family);
    }
    // The like is timestamped now. Because this is a new object, removing it on unlike depends on
    // how UserLike defines equality.
    final UserLike userLike = new UserLike(likeUserId, System.currentTimeMillis(), nickname, babyAlbum);
    List<UserLike> likeRecordList = group.getLikesRecord(babyAlbum);
    if (btnLike.isChecked()) {
      likeRecordList.add(userLike);
    } else {
      likeRecordList.remove(userLike);
    }
    // The row is redrawn before the upload; a failed upload only shows a toast, and the local
    // change stays.
    updateLikes(likeRecordList);
    new UploadLikeTask(group, babyAlbum, btnLike.isChecked(), userLike, success -> {
      if (!success) {
        ToastUtils.showToast(R.string.syncing_like_failed);
      }
    }).start();
  }

  @OnClick(R.id.btn_comment)
  void onBtnCommentClick(View view) {
    Context context = view.getContext();
    StatisUtil.getInstance().reportClick(view.getId());
    if (!AppPrefs.isLoggedIn(context)) {
      UiUtils.showDefaultDialogWithButtons(context, -1, null,
          ResourceUtils.getString(R.string.comment_like_login_hint), ResourceUtils.getString(R.string.login_now),
          null, v -> {
            final Intent intent = new Intent(context, OgaLoginActivity.class);
            CommonUtils.startActivity(context, intent);
          }, null);
      return;
    }
    // Clears any reply target so the popup sends a plain comment.
    replyToUserId = -1;
    commentPopup.showAtLocation(btnComment, Gravity.BOTTOM, 0, 0);
  }

  /**
   * Non-empty likes become a comma-joined name list, with null or empty names shown as the family
   * string; for example, Mom, an empty name and Dad give Mom,<family>,Dad once the trailing comma
   * is dropped. The box is only ever checked in this branch, so the code relies on bindGroup's
   * reset. With no likes, interactContainer is hidden only if no comment views are present.
   */
  private void updateLikes(List<UserLike> userLikes) {
    if (CollectionUtils.isNotEmpty(userLikes)) {
      interactContainer.setVisibility(View.VISIBLE);
      likeRecord.setVisibility(View.VISIBLE);
      StringBuilder likeRecords = new StringBuilder();
      for (UserLike userLike : userLikes) {
        String nickname = userLike.getNickname();
        if (Long.valueOf(AppPrefs.getLogInUserId(AppContextHolder.getAppContext())) == userLike.getUserId()) {
          btnLike.setChecked(true);
        }
        likeRecords.append(nickname == null || nickname.equals("") ? ResourceUtils.getString(R.string.family) : nickname).append(",");
      }
      if (likeRecords.length() > 0) {
        likeRecords.deleteCharAt(likeRecords.length() - 1);
      }
      likeRecord.setText(likeRecords.toString());
    } else {
      likeRecord.setVisibility(View.GONE);
      btnLike.setChecked(false);
      if (commentContainer.getChildCount() == 0) {
        interactContainer.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The itemView parameter shadows the field and only serves as the inflation parent. The send
   * button is enabled only while the input holds text.
   */
  private void setupCommentInput(final Context context, ViewGroup itemView) {
    // 设置弹出输入框布局
    View layout = LayoutInflater.from(context).inflate(R.layout.timeline_comment_layout, itemView, false);
    final EditText editText = layout.findViewById(R.id.ed_content);
    final Button sendButton = layout.findViewById(R.id.btn_send);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (charSequence == null || charSequence.length() == 0) {
          sendButton.setEnabled(false);
        } else {
          sendButton.setEnabled(true);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    editText.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        // Gaining focus toggles the soft keyboard. It picks the reply hint with the target's
        // nickname when a reply target is set, and the plain comment hint otherwise.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
          inputMethodManager.toggleSoftInput(0, 0);
        }
        if (replyToUserId > 0) {
          editText.setHint(String.format(Locale.CHINA, ResourceUtils.getString(R.string.detail_reply_hint), replyToNickname));
        } else {
          editText.setHint(ResourceUtils.getString(R.string.detail_comment_hint));
        }
      }
    });
    sendButton.setOnClickListener(v -> {
      String nickname = ResourceUtils.getString(R.string.family);
      // The logged-in id must parse as a long. The member relation becomes the nickname, falling
      // back to the family string.
      long userId = Long.parseLong(AppPrefs.getLogInUserId(context));
      String memberNickname = babyAlbum.getMemberRelation(userId);
      if (!CollectionUtils.isNotEmpty(memberNickname)) {
        memberNickname = nickname;
      }
      final String commentContent = editText.getText().toString();
      CommentRecord commentRecord = new CommentRecord(babyAlbum);
      commentRecord.setUserId(userId);
      if (replyToUserId > 0) {
        commentRecord.setReplyTo(replyToUserId);
        commentRecord.setReplyToNickname(replyToNickname);
        // The reply target is consumed, so the next send is a plain comment unless another comment
        // is tapped.
        replyToUserId = -1;
      }
      commentRecord.setContent(commentContent);
      commentRecord.setNickname(memberNickname);
      commentRecord.setTime(System.currentTimeMillis());
      // The input is cleared and the popup closed before the upload, whether or not the upload can
      // proceed.
      editText.setText("");
      commentPopup.dismiss();
      // A missing group or a remote id of 0 is reported as a failed comment without uploading.
      if (group == null || group.getRemoteId() == 0) {
        ToastUtils.showToast(R.string.syncing_comments_failed);
      } else {
        // Group and album are captured so the success event names the group that was commented on,
        // even if this row is rebound meanwhile. Only the reply id and content from the record,
        // plus the album, go to the upload task.
        final GroupRecord commentedGroup = group;
        final BabyAlbumRecord commentedAlbum = babyAlbum;
        new UploadCommentTask(group, commentRecord.getReplyTo(), 0, commentRecord.getContent(), true, (success, comment) -> {
                  if (!success) {
                    ToastUtils.showToast(R.string.syncing_comments_failed);
                  } else {
                    EventBusProvider.getEventBus().post(new GroupDataChangedMsg(commentedGroup, commentedAlbum));
                  }
              }, babyAlbum
            ).start();
      }
    });
    // 设置弹出窗口变量值
    commentPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, (int) DisplayUtils.dpToPx(50), true);
    commentPopup.getContentView().setTag(editText);
    // Resize mode lets the window adjust for the soft keyboard while typing.
    commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    commentPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  }

  /**
   * The container is emptied and rebuilt from the given comments on each bind; with no comments,
   * interactContainer is hidden only if the like text is empty.
   */
  private void updateComments(List<CommentRecord> comments, Context context) {
    String likeRecords = likeRecord.getText().toString();
    commentContainer.removeAllViews();
    if (CollectionUtils.isNotEmpty(comments)) {
      interactContainer.setVisibility(View.VISIBLE);
      commentContainer.setVisibility(View.VISIBLE);
      for (CommentRecord comment : comments) {
        addCommentView(comment, context);
      }
    } else {
      commentContainer.setVisibility(View.GONE);
      if (likeRecords.equals("")) {
        interactContainer.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Without an album, or with a birthday of 0, the add-birthday button shows; otherwise passedTime
   * gets the baby's current age. updateAgeText runs later in bindGroup and overwrites passedTime's
   * text and visibility.
   */
  private void updateBirthdayViews() {
    if (babyAlbum == null || babyAlbum.getBirthday() == 0) {
      btnAddBirthday.setVisibility(View.VISIBLE);
      passedTime.setVisibility(View.GONE);
      timelineIcon.setVisibility(View.GONE);
    } else {
      btnAddBirthday.setVisibility(View.GONE);
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(babyAlbum.getBirthday());
      String newAge = AgeFormatter.getAge(calendar);
      passedTime.setVisibility(View.VISIBLE);
      passedTime.setText(newAge);
    }
  }

  private void setTakenTime(String time) {
    takenTime.setText(time);
  }

  private void updateAgeText(String age) {
    AppContextHolder.getAppContext();
    // Age text containing the month or day unit keeps the dot marker and passedTime. Any other age
    // hides the dot and shows the age in specialPassedTime instead.
    if (babyAlbum == null || babyAlbum.getBirthday() == 0) {
      passedTime.setVisibility(View.INVISIBLE);
      btnAddBirthday.setVisibility(View.VISIBLE);
      specialPassedTime.setVisibility(View.GONE);
      timelineIcon.setVisibility(View.VISIBLE);
      timelineIcon.setImageResource(R.drawable.main_timeline_dot);
    } else {
      passedTime.setVisibility(View.VISIBLE);
      btnAddBirthday.setVisibility(View.GONE);
      passedTime.setText(age);
      String month = ResourceUtils.getString(R.string.month_age);
      String day = ResourceUtils.getString(R.string.day_age);
      if (age.contains(month) || age.contains(day)) {
        timelineIcon.setVisibility(View.VISIBLE);
        passedTime.setVisibility(View.VISIBLE);
        specialPassedTime.setVisibility(View.GONE);
        timelineIcon.setImageResource(R.drawable.main_timeline_dot);
      } else {
        timelineIcon.setImageResource(R.drawable.bday);
        timelineIcon.setVisibility(View.GONE);
        passedTime.setVisibility(View.INVISIBLE);
        specialPassedTime.setVisibility(View.VISIBLE);
        specialPassedTime.setText(age);
      }
    }
  }

  private void setDescription(String desc) {
    description.setText(desc);
    // The description must not be null, since it is trimmed; blank text hides the view.
    if(CollectionUtils.isEmpty(desc.trim())){
      description.setVisibility(View.GONE);
    }else{
      description.setVisibility(View.VISIBLE);
    }
  }

  private void setLastUpdate(String update) {
    lastUpdate.setText(update);
  }

  private void addCommentView(final CommentRecord comment, Context context) {
    // Every comment view shares commentClickListener, which expects the CommentRecord as the
    // view's tag.
    TextView commentTv = UiUtils.createCommentTextView(context, comment);
    commentTv.setOnClickListener(commentClickListener);
    commentContainer.addView(commentTv);
    if (interactContainer.getVisibility() == View.GONE) {
      interactContainer.setVisibility(View.VISIBLE);
    }
  }

  private String buildLastActionText(BabyAlbumRecord album, GroupRecord group) {
    // The relation and the relative time are joined by one space. With no album or no relation,
    // the text starts with that space; relation Mom gives "Mom " followed by the time.
    String relation = album != null ? album.getMemberRelation(group.getLastActionUserId()) : null;
    relation = relation != null ? relation : "";
    String time = AgeFormatter.getRelativeTimeText(group.getLastActionTime());
    return relation + " " + time;
  }
}
