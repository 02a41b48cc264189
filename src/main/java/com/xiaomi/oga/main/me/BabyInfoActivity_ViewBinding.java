/*
 * Wires a BabyInfoActivity's view fields and click handlers to views found in a source view tree,
 * and later undoes that wiring. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the target. For clickable views it also keeps a private reference and
 * attaches a debouncing listener that forwards to the target's handler method. unbind is meant to
 * be called once after construction: it clears the target fields and listeners and drops the
 * target, so a second call throws.
 */
package com.xiaomi.oga.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.timeline.ProfileImageView;

/**
 * T lets this binding accept any subclass of BabyInfoActivity, whose fields and handler methods it
 * writes and calls directly.
 */
public class BabyInfoActivity_ViewBinding<T extends BabyInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  protected T target;

  /**
   * These private views are kept only so unbind can detach the click listener set on each; the
   * target's matching field is nulled separately.
   */
  private View profileView;

  private View smartClusterView;

  private View backView;

  private View messageView;

  private View nicknameContainerView;

  private View birthdayContainerView;

  private View sexContainerView;

  private View relationshipContainerView;

  private View coverContainerView;

  @UiThread
  public BabyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable lookup, because one found view fills three roles: target field,
    // private listener holder and listener owner.
    View view;
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverImageView'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mNickname'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'mBirthday'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'mSex'", TextView.class);
    target.mRelationship = Utils.findRequiredViewAsType(source, R.id.txt_relationship, "field 'mRelationship'", TextView.class);
    target.mNicknameInCover = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNicknameInCover'", TextView.class);
    target.mBdayInCover = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBdayInCover'", TextView.class);
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mInviteCode'", TextView.class);
    // The description names both the field and the handler, so a failed lookup reports both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.profile, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = Utils.castView(view, R.id.profile, "field 'mAvatar'", ProfileImageView.class);
    profileView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs the re-enable
    // step queued by a previous debounced click. A quick double tap therefore calls onAvatarClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    // Has no click handler and needs no cast, so it is stored as a plain View with no private
    // copy.
    target.mAnchorView = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchorView'");
    // The field is a plain View, so the found view is assigned without castView.
    view = Utils.findRequiredView(source, R.id.smart_cluster, "field 'mSmartClusterView' and method 'onSmartClusterClick'");
    target.mSmartClusterView = view;
    smartClusterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSmartClusterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onBackClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onMessageClick'");
    target.mBtnMessage = Utils.castView(view, R.id.btn_message, "field 'mBtnMessage'", ImageButton.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick();
      }
    });
    // Display-only, so only the field is bound and no listener is kept.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_container, "field 'nicknameContainer' and method 'onNicknameClick'");
    target.nicknameContainer = Utils.castView(view, R.id.nickname_container, "field 'nicknameContainer'", LinearLayout.class);
    nicknameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNicknameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bday_container, "field 'birthdayContainer' and method 'onBirthdayClick'");
    target.birthdayContainer = Utils.castView(view, R.id.bday_container, "field 'birthdayContainer'", LinearLayout.class);
    birthdayContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthdayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_container, "field 'sexContainer' and method 'onSexClick'");
    target.sexContainer = Utils.castView(view, R.id.sex_container, "field 'sexContainer'", LinearLayout.class);
    sexContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relationship_container, "field 'relationshipContainer' and method 'onRelationshipClick'");
    target.relationshipContainer = Utils.castView(view, R.id.relationship_container, "field 'relationshipContainer'", LinearLayout.class);
    relationshipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelationshipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_container, "field 'coverContainer' and method 'onCoverClick'");
    target.coverContainer = Utils.castView(view, R.id.cover_container, "field 'coverContainer'", RelativeLayout.class);
    coverContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here because the final step sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverImageView = null;
    target.mNickname = null;
    target.mBirthday = null;
    target.mSex = null;
    target.mRelationship = null;
    target.mNicknameInCover = null;
    target.mBdayInCover = null;
    target.mInviteCode = null;
    target.mAvatar = null;
    target.mAnchorView = null;
    target.mSmartClusterView = null;
    target.mBtnBack = null;
    target.mBtnMessage = null;
    target.title = null;
    target.nicknameContainer = null;
    target.birthdayContainer = null;
    target.sexContainer = null;
    target.relationshipContainer = null;
    target.coverContainer = null;

    // The anonymous listeners capture target, so removing them stops handler calls on an unbound
    // activity and keeps the views from holding it reachable.
    profileView.setOnClickListener(null);
    profileView = null;
    smartClusterView.setOnClickListener(null);
    smartClusterView = null;
    backView.setOnClickListener(null);
    backView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    nicknameContainerView.setOnClickListener(null);
    nicknameContainerView = null;
    birthdayContainerView.setOnClickListener(null);
    birthdayContainerView = null;
    sexContainerView.setOnClickListener(null);
    sexContainerView = null;
    relationshipContainerView.setOnClickListener(null);
    relationshipContainerView = null;
    coverContainerView.setOnClickListener(null);
    coverContainerView = null;

    // Cleared last, so the check at the top marks this binding as done only after all the clearing
    // above has run.
    this.target = null;
  }
}
