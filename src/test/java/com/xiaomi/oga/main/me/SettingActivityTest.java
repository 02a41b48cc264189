/*
 * A single Robolectric test checks two things: clicking the data-traffic switch flips the
 * preference read through AppPrefs, and clicking the about row starts AboutActivity.
 */
package com.xiaomi.oga.main.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import com.xiaomi.oga.R;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings: the mobile-data switch is stored; "about" opens the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test public void switchAndAbout() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The preference is read before the click rather than assumed, so the test holds whatever
        // default AppPrefs returns.
        boolean before = AppPrefs.isSyncUseDataTraffic(activity);
        ((CompoundButton) activity.findViewById(R.id.data_traffic_switch)).performClick();
        assertEquals(!before, AppPrefs.isSyncUseDataTraffic(activity));
        activity.findViewById(R.id.about_container).performClick();
        // getNextStartedActivity returns the intent the shadow recorded, and only its class name
        // is compared.
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
