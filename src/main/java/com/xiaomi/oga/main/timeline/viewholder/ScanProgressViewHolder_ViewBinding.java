/*
 * Looks up the four views of a ScanProgressViewHolder by id and stores them in its fields, and
 * unbind clears them again. No click listeners are installed, so unbind only nulls fields. A
 * second unbind throws IllegalStateException.
 */
package com.xiaomi.oga.main.timeline.viewholder;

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

    // Fails if the id is absent or the view is not of the given class. For example, a plain
    // ImageView under this id would fail the RoundedImageView check.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.progressTextPrompt = Utils.findRequiredViewAsType(source, R.id.main_progress_prompt, "field 'progressTextPrompt'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.main_progress_text_show, "field 'progressText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.main_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.progressTextPrompt = null;
    target.progressText = null;
    target.progressBar = null;
  }
}
