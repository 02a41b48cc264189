/*
 * The constructor looks up each required view by id into the fragment's fields, then attaches
 * click and long-click handlers that call back into the fragment. unbind detaches those handlers
 * and nulls the fields, and it works once only, because it clears target. The shared onClick
 * helper wraps each handler in ButterKnife's debouncing listener.
 */
package com.xiaomi.oga.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.me.myFamily.widget.RoundImageViewWithIcon;

/** ButterKnife's binding of MeFragment's @BindView fields and @OnClick/@OnLongClick methods. */
public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from the layout or has another view type;
    // its message names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageViewWithIcon.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting_container, "field 'setting'", RelativeLayout.class);
    target.babyManagement = Utils.findRequiredViewAsType(source, R.id.baby_setting_container, "field 'babyManagement'", RelativeLayout.class);
    target.myCollection = Utils.findRequiredViewAsType(source, R.id.collection_container, "field 'myCollection'", RelativeLayout.class);
    target.recommendToFriend = Utils.findRequiredViewAsType(source, R.id.recommend_friend_container, "field 'recommendToFriend'", RelativeLayout.class);
    target.feedBack = Utils.findRequiredViewAsType(source, R.id.feedback_container, "field 'feedBack'", RelativeLayout.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    onClick(target.avatar, target::onAvatarClick);
    onClick(target.account, target::onAccountClick);
    // The fragment's boolean return decides whether the long click is consumed.
    target.account.setOnLongClickListener(v -> target.onAccountLongClick());
    onClick(target.userId, target::onUserIdClick);
    onClick(target.babyManagement, target::onBabyManagementClick);
    onClick(target.myCollection, target::onMyCollectionClick);
    onClick(target.recommendToFriend, target::onRecommendToFriendClick);
    onClick(target.feedBack, target::onFeedbackClick);
    onClick(target.setting, target::onSettingClick);
  }

  /**
   * Lets each handler be a method reference while still getting DebouncingOnClickListener, which
   * drops a repeat click that arrives right after the last one.
   */
  private static void onClick(View view, final Runnable method) {
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        method.run();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // The listeners are removed while the fields still hold their views; the nulling below must
    // come after this loop.
    for (View view : new View[]{target.avatar, target.account, target.userId, target.babyManagement,
        target.myCollection, target.recommendToFriend, target.feedBack, target.setting}) {
      view.setOnClickListener(null);
    }
    target.account.setOnLongClickListener(null);
    target.title = null;
    target.avatar = null;
    target.account = null;
    target.setting = null;
    target.babyManagement = null;
    target.myCollection = null;
    target.recommendToFriend = null;
    target.feedBack = null;
    target.userId = null;
  }
}
