/*
 * Connects a CollageActivity to the views of its layout and wires five click handlers, then undoes
 * both on unbind. The constructor finds each view by id in the source view, casts it to its
 * field's type and stores it on the target. Butter Knife's Utils fails with an exception naming
 * the quoted field when a view is missing or has the wrong type. The five clickable views are also
 * kept here so unbind can detach their listeners. Unbind may run only once; a second call throws.
 */
package com.xiaomi.oga.collage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.collage.widget.PosterLayout;
import com.xiaomi.oga.collage.widget.SimpleRecyclerView;

public class CollageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private CollageActivity target;

  /**
   * This field and the four like it hold the views that got listeners, so unbind can still reach
   * them after the target's fields are nulled.
   */
  private View viewTitlePoster;

  private View viewTitleLayout;

  private View viewMarginControlLayout;

  private View viewSave;

  private View viewBack;

  @UiThread
  public CollageActivity_ViewBinding(final CollageActivity target, View source) {
    this.target = target;

    View view;
    target.mPosterLayout = Utils.findRequiredViewAsType(source, R.id.poster_layout, "field 'mPosterLayout'", PosterLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.collage_layout_list, "field 'mRecyclerView'", SimpleRecyclerView.class);
    // The raw View is fetched first and cast separately because the same view serves as a typed
    // field and as the click source kept in viewTitlePoster.
    view = Utils.findRequiredView(source, R.id.collage_title_poster, "field 'mPosterTitle' and method 'onCollageTitlePoster'");
    target.mPosterTitle = Utils.castView(view, R.id.collage_title_poster, "field 'mPosterTitle'", RadioButton.class);
    viewTitlePoster = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollageTitlePoster();
      }
    });
    view = Utils.findRequiredView(source, R.id.collage_title_layout, "field 'mLayoutTitle' and method 'onCollageTitle'");
    target.mLayoutTitle = Utils.castView(view, R.id.collage_title_layout, "field 'mLayoutTitle'", RadioButton.class);
    viewTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollageTitle();
      }
    });
    // No listener is set on this icon; its clicks reach onCollageMarginControl through the
    // enclosing layout found next.
    target.mMarginControl = Utils.findRequiredViewAsType(source, R.id.collage_margin_control, "field 'mMarginControl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collage_margin_control_layout, "field 'mMarginControlLayout' and method 'onCollageMarginControl'");
    target.mMarginControlLayout = Utils.castView(view, R.id.collage_margin_control_layout, "field 'mMarginControlLayout'", LinearLayout.class);
    viewMarginControlLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollageMarginControl();
      }
    });
    // There is no cast here because the field is a plain View.
    target.mMarginDividingView = Utils.findRequiredView(source, R.id.collage_margin_control_dividing, "field 'mMarginDividingView'");
    view = Utils.findRequiredView(source, R.id.collage_save, "field 'mSave' and method 'onCollageSave'");
    target.mSave = Utils.castView(view, R.id.collage_save, "field 'mSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollageSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.collage_back, "field 'mCancel' and method 'onCollageBack'");
    target.mCancel = Utils.castView(view, R.id.collage_back, "field 'mCancel'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollageBack();
      }
    });
    target.mDividingLineTitle = Utils.findRequiredView(source, R.id.collage_title_parent_dividing, "field 'mDividingLineTitle'");
    target.mDividingLineList = Utils.findRequiredView(source, R.id.collage_menu_dividing, "field 'mDividingLineList'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // unbind hits the null check and throws.
    CollageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterLayout = null;
    target.mRecyclerView = null;
    target.mPosterTitle = null;
    target.mLayoutTitle = null;
    target.mMarginControl = null;
    target.mMarginControlLayout = null;
    target.mMarginDividingView = null;
    target.mSave = null;
    target.mCancel = null;
    target.mDividingLineTitle = null;
    target.mDividingLineList = null;

    // The anonymous listeners capture the target, so clearing them stops these views from keeping
    // the activity reachable.
    viewTitlePoster.setOnClickListener(null);
    viewTitlePoster = null;
    viewTitleLayout.setOnClickListener(null);
    viewTitleLayout = null;
    viewMarginControlLayout.setOnClickListener(null);
    viewMarginControlLayout = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
