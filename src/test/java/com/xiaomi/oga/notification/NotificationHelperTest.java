/*
 * Tests that notifications posted through the NotificationHelper singleton land in the shadow
 * NotificationManager with the expected id, channel, text and tap target. setUp prepares the app
 * context and fetches the manager. Each test posts through the helper, reads the notification back
 * by id, and checks which activity and extras a tap would launch. The second test first seeds two
 * albums in BabyAlbumTable, and the first album's name appears in the expected notification text.
 */
package com.xiaomi.oga.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.newphoto.NewPhotoActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    private NotificationManager manager;

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
        manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Robolectric keeps the Intent that a PendingIntent wraps, so reading it shows where a tap
     * would go without sending it.
     */
    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void recommendationOpensTheMainScreenWithRecommendations() {
        NotificationHelper.getInstance().showRecommendNotification("Lily",
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The recommendation's notification id is the name's String.hashCode, so another
        // recommendation posted for the same name would reuse this id and replace it.
        Notification notification = shadowOf(manager).getNotification("Lily".hashCode());
        assertNotNull(notification);
        assertEquals("oga", notification.getChannelId());
        // The channel must exist on the manager, not just be named on the notification.
        assertNotNull(manager.getNotificationChannel("oga"));
        Intent intent = tap(notification);
        assertEquals(OgaMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("key_start_recommend", false));
    }

    @Test
    public void newPhotosNotificationCountsAndOpensNewPhotos() throws Exception {
        BabyAlbumRecord album = new BabyAlbumRecord();
        album.setAlbumId(42);
        album.setName("Tom");
        BabyAlbumTable.insertOrUpdate(album);
        BabyAlbumRecord other = new BabyAlbumRecord();
        other.setAlbumId(43);
        other.setName("Ann");
        BabyAlbumTable.insertOrUpdate(other);

        NotificationHelper.getInstance().notifyLocalScan(
                Arrays.asList(new AlbumPhotoRecord(), new AlbumPhotoRecord(), new AlbumPhotoRecord()), 42);
        // The notification is polled for under id 42, the album id passed to notifyLocalScan,
        // rather than read straight after the call.
        ShellTestSupport.waitFor(() -> shadowOf(manager).getNotification(42) != null);
        // a later album's notification leaves this one opening its own album
        NotificationHelper.getInstance().notifyLocalScan(Arrays.asList(new AlbumPhotoRecord()), 43);
        ShellTestSupport.waitFor(() -> shadowOf(manager).getNotification(43) != null);
        // Reading 43 here and 42 below checks that each notification kept its own album id extra
        // instead of both pointing at the last album posted.
        assertEquals(43, tap(shadowOf(manager).getNotification(43)).getLongExtra("baby_album_id", 0));

        Notification notification = shadowOf(manager).getNotification(42);
        // Three records passed for album 42, whose name is Tom, give this count and name in the
        // text.
        assertEquals("3 new photos of Tom",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent intent = tap(notification);
        assertEquals(NewPhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(42, intent.getLongExtra("baby_album_id", 0));
    }
}
