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

/**
 * Photos added to an album within a second are grouped and stored as one local message when another album's
 * photo comes or a minute later.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPhotoNoticeTest {
    @Test
    public void photosTakenTogetherBecomeOneLocalMessage() throws Exception {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // OgaApplication registered PhotoGrouper and NewPhotoListener at start
        EventBusProvider.getEventBus().post(new PhotoUploadTask(false, photo("aa11", 7L, 1_700_000_000_000L)));
        EventBusProvider.getEventBus().post(new PhotoUploadTask(false, photo("bb22", 7L, 1_700_000_000_400L)));
        // a photo of another album hands on album 7's group and starts album 8's
        EventBusProvider.getEventBus().post(new PhotoUploadTask(false, photo("cc33", 8L, 1_700_000_000_600L)));
        List<ScanBatch> messages = awaitMessages(1);
        Thread.sleep(2); // a message's id is its creation time: album 8's comes later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        messages = awaitMessages(2);
        assertEquals(2, messages.size());
        assertEquals(7L, messages.get(0).getAlbumId());
        assertEquals(new HashSet<>(Arrays.asList("aa11", "bb22")), messages.get(0).getSha1Set());
        assertEquals(8L, messages.get(1).getAlbumId());
        assertEquals(new HashSet<>(Arrays.asList("cc33")), messages.get(1).getSha1Set());
    }

    // the listener stores the message on the event bus's background thread
    private static List<ScanBatch> awaitMessages(int count) throws InterruptedException {
        List<ScanBatch> messages = MessageTable.getLocalMessages();
        long end = System.currentTimeMillis() + 10000;
        while (messages.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            messages = MessageTable.getLocalMessages();
        }
        return messages;
    }

    private static AlbumPhotoRecord photo(String sha1, long albumId, long taken) {
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setSha1(sha1);
        record.setAlbumId(albumId);
        record.setDateTaken(taken);
        return record;
    }
}
