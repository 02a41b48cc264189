package com.xiaomi.oga.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.scan.message.ScanBatch;
import com.xiaomi.oga.start.AppContextHolder;
import com.xiaomi.oga.sync.upload.task.PhotoUploadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Photos added to an album within a second are grouped and, a minute later, stored as one local message. */
@RunWith(RobolectricTestRunner.class)
public class NewPhotoNoticeTest {
    // app start registered PhotoGrouper and NewPhotoListener
    @Test
    public void photosTakenTogetherBecomeOneLocalMessage() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        EventBusProvider.getEventBus().post(new PhotoUploadTask(false, photo("aa11", 1_700_000_000_000L)));
        EventBusProvider.getEventBus().post(new PhotoUploadTask(false, photo("bb22", 1_700_000_000_400L)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        // the listener stores the message on the event bus's background thread
        List<ScanBatch> messages = MessageTable.getLocalMessages();
        long end = System.currentTimeMillis() + 10000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            messages = MessageTable.getLocalMessages();
        }
        assertEquals(1, messages.size());
        assertEquals(7L, messages.get(0).getUpdatedAt());
        assertEquals(new HashSet<>(Arrays.asList("aa11", "bb22")), messages.get(0).getSha1Set());
    }

    private static AlbumPhotoRecord photo(String sha1, long taken) {
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setSha1(sha1);
        record.setAlbumId(7L);
        record.setDateTaken(taken);
        return record;
    }
}
