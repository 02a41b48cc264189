/*
 * Connects FeedbackActivity.FeedBackDescription to the description page. The question and contact
 * fields are looked up as EditText, and the submit button is cast to Button and given a debounced
 * click listener that calls onBtnSubmitClick. Missing or mistyped views make the constructor
 * throw. unbind() clears the three fields and the submit listener, and throws on a second call.
 */
package com.xiaomi.oga.main.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class FeedbackActivity$FeedBackDescription_ViewBinding implements Unbinder {
  private FeedbackActivity.FeedBackDescription target;

  private View viewBtnSubmit;

  @UiThread
  public FeedbackActivity$FeedBackDescription_ViewBinding(final FeedbackActivity.FeedBackDescription target,
      View source) {
    this.target = target;

    View view;
    target.desc = Utils.findRequiredViewAsType(source, R.id.question_desc, "field 'desc'", EditText.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submit' and method 'onBtnSubmitClick'");
    target.submit = Utils.castView(view, R.id.btn_submit, "field 'submit'", Button.class);
    viewBtnSubmit = view;
    // This listener holds the target, so the description holder stays reachable from the submit
    // button even when the returned Unbinder is dropped, as FeedbackActivity does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity.FeedBackDescription target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.desc = null;
    target.contact = null;
    target.submit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
