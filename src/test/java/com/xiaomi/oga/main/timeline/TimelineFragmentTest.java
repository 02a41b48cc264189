/*
 * Drives the main screen's timeline tab under Robolectric for signed-in user 1001 and album 801,
 * both stored directly in local tables. Static helpers store the album and per-day photo groups,
 * open the main activity, find the timeline list, run the main looper and read or empty the
 * started-activity queue. Tests cover the cover and day rows, the upload menu's targets, the
 * progress strip and fail badge, a cloud import resuming after login, the onboarding scan with its
 * proposal dialog, and the age calendar with its birthday prompt.
 */
package com.xiaomi.oga.main.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.collage.CollageActivity;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.gallery.GalleryAuthActivity;
import com.xiaomi.oga.hybrid.HybridActivity;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.WheelView;
import com.xiaomi.oga.main.timeline.adapter.TimelineAdapter;
import com.xiaomi.oga.main.timeline.item.CoverItem;
import com.xiaomi.oga.main.timeline.item.GroupItem;
import com.xiaomi.oga.main.timeline.item.TimelineItem;
import com.xiaomi.oga.main.timeline.viewholder.TimelineBaseViewHolder;
import com.xiaomi.oga.photopicker.groupedpicker.PickPhotoActivity;
import com.xiaomi.oga.photopicker.newgroupedpicker.CommonPickPhotoActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.scan.FileObserverService;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.sync.upload.task.BabyAlbumTask;
import com.xiaomi.oga.sync.upload.task.UploadProgressMessage;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailActivity;
import com.xiaomi.oga.sync.upload.uploadfail.UploadFailManager;
import com.xiaomi.oga.sync.upload.uploadvideo.UploadVideoActivity;
import com.xiaomi.oga.util.AppPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
/** Timeline tab: the main screen's first page for a signed-in user with a current album. */
@RunWith(RobolectricTestRunner.class)
public class TimelineFragmentTest {
    /**
     * Album id used by every stored record here; the growth entry's URL must carry it as albumId.
     */
    static final long ALBUM = 801;

    @Before
    public void signIn() {
        // Sets the passport account list and the system account to user 1001, points CloudApi at a
        // local environment built from that passport and records 1001 as the logged-in user,
        // matching the owner id on the stored album.
        ShellTestSupport.appContext();
        System.setProperty("oga.passport.accounts", "1001:pw");
        System.setProperty("oga.passport.system", "1001");
        CloudApi.setEnv(new LocalRequestEnv(OgaPassportInfo.build(RuntimeEnvironment.getApplication(), "micloud_oga")));
        AppPrefs.setLogInUserId(RuntimeEnvironment.getApplication(), "1001");
    }

    @After
    public void signOut() {
        System.clearProperty("oga.passport.system");
    }

    /**
     * Stores album 801 as current, owned by 1001 and named Lily, with the birthday given in
     * milliseconds; one test passes 0 for an album without a birthday.
     */
    static BabyAlbumRecord storeAlbum(long birthday) {
        BabyAlbumRecord album = new BabyAlbumRecord();
        album.setAlbumId(ALBUM);
        album.setOwnerId(1001);
        album.setName("Lily");
        album.setGender("girl");
        album.setBirthday(birthday);
        album.setIsCurrent(true);
        BabyAlbumTable.insertOrUpdate(album);
        return album;
    }

