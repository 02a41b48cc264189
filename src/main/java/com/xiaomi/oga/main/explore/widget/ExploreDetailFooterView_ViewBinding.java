/*
 * Connects ExploreDetailFooterView to its layout: the constructor finds the required share view,
 * casts it into shareButton and routes its clicks to share(). unbind() undoes both. The view is
 * kept in viewShare so unbind can still remove the listener after the target's field is cleared.
 */
package com.xiaomi.oga.main.explore.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class ExploreDetailFooterView_ViewBinding implements Unbinder {
  private ExploreDetailFooterView target;

  private View viewShare;

  @UiThread
  public ExploreDetailFooterView_ViewBinding(ExploreDetailFooterView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share, "field 'shareButton' and method 'share'");
    target.shareButton = Utils.castView(view, R.id.share, "field 'shareButton'", Button.class);
    viewShare = view;
    // The debouncing listener ignores clicks that arrive before the previous click's reset has
    // run, so rapid taps reach share() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreDetailFooterView target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareButton = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
