/*
 * Binds views for BabyRelationshipActivity in Butter Knife style. The constructor looks up the
 * back button, title and grid in the given source view and stores them into the activity's fields.
 * It also routes back-button clicks to onButtonBackClick through a debouncing listener. unbind
 * clears those fields and the listener, and works once; a second call throws
 * IllegalStateException.
 */
package com.xiaomi.oga.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class BabyRelationshipActivity_ViewBinding implements Unbinder {
  private BabyRelationshipActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnBackView;

  @UiThread
  public BabyRelationshipActivity_ViewBinding(final BabyRelationshipActivity target, View source) {
    this.target = target;

    View view;
    // The message names the field and method that need this view and is used in the failure raised
    // when the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onButtonBackClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonBackClick();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.relationship_container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyRelationshipActivity target = this.target;
    // Nulling target marks the binding as cleared, which is what makes a repeated call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTitleView = null;
    target.mRecyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
