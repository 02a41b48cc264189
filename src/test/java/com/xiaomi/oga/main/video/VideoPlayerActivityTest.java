/*
 * Robolectric tests that build VideoPlayerActivity through its full setup lifecycle and check only
 * whether it finishes itself, once with a bare intent and once with a "video_path" extra set.
 */
package com.xiaomi.oga.main.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Video player: plays "video_path"; without a playable path the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Test public void noPathClosesTheScreen() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)).setup().get();
        // With no extras at all on the intent, the activity is expected to have called finish by
        // the end of setup.
        assertTrue(activity.isFinishing());
    }

    @Test public void aPathStartsPlayback() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_path", "/sdcard/DCIM/clip.mp4");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Only the finishing flag is asserted; playback itself is not observed.
        assertFalse(activity.isFinishing());
    }
}
