/*
 * Binds the choose dialog's layout views to a BabyChooseDisplayer's fields and routes clicks on
 * the left and right buttons to its onOK and onCancel methods through debouncing listeners. The
 * constructor must get a view holding every listed id. The two button views are kept so unbind can
 * detach their listeners. unbind clears every bound field and works once only.
 */
package com.xiaomi.oga.guide.helper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.sync.upload.uploadphoto.widget.SquareImageView;

public class ClusterChooseDialogHelper$BabyChooseDisplayer_ViewBinding implements Unbinder {
  private ClusterChooseDialogHelper.BabyChooseDisplayer target;

  private View leftButtonView;

  private View rightButtonView;

  @UiThread
  public ClusterChooseDialogHelper$BabyChooseDisplayer_ViewBinding(
      final ClusterChooseDialogHelper.BabyChooseDisplayer target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if btn_left is missing; the text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'onOK' and method 'onOK'");
    target.onOK = view;
    leftButtonView = view;
    // DebouncingOnClickListener drops extra clicks that follow closely, so a quick double tap
    // reports one answer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOK(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'onCancel' and method 'onCancel'");
    target.onCancel = view;
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel(v);
      }
    });
    // Each typed lookup also checks the view's class, so a layout that swaps one of these views
    // for another type fails here rather than later.
    target.leftTxtView = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'leftTxtView'", TextView.class);
    target.rightTxtView = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'rightTxtView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SquareImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.titles, "field 'title'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClusterChooseDialogHelper.BabyChooseDisplayer target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onOK = null;
    target.onCancel = null;
    target.leftTxtView = null;
    target.rightTxtView = null;
    target.imageView = null;
    target.title = null;
    target.iconImageView = null;

    // Listeners are removed from the kept button views because the target's fields were already
    // cleared above.
    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
