/*
 * Checks helpers of com.xiaomi.oga.util under Robolectric: the taken time read from a photo named
 * IMG_date_time, the raw and hashed device ids, the baby-age text, the preference reset on upgrade
 * and the main-process check. setUp() calls ShellTestSupport.appContext() before each test, and
 * the tests use the Robolectric application for the cache folder and preferences.
 */
package com.xiaomi.oga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.xiaomi.oga.ShellTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ShellUtilTest {

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
    }

    @Test
    public void noonPhotoNamesKeepTheirHour() throws Exception {
        // The name holds 2019-01-02 12:30:15, so the expected hour is 12 and the minute 30.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_20190102_123015.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Calendar taken = Calendar.getInstance();
        taken.setTimeInMillis(PhotoDates.getPhotoTime(file.getAbsolutePath()));
        // HOUR_OF_DAY is checked, so a noon hour must come out as 12, not 0.
        assertEquals(12, taken.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, taken.get(Calendar.MINUTE));
    }

    @Test
    public void deviceIdStaysTheSameAcrossReads() {
        String first = CommonUtils.getHashedDeviceId();
        assertNotNull(first);
        assertEquals(40, first.length());
        // A second read must give the same 40-character value.
        assertEquals(first, CommonUtils.getHashedDeviceId());
    }

    @Test
    public void rawAndHashedDeviceIdsStayApart() {
        // The hashed id is read between two raw reads to show that hashing leaves the raw id
        // unchanged.
        assertEquals("5f2c1e9a7b3d4c60", CommonUtils.getRawDeviceId());
        assertEquals(40, CommonUtils.getHashedDeviceId().length());
        assertEquals("5f2c1e9a7b3d4c60", CommonUtils.getRawDeviceId());
    }

    @Test
    public void babyAgeAfterOneMonthAndAtAHundredDays() {
        Calendar born = Calendar.getInstance();
        born.set(2015, Calendar.JANUARY, 20);
        Calendar today = Calendar.getInstance();
        today.set(2015, Calendar.MARCH, 5);
        assertEquals("1m16d", AgeFormatter.getBabyAge(RuntimeEnvironment.getApplication(), born, today));
        // April 30 is 100 days after January 20, 2015 (11 + 28 + 31 + 30), the case that gives the
        // "100 days old" text.
        today.set(2015, Calendar.APRIL, 30);
        assertEquals("100 days old", AgeFormatter.getBabyAge(RuntimeEnvironment.getApplication(), born, today));
    }

    @Test
    public void upgradeResetKeepsNothingButTheNewVersion() {
        // A login is stored first so the reset has something to clear.
        AppPrefs.setLogInUserId(RuntimeEnvironment.getApplication(), "1001");
        // app start stored the manifest's version code
        assertEquals(ManifestDataUtil.getVersionCode(), AppPrefs.getSavedVersionCode(RuntimeEnvironment.getApplication()));
        // After the reset only the version saved next may remain: the user is signed out and the
        // file-observer flag reads true again.
        AppPrefs.resetOnUpgrade(RuntimeEnvironment.getApplication());
        AppPrefs.saveVersionCode(RuntimeEnvironment.getApplication(), 42);
        assertEquals(42, AppPrefs.getSavedVersionCode(RuntimeEnvironment.getApplication()));
        assertTrue(!AppPrefs.isLoggedIn(RuntimeEnvironment.getApplication()));
        assertTrue(AppPrefs.isFileObserverEnabled(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void mainProcessIsTheOneNamedLikeThePackage() {
        assertTrue(CommonUtils.isMainProcess(RuntimeEnvironment.getApplication()));
    }
}
