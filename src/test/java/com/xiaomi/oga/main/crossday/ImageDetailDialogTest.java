/*
 * Builds a real album on the backend before each test. Three EXIF-dated photos and a video are
 * uploaded, and the media sync runs so that the days get server ids. Every local file is then
 * deleted once its bytes are kept by sha1. Each test opens the main screen, taps a photo in a
 * timeline day row and finds the detail dialog among the shown dialogs. From there it swipes
 * across days, collects, saves, plays, shares and deletes, checking each step against the local
 * tables, the recorded media-store rows or the backend state.
 */
package com.xiaomi.oga.main.crossday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.xiaomi.oga.R;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.video.VideoPlayerActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.AlbumDownloadManager;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * Photo detail and the cross-day pager: a photo tapped on the timeline opens it over the
 * album's days. The photos and the video were uploaded from another phone (no local copies here).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDetailDialogTest extends BackendTest {
    /**
     * Day keys passed to queryByDayInAlbum. NEWER holds the two photos that share a date; OLDER
     * holds the third photo and the video.
     */
    private static final long NEWER = 20180401;
    private static final long OLDER = 20180312;
    private BabyAlbumRecord album;
    /**
     * Registered under the media store authority, so saved files can be checked by path.
     */
    private final LegacyMediaStore gallery = new LegacyMediaStore();
    /** The uploaded bytes by sha1. */
    private final Map<String, byte[]> originals = new HashMap<>();

    /** The media store as an app targeting SDK 28 finds it: it takes rows naming their file (_data). */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * A copy-on-write list lets the test read the paths while inserts arrive from other
         * threads.
         */
        final List<String> files = new CopyOnWriteArrayList<>();

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            files.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The row id is the list size after adding, so the first insert gets id 1.
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No rows are ever returned; only inserts are recorded.
            return null;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void albumUploadedFromAnotherPhone() throws Exception {
        // Registered before any upload or save, so every media-store call in a test reaches this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        signIn("2001");
        OgaUploadManager.init(app);
        AlbumDownloadManager.init(app);
        album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 1483228800000L), new AlbumParser());
        album.setName("Lily");
        album.setGender("girl");
        album.setIsCurrent(true);
        BabyAlbumTable.save(album);
        List<ImageItem> photos = new ArrayList<>();
        // Two photos share one date and the third falls on another day, which gives two day
        // groups.
        String[] taken = {"2018:04:01 10:00:00", "2018:04:01 11:00:00", "2018:03:12 10:00:00"};
        for (int i = 0; i < taken.length; i++) {
            File file = new File(app.getFilesDir(), "photo" + i + ".jpg");
            BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            // A red pixel at a different spot for each index gives each photo different bytes, and
            // so a distinct sha1.
            image.setRGB(i, i, Color.RED.getRGB());
            ImageIO.write(image, "jpg", file);
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_DATETIME, taken[i]);
            exif.saveAttributes();
            ImageItem item = new ImageItem();
            item.setPath(file.getAbsolutePath());
            photos.add(item);
        }
        // native graphics looks its JNI classes up on the first decode: done here on the main thread
        BitmapFactory.decodeFile(photos.get(0).getPath());
        ManualUploadManager.getInstance().uploadImages(photos, album.getAlbumId());
        // three photos and their two days
        assertTrue(await(() -> serverMedias() == 5));
        // The clip holds plain text bytes under an .mp4 name; only its upload and later
        // byte-for-byte download are checked.
        File clip = new File(app.getFilesDir(), "VID_20180312_080000.mp4");
        Files.write(clip.toPath(), "a short clip".getBytes("UTF-8"));
        VideoItem video = new VideoItem();
        video.setFilePath(clip.getAbsolutePath());
        video.setAlbumId(album.getAlbumId());
        ManualUploadManager.getInstance().uploadVideos(Collections.singletonList(video), album.getAlbumId());
        assertTrue(await(() -> serverMedias() == 6));
        // the uploads end by keeping their records, now with the server's ids
        assertTrue(await(() -> AlbumPhotoTable.queryByAlbum(album.getAlbumId()).stream()
                .filter(record -> record.getRemoteId() > 0).count() == 4));
        // Services started during the uploads are dropped, so the run below handles the media sync
        // requested next.
        dropStartedServices();
        OgaSyncService.syncMedias(app, album.getAlbumId());
        runStartedService();
        // the days now carry the server's group ids
        assertTrue(await(() -> GroupTable.getByAlbumId(album.getAlbumId()).stream().filter(day -> day.getRemoteId() > 0).count() == 2));
        // Four local records: the three photos and the video.
        assertEquals(4, AlbumPhotoTable.queryByAlbum(album.getAlbumId()).size());
        for (AlbumPhotoRecord record : AlbumPhotoTable.queryByAlbum(album.getAlbumId())) {
            // Each original's bytes are kept under its sha1 and its file is deleted, so saving and
            // playing later must fetch from the backend.
            File file = new File(record.getLocalPath());
            originals.put(record.getSha1(), Files.readAllBytes(file.toPath()));
            assertTrue(file.delete());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen and taps one photo of one day row; returns the detail dialog. */
    private Dialog openFromTheTimeline(int row, int cell) throws Exception {
        OgaMainActivity activity = Robolectric.buildActivity(OgaMainActivity.class,
                new Intent(app, OgaMainActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.timeline_refresh_layout).findViewById(R.id.timeline);
        // Three rows: the tests use rows 1 and 2 as the newer and older day, so row 0 is not a
        // day.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 3));
        // Scrolling and then idling lays the row out, since findViewHolderForAdapterPosition
        // returns only attached holders.
        list.scrollToPosition(row);
        idle();
        ViewGroup cells = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.n_images);
        cells.getChildAt(cell).performClick();
        idle();
        // Drains the started-activity queue, so later peeks see only starts caused by the dialog.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the start opened
        }
        // The detail dialog is the showing one that contains txt_position; other shown dialogs are
        // skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.txt_position) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no photo detail");
    }

    /** A finger swipe to the next page, run until the pager settles. */
    private static void swipe(Dialog detail) {
        ViewPager pager = detail.findViewById(R.id.pager);
        pager.beginFakeDrag();
        // A drag of 60% of the width to the left is enough for the pager to move to the next page.
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        pager.endFakeDrag();
        // Sixty 16 ms frames, about 960 ms in all, advance the clock while computeScroll steps the
        // settle animation.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll();
        }
        idle();
    }

    private static String position(Dialog detail) {
        return ((TextView) detail.findViewById(R.id.txt_position)).getText().toString();
    }

    private static void tap(Dialog detail, int button) {
        detail.findViewById(button).performClick();
        idle();
    }

    private AlbumPhotoRecord shown(long day, int index) {
        // The index is the item's place within the day in the table's order, which the tests match
        // to the pager's order.
        return AlbumPhotoTable.queryByDayInAlbum(day, album.getAlbumId()).get(index);
    }

    private int serverMedias() {
        int count = 0;
        for (JsonElement media : backend.state("medias").getAsJsonArray()) {
            // Counts every backend media of this album, day entries included, which is why setUp
            // waits for 5 and then 6.
            count += media.getAsJsonObject().get("albumId").getAsLong() == album.getAlbumId() ? 1 : 0;
        }
        return count;
    }

    private JsonElement serverMedia(long id) {
        for (JsonElement media : backend.state("medias").getAsJsonArray()) {
            if (media.getAsJsonObject().get("id").getAsLong() == id) {
                return media;
            }
        }
        return null;
    }

    @Test public void pagesAcrossTheDaysAndCollects() throws Exception {
        Dialog detail = openFromTheTimeline(1, 0);
        // Row 1, cell 0 opens the newer day's first photo, shown as 1/2 within its day.
        assertEquals("1/2", position(detail));
        swipe(detail);
        assertEquals("2/2", position(detail));
        // past the day's last photo the pager goes on into the older day
        swipe(detail);
        assertEquals("1/2", position(detail));
        swipe(detail);
        assertEquals("2/2", position(detail));
        // A swipe past the last item of the last day keeps the page and shows a toast instead.
        swipe(detail);
        assertEquals("2/2", position(detail));
        assertEquals("This is the last photo", ShadowToast.getTextOfLatestToast());

        AlbumPhotoRecord last = shown(OLDER, 1);
        tap(detail, R.id.btn_collect);
        // Collecting finishes asynchronously, so the table is polled by the item's remote id.
        assertTrue(await(() -> CollectMediaTable.isMediaCollected(last.getRemoteId())));
        assertEquals("Favorited", ((TextView) detail.findViewById(R.id.btn_collect)).getText().toString());
    }

    @Test public void savesTheOriginalAndPlaysTheVideo() throws Exception {
        // the older day: the photo, then the video taken earlier that day
        Dialog detail = openFromTheTimeline(2, 0);
        AlbumPhotoRecord photo = shown(OLDER, 0);
        tap(detail, R.id.btn_save);
        assertTrue(await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Saved to ")));
        // The saved path is read back from the toast text after its prefix.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("Saved to ".length()));
        assertArrayEquals(originals.get(photo.getSha1()), Files.readAllBytes(saved.toPath()));
        // The save also inserted a media-store row naming the saved file.
        assertTrue(gallery.files.contains(saved.getAbsolutePath()));

        // on the video's page saving downloads it (on Wi-Fi) and plays it
        swipe(detail);
        assertEquals("2/2", position(detail));
        // the screen draws the video's page, with its play overlay
        View screen = detail.getWindow().getDecorView();
        // The decor view is drawn once into an offscreen bitmap, so the video page's drawing code
        // runs.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Share is hidden on a video page.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btn_share).getVisibility());
        tap(detail, R.id.btn_save);
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The played file equals the uploaded clip byte for byte, so it was downloaded from the
        // backend.
        assertArrayEquals(originals.get(shown(OLDER, 1).getSha1()),
                Files.readAllBytes(new File(play.getStringExtra("video_path")).toPath()));
    }

    @Test public void sharesToQQThenDeletes() throws Exception {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // The share target is registered as an activity with a VIEW filter on that scheme, so the
        // share intent resolves to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqapi");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        Dialog detail = openFromTheTimeline(1, 0);
        AlbumPhotoRecord first = shown(NEWER, 0);
        // the page shows the photo first
        assertTrue(await(() -> ((ImageView) detail.findViewById(R.id.pager).findViewWithTag(first.getSha1())).getDrawable() != null));
        tap(detail, R.id.btn_share);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.share_to_qq).performClick();
        // QQ takes a file: the original is downloaded, then handed over
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("mqqapi", sent.getData().getScheme());
        // The intent carries the downloaded file's local path in its data.
        assertTrue(sent.getDataString().contains("imageLocalUrl="));
        // Qzone's request is QQ's with the flag set
        tap(detail, R.id.btn_share);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq_timeline).performClick();
        assertTrue(await(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent qzone = shadowOf(app).getNextStartedActivity();
        // The first request has cflag=0; the second share must equal it with only that flag
        // changed to 1.
        assertEquals("0", sent.getData().getQueryParameter("cflag"));
        assertEquals(sent.getDataString().replace("cflag=0", "cflag=1"), qzone.getDataString());

        tap(detail, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Deletion is checked on the backend, where the media stays listed with status "deleted".
        assertTrue(await(() -> "deleted".equals(serverMedia(first.getRemoteId()).getAsJsonObject().get("status").getAsString())));
        // The dialog then shows the day's one remaining photo as 1/1, and the local day keeps one
        // record.
        assertTrue(await(() -> "1/1".equals(position(detail))));
        assertEquals(1, AlbumPhotoTable.queryByDayInAlbum(NEWER, album.getAlbumId()).size());
    }
}
