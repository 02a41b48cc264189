/*
 * Binds the cover card's views into `CoverViewHolder` and wires seven of them to its click
 * handlers, ButterKnife style. Each view is found by a required id, cast, and stored in the
 * holder. Clickable views are also stored here so `unbind` can remove their debouncing listeners.
 * The cover image and the birthday text both route to `onBackgroundOrBirthdayClick`. `unbind` may
 * run only once.
 */
package com.xiaomi.oga.main.new_timeline.viewholder;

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
    private CoverViewHolder target;
    private View addBirthdayView;
    /**
     * Stored separately from `coverImageClickView` even though both views lead to the same
     * handler, because each view has its own listener to remove.
     */
    private View birthdayTextClickView;
    private View familyMemberView;
    private View growthRecordView;
    private View inviteFamilyView;
    private View coverImageClickView;
    private View vaccineView;

    @UiThread
    public CoverViewHolder_ViewBinding(final CoverViewHolder target, View source) {
        this.target = target;
        View view;
        // Lookup and cast are split so the raw view can serve as both the holder's field and the
        // listener host. A missing id fails with the quoted description.
        view = Utils.findRequiredView(source, R.id.timeline_cover, "field 'coverImageView' and method 'onBackgroundOrBirthdayClick'");
        target.coverImageView = Utils.castView(view, R.id.timeline_cover, "field 'coverImageView'", ImageView.class);
        coverImageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so the handler can take its context from it.
                target.onBackgroundOrBirthdayClick(v);
            }
        });
        // The decoration, avatar and banner views get no listener, so they only appear in the
        // field-clearing part of `unbind`.
        target.decoration = Utils.findRequiredViewAsType(source, R.id.profile_decoration, "field 'decoration'", ImageView.class);
        target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.add_birthday, "field 'addBirthday' and method 'onAddBirthdayClick'");
        target.addBirthday = Utils.castView(view, R.id.add_birthday, "field 'addBirthday'", Button.class);
        addBirthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddBirthdayClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.family_member, "field 'familyMember' and method 'onFamilyMemberClick'");
        target.familyMember = Utils.castView(view, R.id.family_member, "field 'familyMember'", TextView.class);
        familyMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFamilyMemberClick(v);
            }
        });
        // This is the second route into `onBackgroundOrBirthdayClick`: tapping the shown birthday
        // opens the same info screen as tapping the cover.
        view = Utils.findRequiredView(source, R.id.birthday_text_view, "field 'birthdayTextView' and method 'onBackgroundOrBirthdayClick'");
        target.birthdayTextView = Utils.castView(view, R.id.birthday_text_view, "field 'birthdayTextView'", TextView.class);
        birthdayTextClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackgroundOrBirthdayClick(v);
            }
        });
        target.coverBanner = Utils.findRequiredViewAsType(source, R.id.cover_banner, "field 'coverBanner'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.growth_record, "field 'growthRecord' and method 'onGrowthRecordClick'");
        target.growthRecord = Utils.castView(view, R.id.growth_record, "field 'growthRecord'", TextView.class);
        growthRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The growth, vaccine and invite handlers take no view; the holder finds a context
                // on its own.
                target.onGrowthRecordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vaccine, "field 'vaccine' and method 'onVaccineClick'");
        target.vaccine = Utils.castView(view, R.id.vaccine, "field 'vaccine'", TextView.class);
        vaccineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVaccineClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_family, "field 'inviteFamily' and method 'onInviteFamilyClick'");
        target.inviteFamily = Utils.castView(view, R.id.invite_family, "field 'inviteFamily'", TextView.class);
        inviteFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteFamilyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CoverViewHolder target = this.target;
        // A null target means the bindings were already cleared, so a repeated `unbind` throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that a second call is caught by the guard.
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
        // Each listener is removed before its view reference is dropped, because the listeners
        // capture the holder.
        this.coverImageClickView.setOnClickListener(null);
        this.coverImageClickView = null;
        this.addBirthdayView.setOnClickListener(null);
        this.addBirthdayView = null;
        this.familyMemberView.setOnClickListener(null);
        this.familyMemberView = null;
        this.birthdayTextClickView.setOnClickListener(null);
        this.birthdayTextClickView = null;
        this.growthRecordView.setOnClickListener(null);
        this.growthRecordView = null;
        this.vaccineView.setOnClickListener(null);
        this.vaccineView = null;
        this.inviteFamilyView.setOnClickListener(null);
        this.inviteFamilyView = null;
    }
}
