/*
 * Drives the upload screens end to end against the test backend that BackendTest supplies. Each
 * test signs in as "2001", creates a current album on the backend and clears the fail list. It
 * then uploads through ManualUploadManager, the video picker, the photo picker or the fail screen.
 * Results are read back from the backend's "medias" state through serverMedias, so every upload
 * check only counts this test's album. Background uploads are awaited with await, except in the
 * at-once executor test, which asserts right after the call. The main looper is idled wherever a
 * click posts work that must run before the next view lookup.
 */
package com.xiaomi.oga.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.me.MeFragmentTest;
import com.xiaomi.oga.photopicker.CollagePickTest;
import com.xiaomi.oga.photopicker.groupedpicker.PickPhotoActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.task.UploadProgressMessage;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailActivity;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.sync.upload.uploadphoto.widget.SquareImageView;
import com.xiaomi.oga.sync.upload.uploadvideo.UploadVideoActivity;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoFolder;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;
import com.xiaomi.oga.sync.upload.uploadvideo.adapter.FolderListAdapter;
import com.xiaomi.oga.util.PhotoUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import javax.imageio.ImageIO;

/** A video upload, the video picker, two photos picked in the photo picker, and the upload-fail screen sending the failed items again. */
@RunWith(RobolectricTestRunner.class)
public class UploadScreensTest extends BackendTest {
    /**
     * Created in setup and stored locally as the current album; its id scopes every upload call
     * and every serverMedias lookup.
     */
    private BabyAlbumRecord album;

