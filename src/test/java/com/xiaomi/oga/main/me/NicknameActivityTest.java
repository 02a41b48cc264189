/*
 * Robolectric tests drive NicknameActivity through its own layout. `open` starts it with an old
 * name in the "baby_nick_name" extra. Each test then types into the nickname field, clicks OK and
 * checks whether the activity finished and what result it set.
 */
package com.xiaomi.oga.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.xiaomi.oga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Baby nickname editing: the trimmed name goes back, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class NicknameActivityTest {
    /**
     * The result is read back under the same extra key that carries the old name in. setup() runs
     * create, start and resume, so the views exist before findViewById is called.
     */
    private static NicknameActivity open(String old) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NicknameActivity.class)
                .putExtra("baby_nick_name", old);
        return Robolectric.buildActivity(NicknameActivity.class, intent).setup().get();
    }

    @Test public void savesTheTrimmedName() {
        NicknameActivity activity = open("Baby");
        ((EditText) activity.findViewById(R.id.ed_nickname)).setText("  Lily ");
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // "  Lily " must come back trimmed to "Lily" under the same key, together with RESULT_OK.
        assertEquals("Lily", shadowOf(activity).getResultIntent().getStringExtra("baby_nick_name"));
    }

    @Test public void refusesAnEmptyName() {
        NicknameActivity activity = open("Baby");
        ((EditText) activity.findViewById(R.id.ed_nickname)).setText("   ");
        activity.findViewById(R.id.btn_ok).performClick();
        // Input of only spaces trims to empty, so the activity must stay open; no result code is
        // checked in this case.
        assertFalse(activity.isFinishing());
    }
}
