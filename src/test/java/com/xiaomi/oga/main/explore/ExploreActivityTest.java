/*
 * Drives the explore feature end to end under Robolectric against the backend that BackendTest
 * provides. Three of the four tests first upload media into a freshly created current album. They
 * then open the explore list, a highlights page, the photo screen and the replacement picker in
 * the order a user would, and openNext hands each started intent to the next controller.
 * Assertions check both the views and the backend's stored state, which serverMedias and
 * serverAlbum read. ExploreDataManager, ExploreMusicManager and BabyAlbumHolder are singletons
 * shared across tests, so setup installs this test's album and teardown resets them.
 */
package com.xiaomi.oga.main.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xiaomi.oga.R;
import com.xiaomi.oga.ToastViewShadow;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.main.explore.entity.ExploreDetailAlbum;
import com.xiaomi.oga.main.explore.entity.ItemsBean;
import com.xiaomi.oga.main.explore.service.ExploreMusicService;
import com.xiaomi.oga.main.timeline.viewholder.CoverViewHolder;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.uploadvideo.VideoItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** Explore: the album's highlights pages from the cover's entry, a photo replaced, shared, with music. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastViewShadow.class)
public class ExploreActivityTest extends BackendTest {
    /**
     * The album every test works in. It is created on the backend in setup, and serverMedias,
     * serverAlbum and idOf filter backend state by its id.
     */
    private BabyAlbumRecord album;

