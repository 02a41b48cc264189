/*
 * Connects AddBabyInfoForCreateActivity's annotated fields and click handlers to its layout
 * through ButterKnife. The constructor requires each id to be present in source and casts each
 * view to its declared field type. For the six clickable views it stores the View and attaches a
 * debounced listener that calls the matching activity method. unbind clears the seven activity
 * fields and the six listeners, and throws if it runs after an earlier unbind.
 */
package com.xiaomi.oga.main.management;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class AddBabyInfoForCreateActivity_ViewBinding implements Unbinder {
  private AddBabyInfoForCreateActivity target;

  private View viewButton;

  private View viewTvInvite;

  private View viewNicknameContainer;

  private View viewRelationshipContainer;

  private View viewBdayContainer;

  private View viewSexContainer;

  @UiThread
  public AddBabyInfoForCreateActivity_ViewBinding(final AddBabyInfoForCreateActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must supply every one of these.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'nickname'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'birthday'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'sex'", TextView.class);
    target.relationship = Utils.findRequiredViewAsType(source, R.id.txt_relationship, "field 'relationship'", TextView.class);
    // The confirm button is both a field and a click target, so the same view is cast into
    // btnConfirm and kept in viewButton for unbind.
    view = Utils.findRequiredView(source, R.id.button, "field 'btnConfirm' and method 'onBtnConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.button, "field 'btnConfirm'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClick();
      }
    });
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onInviteClick'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    viewTvInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    // The four container views have handlers but no fields; each View is held only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.nickname_container, "method 'onChangeNickname'");
    viewNicknameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.relationship_container, "method 'onChangeRelationship'");
    viewRelationshipContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeRelationship();
      }
    });
    view = Utils.findRequiredView(source, R.id.bday_container, "method 'onChangeBirthday'");
    viewBdayContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_container, "method 'onChangeSex'");
    viewSexContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeSex();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBabyInfoForCreateActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.birthday = null;
    target.sex = null;
    target.relationship = null;
    target.btnConfirm = null;
    target.anchor = null;
    target.tvInvite = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listener classes.
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
    viewNicknameContainer.setOnClickListener(null);
    viewNicknameContainer = null;
    viewRelationshipContainer.setOnClickListener(null);
    viewRelationshipContainer = null;
    viewBdayContainer.setOnClickListener(null);
    viewBdayContainer = null;
    viewSexContainer.setOnClickListener(null);
    viewSexContainer = null;
  }
}