    @Before
    public void album() throws Exception {
        signIn("2001");
        // OgaUploadManager is initialised before any upload starts; the album is then created over
        // HTTP and saved with its current flag already set.
        OgaUploadManager.init(app);
        album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0L), new AlbumParser());
        album.setIsCurrent(true);
        BabyAlbumTable.save(album);
        // The fail manager is one shared instance, so it is reset here; otherwise failures left by
        // an earlier test would change getCount and what the fail screen lists.
        UploadFailManager.getInstance().reset();
        try {
            // as OgaApplication does at start, so the grid's own view tags stay free
            ViewTarget.setTagId(R.id.recycler_item);
        } catch (IllegalArgumentException alreadySet) {
            // set by an earlier test in this class loader
        }
    }

    /**
     * Keeps the backend's recorded medias whose albumId is this test's album and whose type
     * matches, such as "video" or "image". It reads backend state afresh on each call, so it can
     * be polled inside await.
     */
    private List<JsonObject> serverMedias(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement m : backend.state("medias").getAsJsonArray()) {
            if (m.getAsJsonObject().get("albumId").getAsLong() == album.getAlbumId()
                    && type.equals(m.getAsJsonObject().get("type").getAsString())) {
                found.add(m.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * Writes the bytes to a file of that name in the app's files directory, replacing any earlier
     * one, and returns it; tests that reuse a name such as clip.mp4 get the same path.
     */
    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    @Test
    public void aPickedVideoIsUploaded() throws Exception {
        // Passes only when the backend holds exactly one video for the album and the fail list is
        // still empty, so an upload recorded locally as failed cannot pass.
        VideoItem video = new VideoItem();
        video.setFilePath(file("clip.mp4", "a short clip".getBytes("UTF-8")).getAbsolutePath());
        video.setAlbumId(album.getAlbumId());
        ManualUploadManager.getInstance().uploadVideos(Collections.singletonList(video), album.getAlbumId());
        assertTrue(await(() -> serverMedias("video").size() == 1));
        assertEquals(0, UploadFailManager.getInstance().getCount());
    }

    /**
     * Progress messages received while this test object is registered on the event bus; the
     * copy-on-write list lets the bus add messages while the test thread streams over them.
     */
    private final List<UploadProgressMessage> progress = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onProgress(UploadProgressMessage message) {
        progress.add(message);
    }

    @Test
    public void aVideoUploadThatEndsAtOnceStillEndsTheAlbum() throws Exception {
        VideoItem video = new VideoItem();
        video.setFilePath(file("quick.mp4", "a quick clip".getBytes("UTF-8")).getAbsolutePath());
        video.setAlbumId(album.getAlbumId());
        // The singleton's private executor is swapped by reflection for one from
        // MediaSyncTest.finishingAtOnce. The original is kept in shared so finally can put it back
        // for later tests.
        Field pool = ManualUploadManager.class.getDeclaredField("executor");
        pool.setAccessible(true);
        Object shared = pool.get(ManualUploadManager.getInstance());
        ExecutorService atOnce = MediaSyncTest.finishingAtOnce();
        pool.set(ManualUploadManager.getInstance(), atOnce);
        EventBusProvider.getEventBus().register(this);
        try {
            ManualUploadManager.getInstance().uploadVideos(Collections.singletonList(video), album.getAlbumId());
            // There is no await here: the check runs as soon as uploadVideos returns, so it
            // depends on the swapped executor having completed the upload within that call.
            assertEquals(1, serverMedias("video").size());
            // the album's end message: percent 0, size unknown
            assertTrue(progress.stream().anyMatch(m -> m.albumId == album.getAlbumId() && m.isSizeUnknown()));
        } finally {
            // Unsubscribing and restoring the executor happen in finally, so a failed assertion
            // cannot leave this object on the bus or the singleton on the at-once executor. atOnce
            // is shut down only once it is no longer installed.
            EventBusProvider.getEventBus().unregister(this);
            pool.set(ManualUploadManager.getInstance(), shared);
            atOnce.shutdown();
        }
    }

    @Test
    public void theVideoPickerWithNoVideosOnTheDeviceCloses() throws Exception {
        // This test registers no media provider, so the picker has no videos to show, and the test
        // waits until the screen is finishing.
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        assertTrue(await(screen::isFinishing));
    }

    @Test
    public void foldersThatArriveWhileTheVideosShowReachTheFolderList() throws Exception {
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        // The folders are passed straight to onFoldersLoaded, with no query behind them. Back is
        // then clicked and the looper idled, so work posted by the click runs before the pager's
        // children are searched.
        VideoFolder camera = new VideoFolder("Camera", 1, 2, null);
        screen.onFoldersLoaded(Collections.singletonList(camera));
        screen.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = screen.findViewById(R.id.pager);
        ListView folderList = null;
        // Picks the pager child whose class is exactly ListView, so a subclass does not match. If
        // no child matches, folderList stays null and the item click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getClass() == ListView.class) {
                folderList = (ListView) pager.getChildAt(i);
            }
        }
        // A row is clicked before the second load, so the list has been used when its adapter
        // grows from one folder to two.
        folderList.performItemClick(null, 0, 0);
        screen.onFoldersLoaded(Arrays.asList(camera, new VideoFolder("Download", 2, 1, null)));
        // a list whose count lags its adapter's throws at its next layout
        assertEquals(2, folderList.getCount());
    }

    @Test
    public void theVideoPickerSortsManyFoldersOfLikeSizes() {
        // The third argument cycles 1, 2, 3 over 33 folders, so each value appears 11 times and
        // many folders tie. The first item must still be one whose count is 3, the largest.
        List<VideoFolder> folders = new ArrayList<>();
        for (int i = 0; i < 33; i++) {
            folders.add(new VideoFolder("folder " + i, i, i % 3 + 1, null));
        }
        FolderListAdapter adapter = new FolderListAdapter();
        adapter.updateFolders(folders, true);
        assertEquals(3, ((VideoFolder) adapter.getItem(0)).getCount());
    }

    @Test
    public void theFailScreenSendsTheFailedPhotoAgain() throws Exception {
        // A small file is recorded as a failed image for the album. Opening the fail screen and
        // clicking btn_ok must send it, which shows as one image on the backend.
        ImageItem image = new ImageItem();
        image.setPath(file("again.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).getAbsolutePath());
        image.setAlbumId(album.getAlbumId());
        UploadFailManager.getInstance().addImage(image);

        UploadFailActivity screen = Robolectric.buildActivity(UploadFailActivity.class).setup().get();
        Button again = screen.findViewById(R.id.btn_ok);
        again.performClick();
        assertTrue(await(() -> serverMedias("image").size() == 1));
    }

    /**
     * Walks the view tree depth first, parent before children, and returns every shown
     * SquareImageView in that order. The tests treat index 0 as the first cell met in this walk.
     */
    private static List<View> cells(View view) {
        List<View> out = new ArrayList<>();
        if (view instanceof SquareImageView && view.isShown()) {
            out.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(cells(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void theFailDetailShowsWhatIsLeftAfterADelete() throws Exception {
        // One video and one photo are failed. The video's shooting date is later than the photo's
        // section, which the inline comments rely on for the video's day to come first.
        VideoItem video = new VideoItem();
        video.setFilePath(file("clip.mp4", "a short clip".getBytes("UTF-8")).getAbsolutePath());
        video.setShootingDate(20240102L);
        UploadFailManager.getInstance().addVideo(video);
        ImageItem image = new ImageItem();
        image.setPath(file("still.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}).getAbsolutePath());
        image.setSection(20240101);
        UploadFailManager.getInstance().addImage(image);
        UploadFailActivity screen = Robolectric.buildActivity(UploadFailActivity.class).setup().get();
        cells(screen.getWindow().getDecorView()).get(0).performClick(); // the video, newest first
        shadowOf(Looper.getMainLooper()).idle();
        // The detail dialog opened from the video cell is closed with its back button before the
        // day's delete control on the screen is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_back).performClick();
        List<View> deletes = new ArrayList<>();
        // find appends every view with the select_all id under the decor view, in tree order.
        CollagePickTest.find(screen.getWindow().getDecorView(), R.id.select_all, deletes);
        deletes.get(0).performClick(); // the video's day
        shadowOf(Looper.getMainLooper()).idle();
        cells(screen.getWindow().getDecorView()).get(0).performClick(); // the photo
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete, the latest detail dialog's pager must hold a single page, so the
        // removed video is no longer paged over.
        ViewGroup pager = ShadowDialog.getLatestDialog().findViewById(R.id.pager);
        assertEquals(1, pager.getChildCount());
        assertEquals(null, pager.getChildAt(0).getTag()); // a photo page, not the deleted video's
    }

    @Test
    public void twoPhotosTappedInThePickerAreUploaded() throws Exception {
        String[] photos = new String[3];
        Set<String> sha1s = new HashSet<>();
        for (int i = 0; i < photos.length; i++) {
            // The three 32 by 32 images differ only in the red pixel at (i, i). Each file's sha1
            // is kept to check what the backend receives.
            BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            image.setRGB(i, i, Color.RED.getRGB());
            File photo = new File(app.getFilesDir(), "IMG_" + i + ".jpg");
            ImageIO.write(image, "jpg", photo);
            photos[i] = photo.getAbsolutePath();
            sha1s.add(PhotoUtils.sha1OfFile(photo));
        }
        // The gallery provider serves the three paths under the MediaStore authority, and the read
        // permission is granted so the picker may query it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MeFragmentTest.Gallery(photos));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // the album UploadSelection uploads to, as the album sync (BabyAlbumSyncTask) holds it
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        // as the timeline's upload menu opens it
        PickPhotoActivity screen = Robolectric.buildActivity(PickPhotoActivity.class, new Intent(app, PickPhotoActivity.class)).setup().get();
        // Polls until the picker shows three selection marks, one per photo; the list is cleared
        // on each try because find appends.
        List<View> marks = new ArrayList<>();
        assertTrue(await(() -> {
            marks.clear();
            CollagePickTest.find(screen.getWindow().getDecorView(), R.id.select_holder, marks);
            return marks.size() == 3;
        }));
        // Marks 0 and 2 are tapped, so the confirm button's text must end with the count 2.
        marks.get(0).performClick();
        marks.get(2).performClick();
        Button add = screen.findViewById(R.id.btn_ok);
        assertEquals(app.getString(R.string.add_photo_confirm) + " 2", add.getText().toString());
        add.performClick();
        // Once two images reach the backend, their sha1 values must be two different members of
        // the three made above, so no photo was sent twice.
        assertTrue(await(() -> serverMedias("image").size() == 2));
        Set<String> received = new HashSet<>();
        serverMedias("image").forEach(media -> received.add(media.get("sha1").getAsString()));
        assertEquals(2, received.size());
        assertTrue(sha1s.containsAll(received));
    }
}