    @Before
    public void albumOfTheCover() throws Exception {
        // Signing in comes before any request, so the album request here and the tests' uploads
        // all run as user 2001.
        signIn("2001");
        // The upload manager is initialised here because upload() and the video upload depend on
        // it.
        OgaUploadManager.init(app);
        album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0L), new AlbumParser());
        // The album is marked current, stored locally and set on the holder, so screens that read
        // the current album, such as the timeline cover, find it.
        album.setIsCurrent(true);
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        // the music service is bound as on a device, and its player plays any stream
        System.setProperty("robolectric.bindRealServices", "true");
        // Every data source reports a 1000 ms duration and no preparation delay, so players can
        // reach STARTED without a real media file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void resetStatics() {
        // Undoes the global switches flipped in setup or during a test, so the next test starts
        // with real service binding off, the music manager active and no current album.
        System.clearProperty("robolectric.bindRealServices");
        ExploreMusicManager.getInstance().setActive(true);
        BabyAlbumHolder.getInstance().setBabyAlbum(null);
    }

    /** Uploads one photo per EXIF date ("2018:03:12") the way the upload menu does. */
    private void upload(String... days) throws Exception {
        List<ImageItem> items = new ArrayList<>();
        for (String day : days) {
            // Each photo is a 16x16 JPEG with one pixel coloured from the date's hash, so
            // different dates normally give files with different contents.
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            image.setRGB(1, 1, day.hashCode());
            // The file name is the date with its colons stripped, so each day gets its own file
            // and repeated days overwrite it.
            File file = new File(app.getFilesDir(), "p" + day.replace(":", "") + ".jpg");
            ImageIO.write(image, "jpg", file);
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            // The EXIF date-time is what the pages group photos by. The backend's dateTime field,
            // which idOf reads as an eight-digit year-month-day integer, follows from it.
            exif.setAttribute(ExifInterface.TAG_DATETIME, day + " 10:00:00");
            // The attributes must be written to the file before the upload reads it.
            exif.saveAttributes();
            ImageItem item = new ImageItem();
            item.setPath(file.getAbsolutePath());
            items.add(item);
        }
        // Counting first means the wait succeeds only once exactly these new photos have arrived,
        // even if earlier calls already uploaded some.
        int before = serverImages().size();
        ManualUploadManager.getInstance().uploadImages(items, album.getAlbumId());
        // The upload runs asynchronously, so await polls the backend until all of them are there.
        assertTrue(await(() -> serverImages().size() == before + days.length));
    }

    private List<JsonObject> serverImages() {
        return serverMedias("image");
    }

    /**
     * Returns this album's backend medias of the given type ("image" or "video"), in the backend's
     * order.
     */
    private List<JsonObject> serverMedias(String type) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement m : backend.state("medias").getAsJsonArray()) {
            JsonObject media = m.getAsJsonObject();
            if (media.get("albumId").getAsLong() == album.getAlbumId() && type.equals(media.get("type").getAsString())) {
                found.add(media);
            }
        }
        return found;
    }

    /**
     * Returns the backend's record of this album, or fails the test instead of returning null.
     */
    private JsonObject serverAlbum() {
        for (JsonElement a : backend.state("albums").getAsJsonArray()) {
            if (a.getAsJsonObject().get("id").getAsLong() == album.getAlbumId()) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no album " + album.getAlbumId());
    }

    /**
     * Opens the explore list as the app does, with only the album id extra, and takes it through
     * create, start and resume.
     */
    private static ActivityController<ExploreActivity> openList(long albumId) {
        return Robolectric.buildActivity(ExploreActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ExploreActivity.class).putExtra("extra_key_current_album_id", albumId)).setup();
    }

    /** The page's header, photos and footer, laid out. */
    private static RecyclerView rows(ActivityController<ExploreDetailActivity> page) {
        RecyclerView rows = page.get().findViewById(R.id.recyclerView);
        // Measuring with 0 (unspecified) and laying out at 1080x1920 makes the RecyclerView bind
        // its rows. Without this, findViewHolderForAdapterPosition finds nothing.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }

    /** Taps the first photo of an open page and opens the photo screen. */
    private static ActivityController<ExplorePhotoShowActivity> showFirstPhoto(ActivityController<ExploreDetailActivity> page) throws Exception {
        // Position 1 is the first photo, because position 0 is the header.
        rows(page).findViewHolderForAdapterPosition(1).itemView.performClick();
        return openNext(page, ExplorePhotoShowActivity.class);
    }

    /**
     * Returns the backend id of this album's image whose dateTime equals day. The first match
     * wins, and no match fails the test.
     */
    private long idOf(int day) {
        for (JsonObject media : serverImages()) {
            if (media.get("dateTime").getAsInt() == day) {
                return media.get("id").getAsLong();
            }
        }
        throw new AssertionError("no photo of " + day);
    }

    /** Opens the screen that the given one started, as Android does: the starter pauses, then stops. */
    private static <T extends Activity> ActivityController<T> openNext(ActivityController<?> from, Class<T> type) throws Exception {
        // The start may happen on a later loop, so the started intent is polled for rather than
        // read once.
        Intent intent = await(() -> shadowOf(from.get()).getNextStartedActivity());
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The outgoing screen is paused before the next one is built and stopped after it is set
        // up, which matches Android's lifecycle order.
        from.pause();
        ActivityController<T> to = Robolectric.buildActivity(type, intent).setup();
        from.stop();
        return to;
    }

    @Test
    public void aYearPageWithMusicHasAPhotoReplacedAndIsShared() throws Exception {
        // Two photos in one month and one in another, all in the same year, give a single year
        // page with two photos.
        upload("2018:03:12", "2018:03:20", "2018:07:05");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every player in the order it is created, so the test can follow the first play
        // and the replay after the stop.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // the entry: the timeline cover's explore button, with a red dot for explore types not seen yet
        ExploreDataManager.getInstance().loadExploreList(app);
        // Loading is asynchronous. The album's list then holds one entry, the year.
        assertTrue(await(() -> ExploreDataManager.getInstance().getExploreList(album.getAlbumId()).getListSize() == 1));
        // A plain activity hosts the cover view holder in a FrameLayout, so the cover's tap has an
        // activity to start the explore list from.
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout timeline = new FrameLayout(main.get());
        main.get().setContentView(timeline);
        CoverViewHolder cover = CoverViewHolder.create(main.get(), timeline);
        timeline.addView(cover.itemView);
        cover.bind(null);
        View redDot = cover.itemView.findViewById(R.id.notify_redpoint);
        assertEquals(View.VISIBLE, redDot.getVisibility());
        cover.itemView.findViewById(R.id.expression).performClick();
        // One tap both hides the dot and starts the explore list, which openNext then picks up.
        assertEquals(View.GONE, redDot.getVisibility());
        ActivityController<ExploreActivity> list = openNext(main, ExploreActivity.class);
        ListView rows = list.get().findViewById(R.id.list);
        // The list fills asynchronously. Its single row is titled with the year.
        assertTrue(await(() -> rows.getAdapter().getCount() == 1));
        assertEquals("Baby's 2018 year", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.title)).getText().toString());
        rows.performItemClick(null, 0, 0);

        // the page: the first photo of March and of July, the music of its musicUrl playing
        ActivityController<ExploreDetailActivity> page = openNext(list, ExploreDetailActivity.class);
        // The header plus two photos (the first of each month) plus the footer: 2 + 2 = 4 rows.
        assertEquals(2 + 2, rows(page).getAdapter().getItemCount());
        assertEquals("Baby's 2018 year", ((TextView) page.get().findViewById(R.id.title)).getText().toString());
        // The page's musicUrl comes from the data manager's cached page, and the first player must
        // have been given exactly that source.
        String musicUrl = ExploreDataManager.getInstance().getExplorePhotoList(album.getAlbumId(), "year2018").getAlbum().getMusicUrl();
        assertTrue(await(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED));
        assertEquals(DataSource.toDataSource(musicUrl), players.get(0).getDataSource());
        // the header's music button stops it, and a second tap plays it again
        View music = rows(page).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.music);
        music.performClick();
        // Stopping takes the player to END (released), so playing again needs a new player, the
        // second entry in players.
        assertTrue(await(() -> players.get(0).getState() == ShadowMediaPlayer.State.END));
        music.performClick();
        assertTrue(await(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.STARTED));

        // the March photo is shown and replaced by the other March photo
        ActivityController<ExplorePhotoShowActivity> show = showFirstPhoto(page);
        // The title shows the photo's position over the page's photo count.
        assertEquals("1/2", ((TextView) show.get().findViewById(R.id.title)).getText().toString());
        show.get().findViewById(R.id.change_photo_view).performClick();
        ActivityController<ExplorePhotoReplaceActivity> pick = openNext(show, ExplorePhotoReplaceActivity.class);
        GridView grid = pick.get().findViewById(R.id.select_grid);
        // There is one candidate: the other photo of that month, the only one not already on the
        // page.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        // Picking finishes the picker once the replacement has been applied.
        assertTrue(await(() -> pick.get().isFinishing()));
        ItemsBean first = ExploreDataManager.getInstance().getExplorePhotoList(album.getAlbumId(), "year2018").getItem(0);
        assertEquals(idOf(20180320), first.getMediaInfo().getRemoteId());
        // The backend records the swap in the album's explore map under the page key, with the
        // removed photo in out and its replacement in in.
        assertEquals("{\"out\":[" + idOf(20180312) + "],\"in\":[" + idOf(20180320) + "]}",
                serverAlbum().getAsJsonObject("explore").getAsJsonObject("year2018").toString());
        // The picker and the photo screen are closed, and the page is restarted and resumed as it
        // would be once the screens above it finish.
        pick.pause().stop().destroy();
        show.restart().resume().pause().stop().destroy();
        page.restart().resume();

        // shared to QQ: a link to the page as shown
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // Registers an activity that handles mqqapi VIEW intents, so the share code finds QQ
        // installed and starts it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqapi");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        page.get().findViewById(R.id.btn_share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.share_to_qq).performClick();
        // The started intent's data is the mqqapi URI, whose query values are URL-safe Base64.
        Uri sent = await(() -> shadowOf(page.get()).getNextStartedActivity()).getData();
        assertEquals("Baby's 2018 – our baby album", decode(sent.getQueryParameter("title")));
        JsonObject shared;
        // The target link resolves on the backend to JSON whose data.share object holds what was
        // shared.
        try (InputStream in = new URL(decode(sent.getQueryParameter("targetUrl"))).openStream()) {
            shared = new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("share");
        }
        assertEquals(19, shared.get("type").getAsInt());
        // The shared page's first item is the replacement photo, so the share reflects the page as
        // changed, not as first loaded.
        assertEquals(idOf(20180320), shared.getAsJsonObject("extra").getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonObject("mediaInfo").get("id").getAsLong());
    }

    /**
     * Decodes URL-safe Base64 into UTF-8 text.
     */
    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    @Test
    public void aYearOfVideosOnlyAndAPageLeftWithoutPhotosShowTheirTips() throws Exception {
        upload("2018:05:01");
        // The clip's bytes are only text. It is uploaded as a file, and the year on its page comes
        // from the date in its name.
        File clip = new File(app.getFilesDir(), "VID_20170601_101010.mp4");
        Files.write(clip.toPath(), "a short clip".getBytes(StandardCharsets.UTF_8));
        VideoItem video = new VideoItem();
        video.setFilePath(clip.getAbsolutePath());
        video.setAlbumId(album.getAlbumId());
        ManualUploadManager.getInstance().uploadVideos(Collections.singletonList(video), album.getAlbumId());
        assertTrue(await(() -> serverMedias("video").size() == 1));

        ActivityController<ExploreActivity> list = openList(album.getAlbumId());
        ListView rows = list.get().findViewById(R.id.list);
        // Two rows: the photo year at position 0 and the video-only year at position 1.
        assertTrue(await(() -> rows.getAdapter().getCount() == 2));
        rows.performItemClick(null, 1, 1);
        assertEquals("2017 has only videos; a highlights page is made of photos", ShadowToast.getTextOfLatestToast());
        // A video-only year only shows a toast and starts no screen.
        assertNull(shadowOf(list.get()).getNextStartedActivity());

        // the only May photo has no replacement: it is removed, leaving the 2018 page without photos
        rows.performItemClick(null, 0, 0);
        ActivityController<ExploreDetailActivity> page = openNext(list, ExploreDetailActivity.class);
        ActivityController<ExplorePhotoShowActivity> show = showFirstPhoto(page);
        show.get().findViewById(R.id.change_photo_view).performClick();
        // the candidates' wait dialog comes first, then the delete prompt
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null));
        // Confirming the prompt removes the photo from the page and closes the photo screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(await(() -> show.get().isFinishing()));
        // The removed photo is listed in out, with no replacement recorded.
        assertEquals("[" + idOf(20180501) + "]",
                serverAlbum().getAsJsonObject("explore").getAsJsonObject("year2018").getAsJsonArray("out").toString());
        show.pause().stop().destroy();
        page.restart().resume();
        // Resuming a page that has no photos left makes it finish itself.
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        list.restart().resume();
        rows.performItemClick(null, 0, 0);
        // The emptied year keeps its row, but tapping it only shows a toast and starts nothing.
        assertTrue(await(() -> "No photos left on the 2018 page".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(list.get()).getNextStartedActivity());
    }

    @Test
    public void aPhotoRemovedFromAPageLeavesTheCountOfTheOthers() throws Exception {
        // Two photos in different months of one year give one page with two photos.
        upload("2018:03:12", "2018:05:01");
        ActivityController<ExploreActivity> list = openList(album.getAlbumId());
        ListView rows = list.get().findViewById(R.id.list);
        assertTrue(await(() -> rows.getAdapter().getCount() == 1));
        rows.performItemClick(null, 0, 0);
        ActivityController<ExploreDetailActivity> page = openNext(list, ExploreDetailActivity.class);
        ActivityController<ExplorePhotoShowActivity> show = showFirstPhoto(page);
        TextView title = show.get().findViewById(R.id.title);
        assertEquals("1/2", title.getText().toString());

        // the March photo has no replacement: it is removed, the May photo stays on the page
        show.get().findViewById(R.id.change_photo_view).performClick();
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // The page's count drops from two to one, and the photo screen's title follows it from 1/2
        // to 1/1.
        assertTrue(await(() -> ExploreDataManager.getInstance().getExplorePhotoList(album.getAlbumId(), "year2018").getCount() == 1));
        assertTrue(await(() -> "1/1".equals(title.getText().toString())));
    }

    @Test
    public void musicThatStartsWhileTheServiceIsDestroyedIsReleased() throws Exception {
        // Gives the year page a music URL directly, without loading explore data, so the service
        // has something to play.
        ExploreDataManager.getInstance().getExplorePhotoList(album.getAlbumId(), "year2018")
                .setAlbum(new Gson().fromJson("{\"musicUrl\":\"http://localhost/year.mp3\"}", ExploreDetailAlbum.class));
        CountDownLatch creating = new CountDownLatch(1);
        CountDownLatch destroyed = new CountDownLatch(1);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener blocks the thread that creates the player until the service is destroyed,
        // which forces the race into a fixed order. The latch creating tells the test that
        // creation is under way, and the 5 s timeouts keep the test from hanging.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(shadow);
            creating.countDown();
            try {
                destroyed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The service is created with the page key and told to play through its binder, as a bound
        // page would do.
        ServiceController<ExploreMusicService> service = Robolectric.buildService(ExploreMusicService.class,
                new Intent().putExtra("extra_key_explore_type", "year2018")).create();
        ((ExploreMusicService.ExploreMusicBinder) service.get().onBind(service.getIntent())).play();
        // the page closes while the player is being made on the service's thread
        assertTrue(creating.await(5, TimeUnit.SECONDS));
        service.destroy();
        destroyed.countDown();
        // The player is still released (END) even though its creation finished after the service
        // was destroyed.
        assertTrue(await(() -> players.get(0).getState() == ShadowMediaPlayer.State.END));
    }
}
