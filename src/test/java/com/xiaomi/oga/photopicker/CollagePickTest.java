/*
 * Seeds two image records for album 7 in AlbumPhotoTable, opens CommonPickPhotoActivity for that
 * album and polls until its view tree shows two visible selection holders. It then taps each
 * holder and the OK button and checks the result code and the parcelable list in the result
 * intent. The find helper walks the view tree recursively to collect visible views with a given
 * id; the polling loop drains the main looper between searches, since the cells are not yet
 * present straight after setup.
 */
package com.xiaomi.oga.photopicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.oga.R;
import com.xiaomi.oga.photopicker.newgroupedpicker.CommonPickPhotoActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.start.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The collage picker lists the album's photos by day; tapping both and OK return them with result 10. */
@RunWith(RobolectricTestRunner.class)
public class CollagePickTest {
    @Test
    public void pickedAlbumPhotosComeBackForTheCollage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // Storage read permission is granted before the activity is built, since setup runs the
        // whole start-up lifecycle at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i = 0; i < 2; i++) {
            AlbumPhotoRecord record = new AlbumPhotoRecord();
            record.setAlbumId(7L);
            record.setMediaStatus("custom");
            record.setMediaType("image");
            record.setLocalPath(app.getCacheDir() + "/p" + i + ".jpg");
            record.setSha1("sha" + i);
            // Both records share one dayTime, so under by-day grouping they fall on the same day,
            // while sha1 and dateTaken differ per record ("sha0" with ...000, "sha1" with ...001).
            record.setDateTaken(1_700_000_000_000L + i);
            record.setDayTime(1_699_920_000_000L);
            AlbumPhotoTable.saveRecord(record);
        }
        ActivityController<CommonPickPhotoActivity> controller = Robolectric.buildActivity(CommonPickPhotoActivity.class,
                new Intent().putExtra("baby_album_id", 7L)).setup();
        CommonPickPhotoActivity activity = controller.get();
        List<View> cells = new ArrayList<>();
        // Polling lasts at most 20 s: each pass idles the main looper, collects the holders afresh
        // and sleeps 20 ms, stopping as soon as two are found.
        long end = System.currentTimeMillis() + 20000;
        while (cells.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list is rebuilt each pass so views found on an earlier pass are not counted
            // twice.
            cells.clear();
            find(activity.getWindow().getDecorView(), R.id.select_holder, cells);
            Thread.sleep(20);
        }
        // If the deadline passed with fewer than two holders, the test fails here.
        assertEquals(2, cells.size());
        for (View cell : cells) {
            // One click per holder selects both photos.
            cell.performClick();
        }
        activity.findViewById(R.id.btn_ok).performClick();
        // ButterKnife re-enables its clicks from a runnable posted on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, shadowOf(activity).getResultCode());
        // Both picked records come back as parcelables under "extra_bitmaps".
        ArrayList<AlbumPhotoRecord> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_bitmaps");
        assertEquals(2, picked.size());
    }

    public static void find(View view, int id, List<View> out) {
        // isShown is true only if the view and every ancestor are visible and attached to a
        // window, so hidden holders are not collected.
        if (view.getId() == id && view.isShown()) {
            out.add(view);
        }
        // The search is depth-first, adding a matching parent before any matching children.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
