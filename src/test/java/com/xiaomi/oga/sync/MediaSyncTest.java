/*
 * Moves photos between the app and the backend replacement and checks the results. The tests cover
 * manual upload through ManualUploadManager, the media sync that uploads pending local photos and
 * records their remote ids, downloading an original back, a refused upload landing in
 * UploadFailManager, and an upload pool that finishes inside submit. Before each test the upload
 * and download managers are initialised, and an album is created on the server as user 2001,
 * marked current and saved locally. Server state is read through serverMedias and local state
 * through the tables, with await polling between steps whenever the work may still be running.
 */
package com.xiaomi.oga.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.google.gson.JsonElement;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.media.AlbumDownloadManager;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.defs.BabyFaceCluster;
import com.xiaomi.oga.sync.request.defs.BabyFaceInfo;
import com.xiaomi.oga.sync.request.defs.BabyFacePos;
import com.xiaomi.oga.sync.task.DownloadOriginalImageTask;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.task.UploadProgressMessage;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.util.PhotoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Media sync with the upload of pending photos, manual upload, original download. */
@RunWith(RobolectricTestRunner.class)
public class MediaSyncTest extends BackendTest {
    /**
     * Replaced before every test by albumOnBothSides, so it exists on the server and in
     * BabyAlbumTable.
     */
    private BabyAlbumRecord album;

    @Before
    public void albumOnBothSides() throws Exception {
        signIn("2001");
        OgaUploadManager.init(app);
        AlbumDownloadManager.init(app);
        album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        album.setIsCurrent(true);
        BabyAlbumTable.save(album);
    }

    /**
     * Wraps one file path in the ImageItem list that uploadImages takes. The list is immutable.
     */
    private static java.util.List<ImageItem> items(File file) {
        ImageItem item = new ImageItem();
        item.setPath(file.getAbsolutePath());
        return Collections.singletonList(item);
    }

