/*
 * Puts the action bar holder's back button and title into its fields by finding them inside a
 * given root view, and unbind clears them again. The constructor must run before unbind, and
 * unbind works only once.
 */
package com.xiaomi.oga.main.me.myFamily;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class FamilyInfoActivity$ActionBar_ViewBinding implements Unbinder {
  private FamilyInfoActivity.ActionBar target;

  @UiThread
  public FamilyInfoActivity$ActionBar_ViewBinding(FamilyInfoActivity.ActionBar target,
      View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyInfoActivity.ActionBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later unbind call fails at the null check
    // above.
    this.target = null;

    target.mBtnBack = null;
    target.mTitle = null;
  }
}
