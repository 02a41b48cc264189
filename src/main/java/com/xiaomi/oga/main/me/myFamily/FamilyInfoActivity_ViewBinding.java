/*
 * Fills FamilyInfoActivity's view fields from a root view and sends clicks on the relationship
 * row, avatar and remove button to its handlers through debouncing listeners. unbind nulls every
 * field and detaches those three listeners, and it may run only once.
 */
package com.xiaomi.oga.main.me.myFamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.me.myFamily.widget.RoundImageViewWithIcon;
import com.xiaomi.oga.widget.OgaBaseTitlebar;

public class FamilyInfoActivity_ViewBinding implements Unbinder {
  private FamilyInfoActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View relationshipView;

  private View avatarView;

  private View removeView;

  @UiThread
  public FamilyInfoActivity_ViewBinding(final FamilyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRelation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'mRelation'", TextView.class);
    // The view is looked up once and then cast, because it serves both as the field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.btn_relationship, "field 'mBtnRelationship' and method 'onRelationClick'");
    target.mBtnRelationship = Utils.castView(view, R.id.btn_relationship, "field 'mBtnRelationship'", RelativeLayout.class);
    relationshipView = view;
    // DebouncingOnClickListener drops quick repeat clicks, so a fast double tap does not call the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelationClick();
      }
    });
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", TextView.class);
    target.mBtnAccount = Utils.findRequiredViewAsType(source, R.id.btn_account, "field 'mBtnAccount'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onAvatarClick'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", RoundImageViewWithIcon.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    target.mAvatarBg = Utils.findRequiredViewAsType(source, R.id.avatar_bg, "field 'mAvatarBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_remove, "field 'mBtnRemove' and method 'onRemoveClick'");
    target.mBtnRemove = Utils.castView(view, R.id.btn_remove, "field 'mBtnRemove'", Button.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveClick();
      }
    });
    target.mActionBarLayout = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'mActionBarLayout'", OgaBaseTitlebar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.mRelation = null;
    target.mBtnRelationship = null;
    target.mAccount = null;
    target.mBtnAccount = null;
    target.mAvatar = null;
    target.mAvatarBg = null;
    target.mBtnRemove = null;
    target.mActionBarLayout = null;

    // Removing the listeners means these views no longer hold references back to the activity.
    relationshipView.setOnClickListener(null);
    relationshipView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}
