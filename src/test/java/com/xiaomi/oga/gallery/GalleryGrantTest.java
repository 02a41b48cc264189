package com.xiaomi.oga.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Allowing access on the first page grants the gallery on the server and shows the done page. */
@RunWith(RobolectricTestRunner.class)
public class GalleryGrantTest extends BackendTest {
    @Test
    public void allowGrantsTheGalleryAndShowsTheDonePage() throws Exception {
        signIn("2001");
        GalleryAuthActivity activity = Robolectric.buildActivity(GalleryAuthActivity.class).setup().get();
        assertEquals(0, activity.mPager.getCurrentItem());
        TextView allow = (TextView) activity.mPager.getChildAt(0).findViewById(R.id.auth_action);
        allow.performClick();
        assertTrue(await(() -> activity.mPager.getCurrentItem() == 2));
        assertTrue(AppPrefs.isGalleryGranted(activity));
        assertTrue(await(() -> backend.state("users").toString().contains("\"granted\":true")));
    }
}
