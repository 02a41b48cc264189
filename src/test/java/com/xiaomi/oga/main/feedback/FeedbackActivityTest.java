/*
 * Checks that a signed-in user's feedback text and a zip of the app's logs reach the backend. The
 * test writes a known line into the logger's file, fills in and submits the form, and waits until
 * the pager has moved to its second page and a log-file id is saved. It then finds the new
 * feedback entry and the stored log record in backend state. Finally it downloads the zip over
 * HTTP and finds the log inside.
 */
package com.xiaomi.oga.main.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Feedback, opened from the me tab by a signed-in user: the text and the zipped logs reach the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends BackendTest {

    /** FileUtils keeps the storage folder of the first test that asked; each test has its own. */
    @Before
    public void freshStorageFolder() throws Exception {
        // The static path is cleared by reflection, so FileUtils works it out again under this
        // test's files.
        Field path = FileUtils.class.getDeclaredField("externalStoragePath");
        path.setAccessible(true);
        path.set(null, null);
    }

    @Test
    public void feedbackAndLogsReachTheServer() throws Exception {
        signIn("2001");
        // the app's log so far (the log writer keeps its file across tests, so it is written here)
        File log = new File(Logger.getInstance().logFilePath);
        // The log folder may not exist yet in a fresh test directory.
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "sync finished\n".getBytes(StandardCharsets.UTF_8));
        // Counting first lets the check below expect exactly one new feedback entry.
        int before = backend.state("feedback").getAsJsonArray().size();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(app, FeedbackActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.question_desc)).setText("Photos upload twice");
        ((EditText) activity.findViewById(R.id.contact)).setText("mom@example.com");
        activity.findViewById(R.id.btn_submit).performClick();

        ViewPager pager = activity.findViewById(R.id.pager);
        // Both signs are needed: the pager moving to page 1 and a positive saved log-file id
        // together mean the text and the log upload have both finished.
        assertTrue(await(() -> pager.getCurrentItem() == 1 && AppPrefs.getLogFileId(app) > 0));
        JsonArray feedback = backend.state("feedback").getAsJsonArray();
        assertEquals(before + 1, feedback.size());
        JsonObject item = feedback.get(feedback.size() - 1).getAsJsonObject();
        // The backend stores the description with the contact appended in parentheses.
        assertEquals("Photos upload twice(mom@example.com)", item.get("content").getAsString());
        assertEquals(2001L, item.get("userId").getAsLong());
        JsonObject stored = null;
        // Picks the log record whose id the app saved. The file name is checked on it next.
        for (com.google.gson.JsonElement e : backend.state("logfiles").getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsLong() == AppPrefs.getLogFileId(app)) {
                stored = e.getAsJsonObject();
            }
        }
        assertEquals("compact_log_db_anr.zip", stored.get("fileName").getAsString());
        try (ZipInputStream zip = new ZipInputStream(new URL(backend.url() + "/mic/oga/web/v1/user/2001/logfile/"
                + AppPrefs.getLogFileId(app)).openStream())) {
            ZipEntry entry = zip.getNextEntry();
            // Entries are skipped until the one whose name ends in logs.txt, since other entries
            // may come before it.
            while (!entry.getName().endsWith("logs.txt")) {
                entry = zip.getNextEntry();
            }
            // That entry starts with the line written above, so the uploaded zip holds the app's
            // own log.
            assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).startsWith("sync finished\n"));
        }
    }
}
