/*
 * Attaches twelve views from a notification row's layout to the fields of its view holder, and
 * detaches them again. The constructor looks up each view by id in the given root and assigns it
 * to the matching holder field. unbind clears those same fields and then drops the holder
 * reference. unbind must follow construction, and it works only once.
 */
package com.xiaomi.oga.main.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.oga.R;
import com.xiaomi.oga.widget.SparkleBorderView;

public class MainTimelineNotificationItem$MainNotificationViewHolder_ViewBinding<T extends MainTimelineNotificationItem.MainNotificationViewHolder>
        implements Unbinder {
    /**
     * Holder whose fields are filled in. It is non-null from construction until unbind, and null
     * afterwards, which is how unbind detects a second call.
     */
    protected T target;

    @UiThread
    public MainTimelineNotificationItem$MainNotificationViewHolder_ViewBinding(T target, View view) {
        this.target = target;
        // The quoted text names the field in the error raised when the id is missing from the
        // layout or the view has a different type, so a layout change fails here at bind time.
        target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.main_progress_bar, "field 'mProgressBar'",
                ProgressBar.class);
        target.mProgressTextView = Utils.findRequiredViewAsType(view, R.id.main_progress_text_show,
                "field 'mProgressTextView'", TextView.class);
        target.mNonProgressTextViewPrompt = Utils.findRequiredViewAsType(view, R.id.non_progress_text_prompt,
                "field 'mNonProgressTextViewPrompt'", TextView.class);
        target.mProgressTextViewPrompt = Utils.findRequiredViewAsType(view, R.id.main_progress_prompt,
                "field 'mProgressTextViewPrompt'", TextView.class);
        target.mProgressContainer = Utils.findRequiredViewAsType(view, R.id.container_progress, "field 'mProgressContainer'",
                LinearLayout.class);
        target.mImage1 = Utils.findRequiredViewAsType(view, R.id.image1, "field 'mImage1'", ImageView.class);
        target.mImage2 = Utils.findRequiredViewAsType(view, R.id.image2, "field 'mImage2'", ImageView.class);
        target.mImage3 = Utils.findRequiredViewAsType(view, R.id.image3, "field 'mImage3'", ImageView.class);
        target.mNoticeIcon = Utils.findRequiredViewAsType(view, R.id.notice_icon, "field 'mNoticeIcon'", ImageView.class);
        target.mNewMemberImage = Utils.findRequiredViewAsType(view, R.id.static_image, "field 'mNewMemberImage'",
                ImageView.class);
        target.contentPad = Utils.findRequiredViewAsType(view, R.id.content_pad, "field 'contentPad'", RelativeLayout.class);
        // The holder's constructor calls setBorderSize and setBorderColor on animBg right after
        // binding, so this lookup must succeed before those calls.
        target.animBg = Utils.findRequiredViewAsType(view, R.id.anim_bg, "field 'animBg'", SparkleBorderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the reference into a local first so the null check and the clearing below act on
        // the same object.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Setting every bound field to null releases the views; any later access through the
        // holder sees null rather than a stale view.
        target.mProgressBar = null;
        target.mProgressTextView = null;
        target.mNonProgressTextViewPrompt = null;
        target.mProgressTextViewPrompt = null;
        target.mProgressContainer = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.mNoticeIcon = null;
        target.mNewMemberImage = null;
        target.contentPad = null;
        target.animBg = null;

        // The holder reference is cleared last, so a repeated unbind hits the
        // IllegalStateException above.
        this.target = null;
    }
}
