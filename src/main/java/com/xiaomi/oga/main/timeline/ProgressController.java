/*
 * Drives the upload status strip of the timeline: an animated progress row while media uploads,
 * and a failure count text afterwards. A bound ProgressViewHolder must be set through
 * setViewHolder before showProgress, showUploadFail or the click handler run, since each of them
 * asserts one; hide simply returns without one. The UploadState field remembers what is showing,
 * so the progress row is rebuilt only on the first progress call. A tap on the failure text opens
 * UploadFailActivity only while in the failure state.
 */
package com.xiaomi.oga.main.timeline;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.upload.task.UploadProgressMessage;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailActivity;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StringUtils;

public class ProgressController {
    /**
     * Starts as an empty holder whose container is null, so hasViewHolder is false until a bound
     * holder is set.
     */
    private ProgressViewHolder viewHolder = new ProgressViewHolder();
    /**
     * Null until the first progress, failure or hide call.
     */
    private UploadState state;
    /**
     * Fixed when progress first appears, so later progress messages cannot switch the label
     * between photos and videos until the state changes.
     */
    private boolean isVideo;

    ProgressController() {
    }

    void setViewHolder(ProgressViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * A holder counts as bound once its container view is set; the other views are not checked.
     */
    private boolean hasViewHolder() {
        return viewHolder != null && viewHolder.isBound();
    }

    public void onUploadProgress(UploadProgressMessage message) {
        // Only the video upload sets a day time on its progress message.
        showProgress(message.percent, message.dayTime != -1);
    }

    private void showProgress(double percent, boolean isVideo) {
        AssertUtils.assertTrue(hasViewHolder(), "progress view holder invalid");
        Logger.verbose(this, "set progress %s, state %s", percent, state);
        // Background, animation and visibility are set only on entering the progress state;
        // repeated updates change only the text.
        if (state != UploadState.UPLOAD_PROGRESS) {
            state = UploadState.UPLOAD_PROGRESS;
            viewHolder.container.setBackground(ResourceUtils.getDrawable(R.drawable.main_cover_invite_family_bg));
            AnimationDrawable animation = (AnimationDrawable) ResourceUtils.getDrawable(R.drawable.upload_progress_anim);
            viewHolder.icon.setImageDrawable(animation);
            animation.start();
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.failText.setVisibility(View.GONE);
            this.isVideo = isVideo;
        }
        // percent is scaled to a whole number and truncated, so 0.427 becomes 42. That number is
        // formatted with a sign flag and followed by a percent sign before going into the photo or
        // video string.
        String progressString = StringUtils.format("%+2d", (int) (percent * 100));
        progressString += "%";
        int photoHintResId = this.isVideo ? R.string.add_videos_x : R.string.add_photos_x;
        String text = ResourceUtils.getFormattedString(photoHintResId, progressString);
        viewHolder.progressText.setText(text);
    }

    void hide() {
        if (!hasViewHolder()) {
            return;
        }
        viewHolder.container.setVisibility(View.GONE);
        viewHolder.failText.setVisibility(View.GONE);
        state = UploadState.HIDE;
    }

    /**
     * Hides the progress row and shows the failure count in its place; for example, a failSize of
     * 3 is formatted into the upload_fail_size string.
     */
    void showUploadFail(int failSize) {
        AssertUtils.assertTrue(hasViewHolder(), "progress view holder invalid when showUploadFailState");
        Logger.verbose(this, "show upload fail state %s, state %s, ref %s", failSize, state, this);
        viewHolder.container.setVisibility(View.GONE);
        String failCount = StringUtils.format(ResourceUtils.getString(R.string.upload_fail_size), failSize);

        viewHolder.failText.setText(failCount);
        viewHolder.failText.setVisibility(View.VISIBLE);
        state = UploadState.UPLOAD_FAIL;
    }

    @OnClick(R.id.upload_fail)
    void onProgressLayoutClick() {
        AssertUtils.assertTrue(hasViewHolder(), "progress view holder invalid when onProgressLayoutClick");
        Logger.verbose(this, "on progress layout click : %s", state);
        // Taps in any other state are ignored. The state is left as UPLOAD_FAIL after the text is
        // hidden.
        if (state == UploadState.UPLOAD_FAIL) {
            Context context = viewHolder.failText.getContext();
            Intent intent = new Intent(context, UploadFailActivity.class);
            // hide the fail hint before opening the fail list
            viewHolder.failText.setVisibility(View.GONE);
            CommonUtils.startActivity(context, intent);
        }
    }

    public static class ProgressViewHolder {
        View container;
        ImageView icon;
        TextView progressText;
        TextView failText;

        public boolean isBound() {
            return container != null;
        }
    }

    private enum UploadState {
        UPLOAD_PROGRESS, UPLOAD_FAIL, HIDE
    }
}
