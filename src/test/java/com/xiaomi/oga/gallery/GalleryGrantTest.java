/*
 * GalleryGrantTest drives GalleryAuthActivity against the shared test backend. allow() opens the
 * activity on page 0 and taps the action on the page titled gallery_auth_title, and page() looks
 * up a pager child by its title text. An account with a phone moves to the code page (index 1),
 * rejects a wrong code and reaches the done page (index 2) once the sent code is entered. An
 * account without a phone ends on page 3, where tapping the action records a denial.
 */
package com.xiaomi.oga.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Allowing access asks the server; an account whose phone is not verified yet gets the code page,
 * and the verified code grants the gallery and shows the done page.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryGrantTest extends BackendTest {
    @Before
    public void accounts() {
        // users of this test only, so the server's per-user state starts fresh
        System.setProperty("oga.passport.accounts",
                System.getProperty("oga.passport.accounts") + ",2071:pw:13800000071:Gran,2072:pw");
    }

    @Test
    public void allowAsksForThePhoneCodeThenGrants() throws Exception {
        signIn("2071");
        GalleryAuthActivity activity = allow();
        assertTrue(await(() -> activity.mPager.getCurrentItem() == 1));
        View page = page(activity, R.string.gallery_auth_code_title);
        EditText code = page.findViewById(R.id.auth_code);
        TextView phone = page.findViewById(R.id.auth_phone);
        assertEquals("13800000071", phone.getText().toString());
        // Waits until the backend has recorded an SMS to this number, then uses its text as the
        // code.
        String sms = await(() -> backend.lastSms("13800000071"));
        assertFalse(AppPrefs.isGalleryGranted(activity));

        // Picks a code that is sure to differ from the one that was sent.
        code.setText(sms.equals("0000") ? "1111" : "0000");
        // A rejected code is cleared from the field, a toast is shown and the pager stays on page
        // 1.
        assertTrue(await(() -> code.getText().length() == 0));
        assertEquals(activity.getString(R.string.gallery_auth_code_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.mPager.getCurrentItem());

        code.setText(sms);
        assertTrue(await(() -> activity.mPager.getCurrentItem() == 2));
        assertTrue(AppPrefs.isGalleryGranted(activity));
        // The grant must also be stored in the server's per-user state, not only in local
        // preferences.
        assertTrue(backend.state("users").getAsJsonObject().getAsJsonObject("2071").get("granted").getAsBoolean());
        activity.finish();

        // the phone is verified now: the next grant goes straight to the done page
        GalleryAuthActivity again = allow();
        assertTrue(await(() -> again.mPager.getCurrentItem() == 2));
    }

    @Test
    public void accountWithoutPhoneEndsOnTheNoPhonePage() throws Exception {
        signIn("2072");
        GalleryAuthActivity activity = allow();
        assertTrue(await(() -> activity.mPager.getCurrentItem() == 3));
        assertFalse(AppPrefs.isGalleryGranted(activity));
        // The server must have no granted entry at all for this user, not merely a false one.
        assertFalse(backend.state("users").getAsJsonObject().getAsJsonObject("2072").has("granted"));
        page(activity, R.string.gallery_auth_no_phone_title).findViewById(R.id.auth_action).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(AppPrefs.isGalleryDenied(activity));
    }

    private GalleryAuthActivity allow() {
        GalleryAuthActivity activity = Robolectric.buildActivity(GalleryAuthActivity.class).setup().get();
        assertEquals(0, activity.mPager.getCurrentItem());
        page(activity, R.string.gallery_auth_title).findViewById(R.id.auth_action).performClick();
        return activity;
    }

    private static View page(GalleryAuthActivity activity, int title) {
        // Only the pager's current child views are searched. If no title matches, an
        // AssertionError names the missing page.
        for (int i = 0; i < activity.mPager.getChildCount(); i++) {
            View page = activity.mPager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.auth_title)).getText().toString().equals(activity.getString(title))) {
                return page;
            }
        }
        throw new AssertionError("page not shown: " + activity.getString(title));
    }
}
