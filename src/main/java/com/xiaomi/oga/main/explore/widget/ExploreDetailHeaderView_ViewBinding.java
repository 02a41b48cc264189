/*
 * Connects ExploreDetailHeaderView to its layout. Title and description are looked up by id and
 * type; the music view is found, cast to ToggleImageButton and given a checked-change listener
 * that forwards the new state to onCheckChanged. Each lookup throws if the id is missing or the
 * view has another type. unbind() clears the three fields and removes the listener, and throws if
 * called twice.
 */
package com.xiaomi.oga.main.explore.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class ExploreDetailHeaderView_ViewBinding implements Unbinder {
  private ExploreDetailHeaderView target;

  private View viewMusic;

  @UiThread
  public ExploreDetailHeaderView_ViewBinding(ExploreDetailHeaderView target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music, "field 'mMusicView' and method 'onCheckChanged'");
    target.mMusicView = Utils.castView(view, R.id.music, "field 'mMusicView'", ToggleImageButton.class);
    viewMusic = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckChanged(isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreDetailHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDescriptionView = null;
    target.mMusicView = null;

    ((CompoundButton) viewMusic).setOnCheckedChangeListener(null);
    viewMusic = null;
  }
}
