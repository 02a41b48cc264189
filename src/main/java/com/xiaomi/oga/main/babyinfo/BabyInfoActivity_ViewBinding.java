/*
 * Connects BabyInfoActivity's view fields and click handlers to the views inside a given root
 * view. The constructor finds each view by id, casts it to the field's type and stores it on the
 * activity. For each clickable view it attaches a DebouncingOnClickListener that forwards to the
 * matching on...Click method. Each clickable view is also kept in a private field, so that unbind
 * can remove its listener later. unbind may run only once; it clears every activity field and
 * listener, so the activity no longer holds the views.
 */
package com.xiaomi.oga.main.babyinfo;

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
import com.xiaomi.oga.widget.ProfileImageView;

public class BabyInfoActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value here marks the bindings as already cleared.
   */
  private BabyInfoActivity target;

  /**
   * These view fields exist only so that unbind can detach their click listeners.
   */
  private View avatarView;

  private View smartClusterView;

  private View backButtonView;

  private View nicknameContainerView;

  private View birthdayContainerView;

  private View sexContainerView;

  private View relationshipContainerView;

  private View coverContainerView;

  @UiThread
  public BabyInfoActivity_ViewBinding(final BabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverImageView'", ImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mNickname'", TextView.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'mBirthday'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'mSex'", TextView.class);
    target.mRelationship = Utils.findRequiredViewAsType(source, R.id.txt_relationship, "field 'mRelationship'", TextView.class);
    target.mBdayInCover = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBdayInCover'", TextView.class);
    target.mInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mInviteCode'", TextView.class);
    // Clickable views are found first as a plain View and then cast for the field, so the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.profile, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = Utils.castView(view, R.id.profile, "field 'mAvatar'", ProfileImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread's next queued
    // pass, so a quick double tap cannot start a child screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    // It has no click handler, so no copy is kept for unbind.
    target.mAnchorView = Utils.findRequiredView(source, R.id.anchor, "field 'mAnchorView'");
    view = Utils.findRequiredView(source, R.id.smart_cluster, "field 'mSmartClusterView' and method 'onSmartClusterClick'");
    // The field is a plain View, so no cast is needed.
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
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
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
    BabyInfoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity no longer holds any bound view.
    target.mCoverImageView = null;
    target.mNickname = null;
    target.mBirthday = null;
    target.mSex = null;
    target.mRelationship = null;
    target.mBdayInCover = null;
    target.mInviteCode = null;
    target.mAvatar = null;
    target.mAnchorView = null;
    target.mSmartClusterView = null;
    target.mBtnBack = null;
    target.title = null;
    target.nicknameContainer = null;
    target.birthdayContainer = null;
    target.sexContainer = null;
    target.relationshipContainer = null;
    target.coverContainer = null;

    // Each listener is detached before its reference is dropped. These fields are never null here,
    // because the constructor required every view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    smartClusterView.setOnClickListener(null);
    smartClusterView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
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
  }
}
