/*
 * Connects NewPhotoActivity's annotated fields and click handlers to the views of a given layout,
 * and undoes that in unbind. The constructor looks up each id in source, casts the view to the
 * field's type and stores it on the target. Four of those views also get a click listener that
 * forwards to the matching activity method. The clicked views are kept in fields of their own, so
 * unbind can detach their listeners after clearing the target's fields.
 */
package com.xiaomi.oga.main.newphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.stickyheaders.StickyGridHeadersGridView;

public class NewPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null here marks the bindings as already released.
   */
  private NewPhotoActivity target;

  private View btnBackView;

  private View btnActionbarRightView;

  private View btnOkView;

  private View btnSelectAllView;

  @UiThread
  public NewPhotoActivity_ViewBinding(final NewPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is missing from the layout or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBtnBackClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // Uses ButterKnife's debouncing listener, so rapid repeated taps are filtered out before they
    // reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_cancel, "field 'btnActionbarRight' and method 'onActionBarRightButtonClick'");
    target.btnActionbarRight = Utils.castView(view, R.id.tx_cancel, "field 'btnActionbarRight'", TextView.class);
    btnActionbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBarRightButtonClick();
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'gridView'", StickyGridHeadersGridView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onBtnOkClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnOkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'btnSelectAll' and method 'onSelectAllClick'");
    target.btnSelectAll = Utils.castView(view, R.id.select_all, "field 'btnSelectAll'", TextView.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAllClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewPhotoActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.btnBack = null;
    target.btnActionbarRight = null;
    target.gridView = null;
    target.bottomBar = null;
    target.btnOk = null;
    target.btnSelectAll = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnActionbarRightView.setOnClickListener(null);
    btnActionbarRightView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
  }
}
