/*
 * Robolectric check that the user experience screen shows its title and that its back button
 * finishes the activity.
 */
package com.xiaomi.oga.main.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserExperimentActivityTest {

    @Before
    public void setUp() {
        // Called before each test, ahead of any activity being built.
        ShellTestSupport.appContext();
    }

    @Test
    public void showsThePlanAndClosesOnBack() {
        // setup() takes the activity through create, start and resume, so its views exist for the
        // lookups below.
        UserExperimentActivity activity = Robolectric.buildActivity(UserExperimentActivity.class).setup().get();
        assertEquals("User Experience Program", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
