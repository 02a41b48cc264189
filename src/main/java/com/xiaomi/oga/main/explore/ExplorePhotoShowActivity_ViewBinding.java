/*
 * Connects ExplorePhotoShowActivity's annotated fields and handlers to views under a layout root
 * and to string resources, and removes the connections in unbind(). The constructor looks up each
 * required view by id and assigns it to the activity field. It keeps its own reference to each
 * view so its listener can be removed later. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat taps, and page selections are forwarded from
 * a ViewPager listener to onPageSelected.
 */
package com.xiaomi.oga.main.explore;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.BaseViewPager;

public class ExplorePhotoShowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ExplorePhotoShowActivity target;

  private View changePhotoView;
  private View pagerView;
  /**
   * Kept so unbind can remove exactly this listener from the pager.
   */
  private ViewPager.OnPageChangeListener pagerPageChangeListener;
  private View guideView;
  private View backView;
  private View moreView;

  @UiThread
  public ExplorePhotoShowActivity_ViewBinding(final ExplorePhotoShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type. The quoted text names the field in that
    // error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_photo_view, "field 'mChangePhotoView' and method 'onViewClicked'");
    target.mChangePhotoView = view;
    changePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pager, "field 'mPager' and method 'onPageSelected'");
    // Casts the pager to BaseViewPager for the activity field, while the listener below is
    // attached through the ViewPager type.
    target.mPager = Utils.castView(view, R.id.pager, "field 'mPager'", BaseViewPager.class);
    pagerView = view;
    pagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.image_guide, "field 'mGuideView' and method 'hideGuide'");
    target.mGuideView = view;
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideGuide();
      }
    });
    // The back and more buttons have no activity field and are kept here only so their listeners
    // can be cleared.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "method 'onMoreClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked(v);
      }
    });

    // Strings are loaded once from the layout root's context and copied into the activity's
    // fields.
    Resources res = source.getContext().getResources();
    target.candidatesFail = res.getString(R.string.explore_candidates_fail);
    target.deleteFail = res.getString(R.string.explore_delete_fail);
    target.deleteConfirm = res.getString(R.string.explore_delete_confim);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExplorePhotoShowActivity target = this.target;
    // Refuses a second unbind, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mChangePhotoView = null;
    target.mPager = null;
    target.mGuideView = null;

    // Clearing each listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    changePhotoView.setOnClickListener(null);
    changePhotoView = null;
    ((ViewPager) pagerView).removeOnPageChangeListener(pagerPageChangeListener);
    pagerPageChangeListener = null;
    pagerView = null;
    guideView.setOnClickListener(null);
    guideView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
