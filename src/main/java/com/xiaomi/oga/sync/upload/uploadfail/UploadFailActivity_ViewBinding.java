/*
 * Binds the action bar container, grid, upload button and bottom bar of UploadFailActivity, and
 * routes upload-button clicks to onBtnUploadClick. The constructor fails if any of the four views
 * is missing from source. unbind nulls the target's fields and detaches the click listener, and it
 * throws if called a second time.
 */
package com.xiaomi.oga.sync.upload.uploadfail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.OgaBaseTitlebar;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

public class UploadFailActivity_ViewBinding implements Unbinder {
  private UploadFailActivity target;

  private View btnOkView;

  @UiThread
  public UploadFailActivity_ViewBinding(final UploadFailActivity target, View source) {
    this.target = target;

    View view;
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionBarView'", OgaBaseTitlebar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", StickyGridHeadersGridView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnUploadClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so a fast
    // double tap does not submit the same items twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnUploadClick();
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadFailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.actionBarView = null;
    target.gridView = null;
    target.btnOk = null;
    target.bottomBar = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
