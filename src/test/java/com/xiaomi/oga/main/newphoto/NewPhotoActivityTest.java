/*
 * Exercises the new-photos screen against the test backend, reached two ways. One is the
 * notification raised when a scan batch of new photos is posted on the event bus; the other is a
 * FamilyUpload row in the album's message list. In each path the test waits for the grid's cells,
 * enters selection with tx_cancel, picks photos and confirms with btn_ok. It then checks the local
 * records and, through serverImages, the server's media list. Smaller tests cover the delete
 * control's visibility, a batch with a departed uploader, and PhotoSelection on its own.
 */
package com.xiaomi.oga.main.newphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.messagelist.MessageListActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.scan.cluster.NewPhotoClustered;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.util.UploadUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** New photos: opened from the new-photos notification and from a message row; select and delete. */
@RunWith(RobolectricTestRunner.class)
public class NewPhotoActivityTest extends BackendTest {

    /**
     * Resets the current album that album() sets, so no test starts with another test's album.
     */
    @After
    public void noCurrentAlbum() {
        BabyAlbumHolder.getInstance().setBabyAlbum(null);
    }

    private BabyAlbumRecord album() throws Exception {
        // Created on the server as the signed-in user, then saved locally and held as the current
        // album.
        BabyAlbumRecord album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        album.setIsCurrent(true);
        BabyAlbumTable.save(album);
        // as the album sync does for the current album
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        return album;
    }

