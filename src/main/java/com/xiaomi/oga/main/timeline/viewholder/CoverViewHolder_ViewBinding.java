/*
 * Wires a CoverViewHolder to the views inside its item layout and later removes that wiring. The
 * constructor finds each required view by resource id in the source view, casts it into the
 * holder's field, and gives clickable views a debouncing listener that forwards to the holder's
 * handler. It also keeps its own reference to each clickable view so that unbind can detach the
 * listeners. The first call to unbind clears every holder field and listener. A second call throws
 * IllegalStateException because the target is already null.
 */
package com.xiaomi.oga.main.timeline.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;

public class CoverViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CoverViewHolder target;

  /**
   * Kept only so unbind can remove the click listener. The matching holder field is cleared
   * separately.
   */
  private View coverClickView;

  private View addBirthdayClickView;

  private View familyMemberClickView;

  private View birthdayTextClickView;

  private View growthRecordClickView;

  private View vaccineClickView;

  private View inviteFamilyClickView;

  private View expressionClickView;

  @UiThread
  public CoverViewHolder_ViewBinding(final CoverViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method when the id is missing
    // from the layout, so a layout without timeline_cover fails at bind time rather than on the
    // first click.
    view = Utils.findRequiredView(source, R.id.timeline_cover, "field 'coverImageView' and method 'onBackgroundOrBirthdayClick'");
    target.coverImageView = Utils.castView(view, R.id.timeline_cover, "field 'coverImageView'", ImageView.class);
    coverClickView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap runs the handler
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundOrBirthdayClick(p0);
      }
    });
    // decoration and profile are only looked up and type-checked. They get no click listener.
    target.decoration = Utils.findRequiredViewAsType(source, R.id.profile_decoration, "field 'decoration'", ImageView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_birthday, "field 'addBirthday' and method 'onAddBirthdayClick'");
    target.addBirthday = Utils.castView(view, R.id.add_birthday, "field 'addBirthday'", Button.class);
    addBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddBirthdayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_member, "field 'familyMember' and method 'onFamilyMemberClick'");
    target.familyMember = Utils.castView(view, R.id.family_member, "field 'familyMember'", TextView.class);
    familyMemberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFamilyMemberClick(p0);
      }
    });
    // Tapping the birthday text calls the same handler as the cover image, so the two views share
    // one click action.
    view = Utils.findRequiredView(source, R.id.birthday_text_view, "field 'birthdayTextView' and method 'onBackgroundOrBirthdayClick'");
    target.birthdayTextView = Utils.castView(view, R.id.birthday_text_view, "field 'birthdayTextView'", TextView.class);
    birthdayTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundOrBirthdayClick(p0);
      }
    });
    target.coverBanner = Utils.findRequiredViewAsType(source, R.id.cover_banner, "field 'coverBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.growth_record, "field 'growthRecord' and method 'onGrowthRecordClick'");
    target.growthRecord = Utils.castView(view, R.id.growth_record, "field 'growthRecord'", TextView.class);
    growthRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the cover, birthday and family-member handlers, this one takes no View argument,
        // so the clicked view is discarded.
        target.onGrowthRecordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vaccine, "field 'vaccine' and method 'onVaccineClick'");
    target.vaccine = Utils.castView(view, R.id.vaccine, "field 'vaccine'", TextView.class);
    vaccineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVaccineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_family, "field 'inviteFamily' and method 'onInviteFamilyClick'");
    target.inviteFamily = Utils.castView(view, R.id.invite_family, "field 'inviteFamily'", TextView.class);
    inviteFamilyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFamilyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.expression, "field 'expression' and method 'onExpression'");
    target.expression = Utils.castView(view, R.id.expression, "field 'expression'", TextView.class);
    expressionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpression();
      }
    });
    // Bound as a plain View without a cast, so a view of any type with this id is accepted.
    target.notifyRedpoint = Utils.findRequiredView(source, R.id.notify_redpoint, "field 'notifyRedpoint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CoverViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding counts as used even if a later step
    // throws.
    this.target = null;

    target.coverImageView = null;
    target.decoration = null;
    target.profile = null;
    target.addBirthday = null;
    target.familyMember = null;
    target.birthdayTextView = null;
    target.coverBanner = null;
    target.growthRecord = null;
    target.vaccine = null;
    target.inviteFamily = null;
    target.expression = null;
    target.notifyRedpoint = null;

    // Listeners are removed through the saved views rather than through the holder fields, which
    // were nulled just above.
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    addBirthdayClickView.setOnClickListener(null);
    addBirthdayClickView = null;
    familyMemberClickView.setOnClickListener(null);
    familyMemberClickView = null;
    birthdayTextClickView.setOnClickListener(null);
    birthdayTextClickView = null;
    growthRecordClickView.setOnClickListener(null);
    growthRecordClickView = null;
    vaccineClickView.setOnClickListener(null);
    vaccineClickView = null;
    inviteFamilyClickView.setOnClickListener(null);
    inviteFamilyClickView = null;
    expressionClickView.setOnClickListener(null);
    expressionClickView = null;
  }
}
