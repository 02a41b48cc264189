/*
 * Looks up each view of a timeline row by id in the given source view, stores it in the matching
 * field of TimelineViewBindingDelegate, and wires the like and comment buttons to the delegate's
 * click methods. The constructor does all of the binding at once and is marked for the UI thread.
 * unbind undoes it: it first removes both click listeners and then nulls every bound field. It can
 * be called only once per binding, because a second call finds the target already cleared and
 * throws.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.main.timeline.layout.NineGridLayout;

/** ButterKnife's binding of TimelineViewBindingDelegate's @BindView fields and @OnClick methods. */
public class TimelineViewBindingDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the delegate from construction until unbind; null here means the bindings have been
   * cleared.
   */
  private TimelineViewBindingDelegate target;

  @UiThread
  public TimelineViewBindingDelegate_ViewBinding(final TimelineViewBindingDelegate target, View source) {
    this.target = target;
    // Each lookup is required: if the layout lacks the id or the view has another type, the
    // constructor throws, and the quoted text names the field in the error.
    target.description = Utils.findRequiredViewAsType(source, R.id.album_description, "field 'description'", TextView.class);
    target.interactContainer = Utils.findRequiredViewAsType(source, R.id.interact_container, "field 'interactContainer'", ViewGroup.class);
    target.takenTime = Utils.findRequiredViewAsType(source, R.id.taken_time, "field 'takenTime'", TextView.class);
    target.passedTime = Utils.findRequiredViewAsType(source, R.id.passed_time, "field 'passedTime'", TextView.class);
    target.timelineIcon = Utils.findRequiredViewAsType(source, R.id.timeline_icon, "field 'timelineIcon'", ImageView.class);
    target.btnAddBirthday = Utils.findRequiredViewAsType(source, R.id.btn_add_bday, "field 'btnAddBirthday'", TextView.class);
    target.specialPassedTime = Utils.findRequiredViewAsType(source, R.id.special_passed_time, "field 'specialPassedTime'", TextView.class);
    // The divider is only shown or hidden, so it is kept as a plain View with no type check.
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    // The description also names the click method because this same view gets the click listener
    // set below.
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike' and method 'onBtnLikeClick'", CheckBox.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment' and method 'onBtnCommentClick'", ImageButton.class);
    target.likeRecord = Utils.findRequiredViewAsType(source, R.id.like_record, "field 'likeRecord'", TextView.class);
    target.lastUpdate = Utils.findRequiredViewAsType(source, R.id.txt_lastupdate, "field 'lastUpdate'", TextView.class);
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'commentContainer'", ViewGroup.class);
    target.likeAnimObj = Utils.findRequiredViewAsType(source, R.id.like_anim, "field 'likeAnimObj'", ImageView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.n_images, "field 'imageContainer'", NineGridLayout.class);
    // Listeners are set only after every field is assigned, so a click handler can already use any
    // bound view. The debouncing listener ignores a second click that comes before the first has
    // been handled, so a quick double tap calls the handler once.
    target.btnLike.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLikeClick(v);
      }
    });
    target.btnComment.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCommentClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the fields can still be cleared after this.target is
    // nulled.
    TimelineViewBindingDelegate target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;
    // The listeners are removed while the button fields are still set, because they can only be
    // reached through those fields; removing them drops the anonymous listeners that hold the
    // target.
    target.btnLike.setOnClickListener(null);
    target.btnComment.setOnClickListener(null);
    target.description = null;
    target.interactContainer = null;
    target.takenTime = null;
    target.passedTime = null;
    target.timelineIcon = null;
    target.btnAddBirthday = null;
    target.specialPassedTime = null;
    target.bottomDivider = null;
    target.btnLike = null;
    target.btnComment = null;
    target.likeRecord = null;
    target.lastUpdate = null;
    target.commentContainer = null;
    target.likeAnimObj = null;
    target.imageContainer = null;
  }
}