    /**
     * One pixel at (3,3) takes rgb, and rgb is in the file name, so each colour gives its own
     * file.
     */
    private File photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, rgb);
        File file = new File(app.getFilesDir(), "new-" + rgb + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Counts this album's server medias that are images with status custom. A media the server
     * deletes stops counting, so the count falls from 2 to 1 after a delete.
     */
    private int serverImages(long albumId) {
        int n = 0;
        for (JsonElement m : backend.state("medias").getAsJsonArray()) {
            JsonObject media = m.getAsJsonObject();
            n += media.get("albumId").getAsLong() == albumId && "image".equals(media.get("type").getAsString())
                    && "custom".equals(media.get("status").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** The photo cells the grid shows, row by row under the day headers. */
    static List<View> cells(ListView grid) {
        // Each adapter row is built anew with no convert view, so the returned cells are fresh
        // views that act through their listeners. Day headers are not LinearLayouts and add
        // nothing. A photo row adds the first child of each FrameLayout slot that has one, so
        // three filled slots and one empty slot add three. Every child of such a row must be a
        // FrameLayout, or the cast throws.
        List<View> cells = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            for (int c = 0; row instanceof LinearLayout && c < ((LinearLayout) row).getChildCount(); c++) {
                FrameLayout cell = (FrameLayout) ((LinearLayout) row).getChildAt(c);
                if (cell.getChildCount() > 0) {
                    cells.add(cell.getChildAt(0));
                }
            }
        }
        return cells;
    }

    @Test
    public void fromTheNotificationOnePhotoIsDeletedAndTheKeptOnesGoUp() throws Exception {
        // The upload manager set up here is the one the later media sync uploads through.
        signIn("2001");
        OgaUploadManager.init(app);
        BabyAlbumRecord album = album();
        List<AlbumPhotoRecord> scanned = new ArrayList<>();
        // Three distinct local photos on one day, all images with status custom, each saved before
        // the batch is posted.
        for (int rgb = 1; rgb <= 3; rgb++) {
            AlbumPhotoRecord record = new AlbumPhotoRecord();
            File file = photo(rgb * 0x402010);
            record.setAlbumId(album.getAlbumId());
            record.setLocalPath(file.getAbsolutePath());
            record.setSha1(PhotoUtils.sha1OfFile(file));
            record.setDayTime(20240301);
            record.setMediaType("image");
            record.setMediaStatus("custom");
            AlbumPhotoTable.saveRecord(record);
            scanned.add(record);
        }
        // the scan's grouper hands the new photos on; the listener stores the batch and notifies
        EventBusProvider.getEventBus().post(NewPhotoClustered.of(scanned, album.getAlbumId()));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is looked up by the album id narrowed to int, and await polls until it
        // is posted.
        int id = (int) album.getAlbumId();
        assertTrue(await(() -> shadowOf(manager).getNotification(id) != null));
        // The content intent is what a tap on the notification sends, and it opens the screen
        // below.
        Intent tap = shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
        dropStartedServices();

        NewPhotoActivity activity = Robolectric.buildActivity(NewPhotoActivity.class, tap).setup().get();
        // Opened from a scan batch, the title is empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView grid = activity.findViewById(R.id.photo_grid);
        assertTrue(await(() -> cells(grid).size() == 3));
        // tx_cancel enters selection, the first cell is picked, and btn_ok deletes it. Idling the
        // looper after each click lets the work it posted run first.
        activity.findViewById(R.id.tx_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cells(grid).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(await(() -> cells(grid).size() == 2));
        // Exactly one of the three records is now marked deleted, whichever cell came first.
        int deletedCount = 0;
        for (AlbumPhotoRecord r : scanned) {
            deletedCount += "deleted".equals(AlbumPhotoTable.findBySha1InAlbum(r.getSha1(), album.getAlbumId()).getMediaStatus()) ? 1 : 0;
        }
        assertEquals(1, deletedCount);
        assertTrue(MessageTable.getLocalMessages().get(0).isNotified());

        // the media sync asked on opening uploads the photos kept
        runStartedService();
        // Only the two kept photos reach the server as custom images.
        assertTrue(await(() -> serverImages(album.getAlbumId()) == 2));
    }

    @Test
    public void fromAMessageRowTheFamilyUploadIsShownAndDeletedOnTheServer() throws Exception {
        // Mom's env adds Dad to the album. The sign-ins that follow switch who the app runs as
        // while he uploads.
        LocalRequestEnv mom = signIn("2001");
        OgaUploadManager.init(app);
        BabyAlbumRecord album = album();
        HttpUtil.requestWithEnv(mom, RequestParams.forUploadRelationship(app, album, new AlbumMember(2002L, "Dad")), null);
        // Dad uploads two photos; the server tells Mom in one push each
        signIn("2002");
        // Two uploads give Mom two pushes, one photo each.
        for (int rgb : new int[]{0x102030, 0x302010}) {
            File file = photo(rgb);
            // a camera photo carries its date, which the server puts in the push
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, "2024:03:01 09:30:00");
            exif.saveAttributes();
            OgaUploadManager.getInstance().upload(UploadUtil.createUploadTask(album, file, "manual", null), file, null);
        }
        signIn("2001");
        // Both of Dad's photos are on the server before Mom opens anything.
        assertEquals(2, serverImages(album.getAlbumId()));
        dropStartedServices();

        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app, MessageListActivity.class).putExtra("baby_album_id", album.getAlbumId())).setup().get();
        RecyclerView rows = list.findViewById(R.id.list);
        // the media sync the list asks for brings Dad's photos into the album
        runStartedService();
        // two upload rows and the list's end row
        assertTrue(await(() -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            return rows.getAdapter() != null && rows.getChildCount() == 3;
        }));
        // The first row is one of the upload messages; its intent carries the album id and the
        // push id.
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(NewPhotoActivity.class.getName(), open.getComponent().getClassName());

        NewPhotoActivity activity = Robolectric.buildActivity(NewPhotoActivity.class, open).setup().get();
        ListView grid = activity.findViewById(R.id.photo_grid);
        // The opened push holds one photo, so the grid shows one cell.
        assertTrue(await(() -> cells(grid).size() == 1));
        activity.findViewById(R.id.tx_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // select_all picks that photo, and confirming deletes it on the server and finishes the
        // screen.
        activity.findViewById(R.id.select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(await(activity::isFinishing));
        assertEquals(1, serverImages(album.getAlbumId()));
        // Push_Id (default 0) finds the stored push, which must now be read.
        PushInfo push = MessageTable.getPushInfo(open.getLongExtra("Push_Id", 0), false);
        assertTrue(push.isRead());
        // The photo the push carried, the first media of its first upload entry, must be marked
        // deleted locally.
        long shown = push.getData().getFamilyUploadExtra().getUploadList().get(0).getMedias().get(0).getId();
        assertEquals("deleted", AlbumPhotoTable.findByRemoteId(shown).getMediaStatus());
    }

    /** Stores the photos as a scan batch of the album, as the scan's grouper does, each uploaded by the given user. */
    private void scanned(BabyAlbumRecord album, long... uploaders) throws Exception {
        List<AlbumPhotoRecord> scanned = new ArrayList<>();
        // One record per uploader id, giving uploaders.length photos on one day posted as one
        // batch. Each photo gets a distinct colour from (i + 1) times 0x204080.
        for (int i = 0; i < uploaders.length; i++) {
            AlbumPhotoRecord record = new AlbumPhotoRecord();
            File file = photo((i + 1) * 0x204080);
            record.setAlbumId(album.getAlbumId());
            record.setLocalPath(file.getAbsolutePath());
            record.setSha1(PhotoUtils.sha1OfFile(file));
            record.setDayTime(20240301);
            record.setMediaType("image");
            record.setMediaStatus("custom");
            // Each photo records its uploader, which the member test varies.
            record.setUploaderId(uploaders[i]);
            AlbumPhotoTable.saveRecord(record);
            scanned.add(record);
        }
        EventBusProvider.getEventBus().post(NewPhotoClustered.of(scanned, album.getAlbumId()));
    }

    private NewPhotoActivity openNewPhotos(BabyAlbumRecord album) {
        // Opens the screen as for a local batch, with remote false and the album id but no
        // Push_Id.
        return Robolectric.buildActivity(NewPhotoActivity.class, new Intent(app, NewPhotoActivity.class)
                .putExtra("remote", false).putExtra("baby_album_id", album.getAlbumId())).setup().get();
    }

    @Test
    public void theDeleteButtonShowsOnceThePhotosAreIn() throws Exception {
        signIn("2001");
        BabyAlbumRecord album = album();
        scanned(album, 2001L);
        NewPhotoActivity activity = openNewPhotos(album);
        ListView grid = activity.findViewById(R.id.photo_grid);
        assertTrue(await(() -> cells(grid).size() == 1));
        // Checked only after the cell has loaded, as the test's name requires.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tx_cancel).getVisibility());
    }

    @Test
    public void aDayWithAPhotoFromAMemberWhoLeftStillLoads() throws Exception {
        signIn("2001");
        BabyAlbumRecord album = album();
        List<AlbumMember> members = new ArrayList<>();
        members.add(new AlbumMember(2001L, "Mom"));
        members.add(new AlbumMember(2002L, "Dad"));
        // Only 2001 and 2002 are members, while the batch below also has a photo from 2003.
        album.setMembers(members);
        BabyAlbumTable.save(album);
        // Dad's photos and one from 2003, who is no longer in the album, all on one day
        scanned(album, 2002L, 2002L, 2003L);
        NewPhotoActivity activity = openNewPhotos(album);
        ListView grid = activity.findViewById(R.id.photo_grid);
        // All three cells load, the departed uploader's photo included.
        assertTrue(await(() -> cells(grid).size() == 3));
    }

    @Test
    public void clearingADayWithNothingSelectedLeavesItSelectable() {
        AlbumPhotoRecord photo = new AlbumPhotoRecord();
        photo.setDayTime(20240101L);
        // clearDay on a day with nothing selected must not stop a later select on that day.
        PhotoSelection selection = new PhotoSelection();
        selection.clearDay(20240101L);
        selection.select(photo);
        assertEquals(1, selection.getSelected().size());
    }
}
