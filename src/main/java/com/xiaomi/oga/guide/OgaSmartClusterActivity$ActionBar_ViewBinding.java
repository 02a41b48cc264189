/*
 * Finds the back button and title views inside a given root view and stores them in an
 * OgaSmartClusterActivity.ActionBar holder. unbind clears those fields and the held target, and a
 * second unbind call throws.
 */
package com.xiaomi.oga.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class OgaSmartClusterActivity$ActionBar_ViewBinding implements Unbinder {
  private OgaSmartClusterActivity.ActionBar target;

  @UiThread
  public OgaSmartClusterActivity$ActionBar_ViewBinding(OgaSmartClusterActivity.ActionBar target,
      View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OgaSmartClusterActivity.ActionBar target = this.target;
    // A null target means unbind has already run, so a repeat call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitle = null;
  }
}
