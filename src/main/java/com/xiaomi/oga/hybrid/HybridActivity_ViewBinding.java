/*
 * Binds HybridActivity's webView and noConnectionContainer fields to views in source and sends
 * refresh clicks to onRefresh. unbind nulls those fields, detaches the listener and refuses to run
 * twice.
 */
package com.xiaomi.oga.hybrid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class HybridActivity_ViewBinding implements Unbinder {
  private HybridActivity target;

  private View refreshView;

  @UiThread
  public HybridActivity_ViewBinding(final HybridActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, so a layout without web,
    // container_no_connection or refresh fails here rather than later on a null field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
    target.noConnectionContainer = Utils.findRequiredViewAsType(source, R.id.container_no_connection, "field 'noConnectionContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh, "method 'onRefresh'");
    // The refresh view is stored only here, not on the activity, so that unbind can remove its
    // listener.
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefresh();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied before the field is nulled, so the check catches a second unbind and the
    // copy can still be cleared.
    HybridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.noConnectionContainer = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
