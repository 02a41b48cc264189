/*
 * Finds the activity's four labels, confirm button and anchor in the source view and assigns them
 * to its fields. Clicks on the confirm button and the four row containers are routed to the
 * matching handlers. The clicked views are kept here so unbind can detach their listeners, and
 * unbind can run only once.
 */
package com.xiaomi.oga.main.babyinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class AddBabyInfoActivity_ViewBinding implements Unbinder {
  private AddBabyInfoActivity target;

  private View confirmButtonView;

  private View nicknameContainerView;

  private View birthdayContainerView;

  private View relationshipContainerView;

  private View sexContainerView;

  @UiThread
  public AddBabyInfoActivity_ViewBinding(final AddBabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'nickname'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'birthday'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'sex'", TextView.class);
    target.relationship = Utils.findRequiredViewAsType(source, R.id.txt_relationship, "field 'relationship'", TextView.class);
    // The confirm button is looked up once and serves both as the btnConfirm field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.button, "field 'btnConfirm' and method 'onBtnConfirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.button, "field 'btnConfirm'", Button.class);
    confirmButtonView = view;
    // The debouncing listener drops quick repeat taps. onBtnConfirmClick also ignores taps while a
    // save is running.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClick();
      }
    });
    // The anchor is only stored and has no listener; the sex popup is shown relative to it.
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    // The row containers are not fields of the activity, so this binding is the only holder of
    // their references.
    view = Utils.findRequiredView(source, R.id.nickname_container, "method 'onChangeNickname'");
    nicknameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.relationship_container, "method 'onChangeRelationship'");
    relationshipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeRelationship();
      }
    });
    view = Utils.findRequiredView(source, R.id.bday_container, "method 'onChangeBirthday'");
    birthdayContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_container, "method 'onChangeSex'");
    sexContainerView = view;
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
    AddBabyInfoActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.birthday = null;
    target.sex = null;
    target.relationship = null;
    target.btnConfirm = null;
    target.anchor = null;

    // Each stored view loses its listener before its reference is cleared, so later taps no longer
    // reach the activity.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    nicknameContainerView.setOnClickListener(null);
    nicknameContainerView = null;
    birthdayContainerView.setOnClickListener(null);
    birthdayContainerView = null;
    relationshipContainerView.setOnClickListener(null);
    relationshipContainerView = null;
    sexContainerView.setOnClickListener(null);
    sexContainerView = null;
  }
}
