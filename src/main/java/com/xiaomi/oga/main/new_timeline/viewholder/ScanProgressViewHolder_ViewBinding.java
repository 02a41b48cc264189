/*
 * Connects ScanProgressViewHolder's image, its two progress texts and its progress bar to views
 * inside a given root, and releases them later. The constructor looks up each view by id and casts
 * it to the field's type. unbind nulls the same four fields and must run at most once per binding.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.RoundedImageView;

public class ScanProgressViewHolder_ViewBinding implements Unbinder {
  private ScanProgressViewHolder target;

  @UiThread
  public ScanProgressViewHolder_ViewBinding(ScanProgressViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here with an exception whose message names the
    // field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.progressTextPrompt = Utils.findRequiredViewAsType(source, R.id.main_progress_prompt, "field 'progressTextPrompt'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.main_progress_text_show, "field 'progressText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanProgressViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.progressTextPrompt = null;
    target.progressText = null;
    target.progressBar = null;
  }
}