    /**
     * Stores one group whose local and remote ids are both the day number, then photos image
     * records on that day. For index i the sha1 is "sha1-" + day + "-" + i and the remote id is
     * day * 10 + i, which stays unique across days while a day holds at most ten photos.
     */
    static void storeDay(long day, int photos) {
        GroupRecord group = new GroupRecord();
        group.setLocalId(day);
        group.setRemoteId(day);
        group.setAlbumId(ALBUM);
        group.setDescription("Day " + day);
        GroupTable.insert(group);
        List<AlbumPhotoRecord> records = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            AlbumPhotoRecord photo = new AlbumPhotoRecord();
            photo.setAlbumId(ALBUM);
            photo.setOwnerId(1001);
            photo.setSha1("sha1-" + day + "-" + i);
            photo.setRemoteId(day * 10 + i);
            photo.setDayTime(day);
            photo.setMediaType("image");
            photo.setMediaStatus("custom");
            records.add(photo);
        }
        AlbumPhotoTable.saveBatch(records);
    }

    static OgaMainActivity openMain() {
        AppPrefs.setGuideInited(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(OgaMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OgaMainActivity.class)).setup().get();
    }

    static RecyclerView timeline(OgaMainActivity activity) {
        return activity.findViewById(R.id.timeline_refresh_layout).findViewById(R.id.timeline);
    }

    static void idle() {
        // Runs every task queued on the main looper, so work posted by clicks and layout passes
        // finishes before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Pulls started intents until the queue is empty, so the next nextStarted() returns only what
     * a later tap starts.
     */
    static void drainStarted() {
        while (nextStarted() != null) {
            // dropped
        }
    }

    /** The row view of one adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolls and then idles so a layout pass creates and binds a holder for the position;
        // without the idle the lookup could still return null.
        list.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    @Test public void showsTheCoverRowAndTheDaysNewestFirst() throws Exception {
        storeAlbum(birth(2017, Calendar.JANUARY, 1));
        storeDay(20180312, 3);
        storeDay(20180401, 1);
        OgaMainActivity activity = openMain();
        RecyclerView list = timeline(activity);
        // Three items: the cover plus the two stored days.
        ShellTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<TimelineItem> items = ((com.xiaomi.oga.main.timeline.adapter.TimelineAdapter) list.getAdapter()).getItems();
        assertTrue(items.get(0) instanceof CoverItem);
        // Days follow the cover newest first, so the later day is at position 1 and the earlier at
        // 2; each item's timestamp is the day number it was stored with.
        assertEquals(20180401, items.get(1).getTimestamp());
        assertEquals(20180312, items.get(2).getTimestamp());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.birthday_text_view)).getText().toString().startsWith("Lily"));
        View older = row(list, 2);
        assertEquals("2018/03/12", ((TextView) older.findViewById(R.id.taken_time)).getText().toString());
        assertEquals("Day 20180312", ((TextView) older.findViewById(R.id.album_description)).getText().toString());
        // The image container holds one child per photo of the day: three for the older day and
        // one for the newer.
        assertEquals(3, ((ViewGroup) older.findViewById(R.id.n_images)).getChildCount());
        assertEquals(1, ((ViewGroup) row(list, 1).findViewById(R.id.n_images)).getChildCount());
    }

    @Test public void aDayStillBindsWhileNoAlbumIsCurrent() throws Exception {
        storeAlbum(birth(2017, Calendar.JANUARY, 1));
        storeDay(20180312, 1);
        OgaMainActivity activity = openMain();
        RecyclerView list = timeline(activity);
        ShellTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TimelineAdapter adapter = (TimelineAdapter) list.getAdapter();
        TimelineItem day = adapter.getItems().get(1);
        // A fresh holder is created for the day's view type and bound only after the current album
        // is cleared, so the date must still be written without a current album.
        TimelineBaseViewHolder holder = (TimelineBaseViewHolder) adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        BabyAlbumHolder.getInstance().setBabyAlbum(null);
        holder.bind(day);
        assertEquals("2018/03/12", ((TextView) holder.itemView.findViewById(R.id.taken_time)).getText().toString());
    }

    /** Taps the title bar's upload button and one entry of the menu it opens. */
    private static void uploadMenu(OgaMainActivity activity, int entry) {
        activity.findViewById(R.id.manually_upload).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The menu must be showing before an entry is tapped; the idle after each click lets the
        // started intent reach the queue.
        assertTrue(menu.isShowing());
        menu.findViewById(entry).performClick();
        idle();
    }

    @Test public void eachUploadMenuEntryOpensItsScreen() throws Exception {
        storeAlbum(birth(2017, Calendar.JANUARY, 1));
        storeDay(20180312, 1);
        OgaMainActivity activity = openMain();
        ShellTestSupport.waitFor(() -> timeline(activity).getAdapter().getItemCount() == 2);
        // Intents started while the main screen opened are dropped, so each assertion below reads
        // the intent from its own entry.
        drainStarted();
        uploadMenu(activity, R.id.photo);
        assertEquals(PickPhotoActivity.class.getName(), nextStarted().getComponent().getClassName());
        uploadMenu(activity, R.id.video);
        assertEquals(UploadVideoActivity.class.getName(), nextStarted().getComponent().getClassName());
        uploadMenu(activity, R.id.cloud);
        assertEquals(GalleryAuthActivity.class.getName(), nextStarted().getComponent().getClassName());
        uploadMenu(activity, R.id.growth);
        Intent growth = nextStarted();
        assertEquals(HybridActivity.class.getName(), growth.getComponent().getClassName());
        String url = growth.getStringExtra("key_url");
        // The URL must carry user 1001, album 801, owner 1001 and the album's birthday as eight
        // year-month-day digits.
        assertTrue(url, url.contains("add?userId=1001&albumId=801&albumOwnerId=1001&birthday=20170101"));
        uploadMenu(activity, R.id.collage);
        // The collage entry starts its picker for a result with request code 9, not as a plain
        // start.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CommonPickPhotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(9, pick.requestCode);
        // the picked photos come back with result 10 and go on to the collage editor
        ArrayList<AlbumPhotoRecord> picked = new ArrayList<>(AlbumPhotoTable.queryByAlbum(ALBUM));
        // The album's one stored photo is returned as the picked list.
        shadowOf(activity).receiveResult(pick.intent, 10, new Intent().putParcelableArrayListExtra("extra_bitmaps", picked));
        idle();
        Intent collage = nextStarted();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals(1, collage.getParcelableArrayListExtra("extra_bitmaps").size());
    }

    @Test public void uploadProgressStripThenFailBadgeOpensTheFailList() throws Exception {
        storeAlbum(birth(2017, Calendar.JANUARY, 1));
        storeDay(20180312, 1);
        OgaMainActivity activity = openMain();
        ShellTestSupport.waitFor(() -> timeline(activity).getAdapter().getItemCount() == 2);
        View strip = activity.findViewById(R.id.progress_layout);
        TextView badge = activity.findViewById(R.id.upload_fail);
        // The strip stays hidden until a progress message arrives.
        assertEquals(View.GONE, strip.getVisibility());
        // the upload menu registers the fail count's observer
        uploadMenu(activity, R.id.photo);
        try {
            // ManualUploadManager's progress post for half of two photos
            EventBusProvider.getEventBus().post(new UploadProgressMessage(ALBUM, 2, 0.5));
            idle();
            assertEquals(View.VISIBLE, strip.getVisibility());
            assertEquals("Adding photos +50%", ((TextView) activity.findViewById(R.id.progress_percent_text)).getText().toString());
            // an upload into an album the server does not hold fails and ends the run
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "fail.jpg");
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            ImageItem item = new ImageItem();
            item.setPath(file.getAbsolutePath());
            ManualUploadManager.getInstance().uploadImages(Collections.singletonList(item), ALBUM);
            ShellTestSupport.waitFor(() -> badge.getVisibility() == View.VISIBLE);
            assertTrue(badge.isShown());
            assertEquals(View.GONE, strip.getVisibility());
            // The one failed image is counted in the badge text, and the strip is hidden again
            // once the run ends.
            assertEquals("1 uploads failed", badge.getText().toString());
            // the window lays out again: the badge is drawn with a size
            ShellTestSupport.waitFor(() -> badge.getWidth() > 0 && badge.getHeight() > 0);
            drainStarted();
            badge.performClick();
            assertEquals(UploadFailActivity.class.getName(), nextStarted().getComponent().getClassName());
            // Tapping the badge opens the fail list and hides the badge.
            assertEquals(View.GONE, badge.getVisibility());
        } finally {
            // UploadFailManager is a shared instance; resetting it in finally keeps the failed
            // image out of later tests even when an assertion fails.
            UploadFailManager.getInstance().reset();
        }
    }

    @Test public void aClosedMainScreenNoLongerHearsOfFailedUploads() throws Exception {
        storeAlbum(birth(2017, Calendar.JANUARY, 1));
        storeDay(20180312, 1);
        AppPrefs.setGuideInited(RuntimeEnvironment.getApplication());
        ActivityController<OgaMainActivity> main = Robolectric.buildActivity(OgaMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OgaMainActivity.class)).setup();
        OgaMainActivity activity = main.get();
        ShellTestSupport.waitFor(() -> timeline(activity).getAdapter().getItemCount() == 2);
        TextView badge = activity.findViewById(R.id.upload_fail);
        // the upload menu registers the fail count's observer, then the user leaves the main screen
        uploadMenu(activity, R.id.photo);
        // Pause, stop and destroy run in that order, as when the user leaves the screen, before
        // the fail manager changes.
        main.pause().stop().destroy();
        try {
            ImageItem item = new ImageItem();
            item.setPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "late.jpg").getAbsolutePath());
            UploadFailManager.getInstance().addImage(item);
            // A failed image is added and the observers are notified directly; the destroyed
            // screen's badge must stay gone.
            UploadFailManager.getInstance().notifyObservers();
            idle();
            assertEquals(View.GONE, badge.getVisibility());
        } finally {
            UploadFailManager.getInstance().reset();
        }
    }

    @Test public void aCloudImportWaitingAtALoginGoesOnWhenTheAlbumSyncEnds() throws Exception {
        storeAlbum(birth(2017, Calendar.JANUARY, 1));
        storeDay(20180312, 1);
        OgaMainActivity activity = openMain();
        ShellTestSupport.waitFor(() -> timeline(activity).getAdapter().getItemCount() == 2);
        drainStarted();
        uploadMenu(activity, R.id.cloud);
        assertEquals(GalleryAuthActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the user signs in again and the album sync that follows ends: the import takes its next step
        EventBusProvider.getEventBus().post(new LoginSuccessEvent());
        idle();
        drainStarted();
        EventBusProvider.getEventBus().post(new AlbumUploadTask(true));
        idle();
        // The intents caused by the login were dropped just before, so this one comes from the end
        // of the album sync and must again open GalleryAuthActivity.
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(GalleryAuthActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A camera photo with one face-coloured oval, as PhotoScanTest draws them. */
    private static void face(File file, int dx) throws Exception {
        // Draws a 320-pixel square with a filled background, an oval 130 wide and 170 tall and two
        // eye dots 50 apart, all shifted by dx on both axes. It is written as PNG, a lossless
        // format, so the quality argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 90, 160));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(228, 170, 135));
        canvas.drawOval(new RectF(90 + dx, 70 + dx, 220 + dx, 240 + dx), paint);
        paint.setColor(Color.rgb(30, 20, 20));
        canvas.drawCircle(130 + dx, 145 + dx, 9, paint);
        canvas.drawCircle(180 + dx, 145 + dx, 9, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onboardingCoverScansLocalPhotosAndTheAcceptedBabyFillsTheTimeline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BabyAlbumRecord album = storeAlbum(birth(2017, Calendar.JANUARY, 1));
        // Storage permissions are granted and external storage is reported mounted before the
        // camera folder is created and filled.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // Offsets of 0, 6, 12 and 18 pixels give four different files of the same face shape.
        for (int i = 0; i < 4; i++) {
            face(new File(camera, "IMG_000" + i + ".png"), 6 * i);
        }
        // native graphics looks its JNI classes up on the first decode: done here on the main thread
        BitmapFactory.decodeFile(new File(camera, "IMG_0000.png").getPath());
        // the scan service, as Android binds it
        FileObserverService service = Robolectric.buildService(FileObserverService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileObserverService.class), service.onBind(null));
        OgaMainActivity activity = openMain();
        RecyclerView list = timeline(activity);
        // the album's media sync ends with nothing: the stub row offers the import
        EventBusProvider.getEventBus().post(new BabyAlbumTask(true, album));
        // Two items: the cover and the stub row, whose button opens the import cover dialog.
        ShellTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(R.id.button).performClick();
        idle();
        Dialog cover = ShadowDialog.getLatestDialog();
        assertTrue(cover.isShowing());
        cover.findViewById(R.id.import_from_local).performClick();
        idle();
        // Choosing local import has already set the scanned-local preference by the time the
        // click's posted work has run.
        assertTrue(AppPrefs.isScannedLocal(app));
        // Waits for a showing dialog other than the cover; that dialog is the proposal for the
        // scanned cluster.
        ShellTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != cover && ShadowDialog.getLatestDialog().isShowing());
        Dialog proposal = ShadowDialog.getLatestDialog();
        proposal.findViewById(R.id.btn_right).performClick();
        idle();
        // the accepted baby's photos join the album and show as one day on the timeline
        ShellTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2
                && ((TimelineAdapter) list.getAdapter()).getItems().get(1) instanceof GroupItem);
        GroupItem day = (GroupItem) ((TimelineAdapter) list.getAdapter()).getItems().get(1);
        // All four camera photos land in that one day.
        assertEquals(4, day.getPhotoCount());
        // The first stored cluster is tied to album 801.
        assertEquals(ALBUM, UserBabyClusterModel.queryAll().get(0).getAlbumId());
        service.onDestroy();
    }

    private static long birth(int year, int month, int day) {
        // Midnight of the given day in the default time zone; month is the zero-based Calendar
        // constant.
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }

    @Test public void calendarListsTheAgesAndJumpsToTheDayTapped() throws Exception {
        storeAlbum(birth(2017, Calendar.JANUARY, 1));
        storeDay(20190301, 1);
        storeDay(20180101, 1);
        storeDay(20170301, 1);
        OgaMainActivity activity = openMain();
        RecyclerView list = timeline(activity);
        // Four items, newest first: the cover at 0, the newest day at 1, the middle day at 2 and
        // the oldest at 3.
        ShellTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        assertEquals(0, layout.findFirstVisibleItemPosition());
        activity.findViewById(R.id.calendar).performClick();
        idle();
        // The calendar button opens a popup window, read here as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView ages = popup.getContentView().findViewById(R.id.list);
        List<String> texts = new ArrayList<>();
        int firstYear = -1;
        // Each row's text is read from a fresh view made by the adapter; firstYear keeps the index
        // of the "1y" row and stays -1 if there is none.
        for (int i = 0; i < ages.getAdapter().getCount(); i++) {
            String text = ((TextView) ages.getAdapter().getView(i, null, ages).findViewById(R.id.text)).getText().toString();
            texts.add(text);
            if (text.equals("1y")) {
                firstYear = i;
            }
        }
        assertEquals("Today", texts.get(0));
        assertTrue(texts.toString(), texts.contains("Born today"));
        // A "1y" row must exist below "Today", the row at index 0.
        assertTrue(texts.toString(), firstYear > 0);
        // a birthday row is highlighted with its date
        assertEquals("2018.01.01", ((TextView) ages.getAdapter().getView(firstYear, null, ages)
                .findViewById(R.id.sub_text)).getText().toString());
        // Clicks the first-birthday row with its view, its position and that position again as the
        // id.
        ages.performItemClick(ages.getAdapter().getView(firstYear, null, ages), firstYear, firstYear);
        idle();
        // the first birthday is the day 2018/01/01, the second day row
        assertEquals(2, layout.findFirstVisibleItemPosition());
    }

    @Test public void withoutABirthdayTheCalendarAsksForItAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Birthday 0 marks an album without a birthday; in that case the calendar button opens a
        // picker dialog instead of the popup.
        storeAlbum(0);
        storeDay(20180312, 1);
        OgaMainActivity activity = openMain();
        ShellTestSupport.waitFor(() -> timeline(activity).getAdapter().getItemCount() == 2);
        // Services started as the app opened are pulled first, so the next started service is the
        // one the birthday save causes.
        while (shadowOf(app).getNextStartedService() != null) {
            // app start's sync requests
        }
        activity.findViewById(R.id.calendar).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((WheelView) picker.findViewById(R.id.year)).setSeletion(2017 - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setSeletion(Calendar.MARCH);
        ((WheelView) picker.findViewById(R.id.day)).setSeletion(4);
        // Year index 117 selects 2017, so the year wheel starts at 1900; the month wheel takes the
        // zero-based March constant; day index 4 is saved as day 5, so that wheel counts from 0.
        picker.findViewById(R.id.btn_confirm).performClick();
        // The save completes asynchronously, so the test polls until the stored birthday is
        // non-zero.
        ShellTestSupport.waitFor(() -> BabyAlbumTable.findById(ALBUM).getBirthday() != 0);
        Calendar saved = Calendar.getInstance();
        saved.setTimeInMillis(BabyAlbumTable.findById(ALBUM).getBirthday());
        assertEquals(2017, saved.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, saved.get(Calendar.MONTH));
        assertEquals(5, saved.get(Calendar.DAY_OF_MONTH));
        // the birthday goes up to the server through the sync service
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(OgaSyncService.class.getName(), upload.getComponent().getClassName());
        // The JSON in the album_info extra carries the birthday under "birth" in the same
        // milliseconds as stored.
        assertEquals(BabyAlbumTable.findById(ALBUM).getBirthday(),
                new JSONObject(upload.getStringExtra("album_info")).getLong("birth"));
        // now the calendar opens
        idle();
        activity.findViewById(R.id.calendar).performClick();
        idle();
        // With a birthday stored, the same button now opens the popup.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
