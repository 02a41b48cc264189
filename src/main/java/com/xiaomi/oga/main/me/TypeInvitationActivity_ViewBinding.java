/*
 * Wires TypeInvitationActivity's fields and click handlers to views in a given root view. The
 * constructor assigns the two views and routes btn_ok to submit and btn_back to back. unbind
 * undoes all of this and may be called only once.
 */
package com.xiaomi.oga.main.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class TypeInvitationActivity_ViewBinding implements Unbinder {
  private TypeInvitationActivity target;

  private View submitView;

  private View backView;

  @UiThread
  public TypeInvitationActivity_ViewBinding(final TypeInvitationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in the message, if the
    // id is missing or has the wrong type.
    target.mEditInvitationCode = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mEditInvitationCode'", EditText.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener drops clicks that repeat quickly, so one double tap does not run
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeInvitationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditInvitationCode = null;
    target.titleView = null;

    // Clearing the listeners drops their references to target along with the stored views.
    submitView.setOnClickListener(null);
    submitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