    /**
     * Writes a 16x16 JPEG with pixel (3,3) set to rgb and names it after rgb. For example,
     * Color.RED.getRGB() is -65536, giving "photo--65536.jpg". Calling again with the same colour
     * overwrites the same file.
     */
    private File photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, rgb);
        File file = new File(app.getFilesDir(), "photo-" + rgb + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * Filters the server's medias by this test's album id and by type. The tests here ask for
     * "image" and "group".
     */
    private java.util.List<com.google.gson.JsonObject> serverMedias(String type) {
        java.util.List<com.google.gson.JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement m : backend.state("medias").getAsJsonArray()) {
            if (m.getAsJsonObject().get("albumId").getAsLong() == album.getAlbumId()
                    && type.equals(m.getAsJsonObject().get("type").getAsString())) {
                found.add(m.getAsJsonObject());
            }
        }
        return found;
    }

    @Test
    public void manualUploadThenSyncThenDownloadTheOriginal() throws Exception {
        File file = photo(Color.RED.getRGB());
        ManualUploadManager.getInstance().uploadImages(
                items(file), album.getAlbumId());
        // One manual upload creates one image media and one group media on the server.
        assertTrue(await(() -> serverMedias("image").size() == 1));
        assertEquals(1, serverMedias("group").size());

        OgaSyncService.syncMedias(app, album.getAlbumId());
        runStartedService();
        // The sha1 is taken from the server's record, so the local lookup proves the sync matched
        // the server photo to a local row.
        String sha1 = serverMedias("image").get(0).get("sha1").getAsString();
        AlbumPhotoRecord record = await(() -> AlbumPhotoTable.findBySha1AndAlbum(sha1, album.getAlbumId()));
        assertNotNull(record);
        assertTrue(record.getRemoteId() > 0);
        // The media sync also stores the group locally.
        assertTrue(await(() -> !GroupTable.getByAlbumId(album.getAlbumId()).isEmpty()));

        // The byte comparison below shows the file fetched back is exactly the one uploaded.
        String path = DownloadOriginalImageTask.downloadOriginalFile(null, record, null, true, false, true);
        assertNotNull(path);
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(path).toPath())));
    }

    /**
     * Native graphics mode makes BitmapFactory decode the JPEG's actual pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLocalPhotoNotYetUploadedGoesUpAfterTheMediaSync() throws Exception {
        // a face-coloured photo whose face a family member's phone has sent up as the baby's core face
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics paint = image.getGraphics();
        paint.setColor(new Color(224, 172, 140));
        paint.fillRect(0, 0, 16, 16);
        File file = new File(app.getFilesDir(), "face.jpg");
        ImageIO.write(image, "jpg", file);
        AlbumPhotoRecord pending = new AlbumPhotoRecord();
        pending.setAlbumId(album.getAlbumId());
        pending.setLocalPath(file.getAbsolutePath());
        pending.setSha1(PhotoUtils.sha1OfFile(file));
        pending.setMediaStatus("custom");
        AlbumPhotoTable.saveRecord(pending);
        BabyFaceInfo face = new BabyFaceInfo();
        face.sha1 = pending.getSha1();
        face.facePos = new BabyFacePos(0, 0, 1, 1);
        BabyFaceCluster cluster = new BabyFaceCluster();
        cluster.coreFaces = Collections.singletonList(face);
        // Sends the cluster straight to the server's faces add request as the album's owner,
        // passing null as the parser. The server therefore already holds a core face for this sha1
        // before the sync runs.
        HttpUtil.requestFromXiaomi(RequestParams.forFacesAdd(app, album.getOwnerId(), album.getAlbumId(),
                Collections.singletonList(cluster)), null);
        BitmapFactory.decodeFile(file.getPath()); // the native graphics runtime starts on the main thread

        OgaSyncService.syncMedias(app, album.getAlbumId());
        runStartedService();
        assertTrue(await(() -> serverMedias("image").size() == 1));
        // the server's copy is the same file, and the local record now carries its id
        assertEquals(pending.getSha1(), serverMedias("image").get(0).get("sha1").getAsString());
        assertTrue(await(() -> AlbumPhotoTable.findBySha1AndAlbum(pending.getSha1(), album.getAlbumId()).getRemoteId() > 0));
        // the sync fetched the core face and keeps the faces' watermark for the next sync to ask from
        assertTrue(await(() -> BabyAlbumTable.findById(album.getAlbumId()).getDownloadFacesWaterMark() > 0));
        // the album renamed on another phone comes down with the next album sync, which keeps that watermark
        long watermark = BabyAlbumTable.findById(album.getAlbumId()).getDownloadFacesWaterMark();
        // The rename goes straight to the server and skips the local table, so only the album sync
        // can bring it down.
        HttpUtil.requestFromXiaomi(RequestParams.forUpdateAlbum(app, album, new org.json.JSONObject().put("name", "Bobo")), null);
        // Drains queued intents, so runStartedService runs the syncAlbums intent.
        dropStartedServices();
        OgaSyncService.syncAlbums(app);
        runStartedService();
        assertTrue(await(() -> "Bobo".equals(BabyAlbumTable.findById(album.getAlbumId()).getName())));
        assertEquals(watermark, BabyAlbumTable.findById(album.getAlbumId()).getDownloadFacesWaterMark());
    }

    @Test
    public void anUploadTheServerRefusesLandsInTheFailList() throws Exception {
        // Album 424242 is saved only locally and was never created on the server.
        BabyAlbumRecord gone = new BabyAlbumRecord();
        gone.setAlbumId(424242L);
        gone.setOwnerId(2001L);
        BabyAlbumTable.save(gone);
        // getInstance returns one shared manager, so reset clears failures left by earlier tests
        // before the count is checked.
        UploadFailManager.getInstance().reset();
        ManualUploadManager.getInstance().uploadImages(
                items(photo(Color.GREEN.getRGB())), 424242L);
        // Exactly one failure is recorded, and the server has no image for the album.
        assertTrue(await(() -> UploadFailManager.getInstance().getCount() == 1));
        assertEquals(0, serverMedias("image").size());
    }

    private final List<UploadProgressMessage> progress = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onProgress(UploadProgressMessage message) {
        progress.add(message);
    }

    /** A pool whose submit returns only once the task has run to its end, as a small upload can. */
    static ExecutorService finishingAtOnce() {
        // A one-thread pool whose Callable submit blocks on get until the task has run. Runnable
        // submits and execute keep the normal behaviour. A task failure comes out of submit as
        // IllegalStateException.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>()) {
            @Override
            public <T> Future<T> submit(Callable<T> task) {
                Future<T> done = super.submit(task);
                try {
                    done.get();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return done;
            }
        };
    }

    @Test
    public void aManualUploadThatEndsAtOnceStillEndsTheAlbum() throws Exception {
        // Swaps the manager's private executor by reflection, keeping the shared pool so the
        // finally block can put it back.
        Field pool = ManualUploadManager.class.getDeclaredField("executor");
        pool.setAccessible(true);
        Object shared = pool.get(ManualUploadManager.getInstance());
        ExecutorService atOnce = finishingAtOnce();
        pool.set(ManualUploadManager.getInstance(), atOnce);
        // Registered before the upload, so onProgress receives every message the upload posts.
        EventBusProvider.getEventBus().register(this);
        try {
            ManualUploadManager.getInstance().uploadImages(items(photo(Color.BLUE.getRGB())), album.getAlbumId());
            // There is no await here: the task finishes inside submit, so the upload is done when
            // uploadImages returns.
            assertEquals(1, serverMedias("image").size());
            // the album's end message: percent 0, size unknown
            assertTrue(progress.stream().anyMatch(m -> m.albumId == album.getAlbumId() && m.isSizeUnknown()));
        } finally {
            // Unregisters first, then restores the shared pool for later tests, and only then
            // shuts down the temporary pool.
            EventBusProvider.getEventBus().unregister(this);
            pool.set(ManualUploadManager.getInstance(), shared);
            atOnce.shutdown();
        }
    }
}
