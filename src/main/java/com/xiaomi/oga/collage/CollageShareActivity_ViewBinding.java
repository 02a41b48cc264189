/*
 * Connects CollageShareActivity's annotated fields and click methods to the views under a given
 * root view. The constructor looks up each id, casts it to the field type, and installs a click
 * listener that calls the matching activity method. The five clickable views are kept so that
 * unbind can detach their listeners. unbind clears the activity's fields and listeners and works
 * once: a second call throws, because target is already null.
 */
package com.xiaomi.oga.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class CollageShareActivity_ViewBinding implements Unbinder {
  private CollageShareActivity target;

  private View backView;

  private View backToMainView;

  private View wechatTimelineView;

  private View wechatView;

  private View qqView;

  @UiThread
  public CollageShareActivity_ViewBinding(final CollageShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout. This description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tx_back, "field 'btnBack' and method 'onBackClick'");
    target.btnBack = Utils.castView(view, R.id.tx_back, "field 'btnBack'", TextView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_to_main, "field 'btnBackToMain' and method 'onBackToMainClick'");
    target.btnBackToMain = Utils.castView(view, R.id.btn_back_to_main, "field 'btnBackToMain'", TextView.class);
    backToMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToMainClick();
      }
    });
    // These two views have no click handlers, so they are assigned directly and not kept in a
    // field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.savePath = Utils.findRequiredViewAsType(source, R.id.save_path, "field 'savePath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wechat_timeline, "field 'btnShareWechatTimeline' and method 'onShareToWechatTimelineClick'");
    target.btnShareWechatTimeline = Utils.castView(view, R.id.wechat_timeline, "field 'btnShareWechatTimeline'", TextView.class);
    wechatTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareToWechatTimelineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "field 'btnShareWechat' and method 'onShareToWechatClick'");
    target.btnShareWechat = Utils.castView(view, R.id.wechat, "field 'btnShareWechat'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareToWechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'btnShareQQ' and method 'onShareToQQClick'");
    target.btnShareQQ = Utils.castView(view, R.id.qq, "field 'btnShareQQ'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareToQQClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollageShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later unbind call fails the check above.
    this.target = null;

    target.btnBack = null;
    target.btnBackToMain = null;
    target.image = null;
    target.savePath = null;
    target.btnShareWechatTimeline = null;
    target.btnShareWechat = null;
    target.btnShareQQ = null;

    // Listeners are removed before the view references are dropped, so the views no longer reach
    // the activity through the anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    backToMainView.setOnClickListener(null);
    backToMainView = null;
    wechatTimelineView.setOnClickListener(null);
    wechatTimelineView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
