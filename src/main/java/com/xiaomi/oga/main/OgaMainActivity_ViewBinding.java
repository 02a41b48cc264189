/*
 * Connects OgaMainActivity's annotated fields and tab handlers to views found under the given
 * root, and undoes that on unbind. The constructor looks up each required view and casts it to its
 * field's type. For the three tabs, it also installs debouncing listeners that call
 * onTimelineClick, onMessageClick and onMeClick. Those tab views are kept in fields so that unbind
 * can remove their listeners after clearing the target's fields.
 */
package com.xiaomi.oga.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.BaseViewPager;
import com.xiaomi.oga.widget.RadioButtonWithDot;

public class OgaMainActivity_ViewBinding implements Unbinder {
  private OgaMainActivity target;

  private View timelineView;

  private View messageView;

  private View meView;

  @UiThread
  public OgaMainActivity_ViewBinding(final OgaMainActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw when the id is missing or the view has the wrong type, and the
    // quoted text names the field in the error message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", BaseViewPager.class);
    view = Utils.findRequiredView(source, R.id.timeline, "field 'timeline' and method 'onTimelineClick'");
    target.timeline = Utils.castView(view, R.id.timeline, "field 'timeline'", RadioButton.class);
    timelineView = view;
    // The debouncing listener drops a click that comes right after another one, so a quick double
    // tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimelineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onMessageClick'");
    target.message = Utils.castView(view, R.id.message, "field 'message'", RadioButtonWithDot.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.me, "field 'me' and method 'onMeClick'");
    target.me = Utils.castView(view, R.id.me, "field 'me'", RadioButton.class);
    meView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMeClick();
      }
    });
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigate, "field 'navigation'", RadioGroup.class);
    target.inviteFamilyGuideStub = Utils.findRequiredViewAsType(source, R.id.stub_invite_family_guide, "field 'inviteFamilyGuideStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OgaMainActivity target = this.target;
    // A second unbind throws, because target is cleared here on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.timeline = null;
    target.message = null;
    target.me = null;
    target.navigation = null;
    target.inviteFamilyGuideStub = null;

    // The listeners are removed as well, because their anonymous classes still hold the target
    // activity.
    timelineView.setOnClickListener(null);
    timelineView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
