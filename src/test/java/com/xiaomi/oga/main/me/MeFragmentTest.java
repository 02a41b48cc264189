/*
 * Tests the Me tab of the main screen for a signed-in user, and the screens its entries start: the
 * account shown, an avatar changed from a phone photo, baby album management, the collection lists
 * and recommending the app to QQ. openMe builds the main activity and switches to the tab. me()
 * reaches the tab's own views, and tapEntry drains the application's started intents until the
 * wanted screen appears. Gallery is a content provider registered under the media store authority
 * that serves fixed file paths as the phone's photos. Albums and photos are prepared through the
 * backend, and results are checked in local tables, prefs and backend state.
 */
package com.xiaomi.oga.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xiaomi.oga.R;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.me.collection.MyCollectAlbumListActivity;
import com.xiaomi.oga.main.me.collection.MyCollectionActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.CollectMediaTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.protocal.ImageItem;
import com.xiaomi.oga.sync.upload.ManualUploadManager;
import com.xiaomi.oga.util.PhotoUtils;
import com.xiaomi.oga.main.babyinfo.BabyInfoActivity;
import com.xiaomi.oga.main.management.AddBabyInfoForCreateActivity;
import com.xiaomi.oga.main.management.BabyManagementActivity;
import com.xiaomi.oga.main.me.profile.ChooseProfileActivity;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;

/** The Me tab of the main screen, for a signed-in user, and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends BackendTest {

    private OgaMainActivity openMe() {
        // Marks the guide as done, so the main screen opens without it.
        AppPrefs.setGuideInited(app);
        OgaMainActivity main = Robolectric.buildActivity(OgaMainActivity.class,
                new Intent(app, OgaMainActivity.class)).setup().get();
        // Taps the navigation's me item and idles, so the Me fragment is attached and shown before
        // callers look it up.
        main.findViewById(R.id.navigate).findViewById(R.id.me).performClick();
        idle();
        return main;
    }

    /** The Me page's own views (the sidebar has an avatar too). */
    private static View me(OgaMainActivity main) {
        // The sidebar has an avatar too, so lookups go through the MeFragment's own view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps an entry of the Me page and returns the screen it started, skipping what the main screen started. */
    private static Intent tapEntry(OgaMainActivity main, int entry, Class<?> screen) {
        // Started intents are read from the application, which records them all. Intents for other
        // screens, such as ones the main screen started, are drained and dropped, and running out
        // fails the test.
        me(main).findViewById(entry).performClick();
        idle();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (started.getComponent().getClassName().equals(screen.getName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + screen);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's gallery: its photos, on the first page of the newest-first query or all at once unpaged. */
    public static class Gallery extends ContentProvider {
        /**
         * Absolute paths of the image files to serve, in the given order.
         */
        private final String[] photos;

        public Gallery(String... photos) {
            this.photos = photos;
        }

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows are returned only for an unsorted query or a sort order ending in "offset 0".
            // An order ending in "offset 50" gets an empty cursor, so a paging reader stops after
            // its first page. Each projected column holds "1" except DATA, which holds the path.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String photo : order == null || order.endsWith("offset 0") ? photos : new String[0]) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? photo : "1";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The provider is read-only: writes report that nothing was done.
         */
        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String jpeg(String name, int rgb) throws Exception {
        // 32x16 is deliberately not square, so the later squareness check shows that the chooser
        // cropped the image. The one coloured pixel makes files of different colours differ.
        BufferedImage image = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, rgb);
        File file = new File(app.getFilesDir(), name);
        ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    private BabyAlbumRecord currentAlbum() throws Exception {
        // Creates an album on the backend, then names it Lily in the local record only and saves
        // it as the current album.
        BabyAlbumRecord album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        album.setName("Lily");
        album.setIsCurrent(true);
        BabyAlbumTable.save(album);
        return album;
    }

    @Test
    public void showsTheUserAndTheEntries() throws Exception {
        signIn("2001");
        OgaMainActivity main = openMe();
        TextView account = me(main).findViewById(R.id.account);
        // The nickname arrives from the backend asynchronously and is also saved to prefs.
        assertTrue(await(() -> "Mom".equals(account.getText().toString())));
        assertEquals("Mom", AppPrefs.getLogInUserNickname(app));
        // The sidebar's user id line shows the account number.
        assertEquals("Account: 2001", ((TextView) main.findViewById(R.id.user_id)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.collection_container).getVisibility());
    }

    private long avatarId() {
        JsonObject user = backend.state("users").getAsJsonObject().getAsJsonObject("2001");
        // Returns -1 when the user record or its avatarId is missing, so the first avatar upload
        // still counts as a change.
        return user != null && user.has("avatarId") ? user.get("avatarId").getAsLong() : -1;
    }

    @Test
    public void changesTheAvatarWithAPhotoFromThePhone() throws Exception {
        signIn("2001");
        currentAlbum();
        // The gallery serves one red photo, so the chooser's grid has exactly one cell.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery(jpeg("camera.jpg", Color.RED.getRGB())));
        long before = avatarId();
        OgaMainActivity main = openMe();
        ImageView avatar = me(main).findViewById(R.id.avatar);
        // The first drawable is kept so the test can tell when the picked image replaces it.
        Drawable placeholder = avatar.getDrawable();
        avatar.performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ChooseProfileActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The chooser is asked for a square crop, with aspect_y set to 1.
        assertEquals(1, pick.intent.getIntExtra("aspect_y", 0));
        ChooseProfileActivity chooser = Robolectric.buildActivity(ChooseProfileActivity.class, pick.intent).setup().get();
        GridView grid = chooser.findViewById(R.id.photo_grid);
        assertTrue(await(() -> grid.getAdapter().getCount() == 1));
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertTrue(await(chooser::isFinishing));
        String path = shadowOf(chooser).getResultIntent().getStringExtra("path");
        Bitmap square = BitmapFactory.decodeFile(path);
        // The saved file is square even though its source is 32x16.
        assertEquals(square.getWidth(), square.getHeight());

        // Services started so far are dropped, so the runStartedService below runs one that the
        // result starts.
        dropStartedServices();
        // The chooser's result code and intent are delivered to the main screen as if the chooser
        // had returned.
        shadowOf(main).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(path, AppPrefs.getAvatarPath(app));
        assertTrue(await(() -> avatar.getDrawable() != placeholder));
        runStartedService();
        // The backend's avatarId changes once that service has run.
        assertTrue(await(() -> avatarId() != before));

        // the tab opened again shows the avatar the server keeps: the uploaded file
        openMe();
        String sha1 = PhotoUtils.sha1OfFile(new File(path));
        assertTrue(await(() -> AppPrefs.getAvatarPath(app).equals(backend.url() + "/kss/file/" + sha1)));
    }

    @Test
    public void managesTheBabies() throws Exception {
        signIn("2001");
        BabyAlbumRecord lily = currentAlbum();
        OgaMainActivity main = openMe();
        // The management screen is built from the intent the entry started.
        ActivityController<BabyManagementActivity> controller = Robolectric.buildActivity(BabyManagementActivity.class,
                tapEntry(main, R.id.baby_setting_container, BabyManagementActivity.class)).setup();
        BabyManagementActivity management = controller.get();
        ListView list = management.findViewById(R.id.list);
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The row id passed is the album id.
        list.performItemClick(row, 0, lily.getAlbumId());
        Intent info = shadowOf(management).getNextStartedActivity();
        assertEquals(BabyInfoActivity.class.getName(), info.getComponent().getClassName());
        BabyInfoActivity babyInfo = Robolectric.buildActivity(BabyInfoActivity.class, info).setup().get();
        assertEquals("Lily", ((TextView) babyInfo.findViewById(R.id.txt_nickname)).getText().toString());

        // Creating a second album goes through the same four fields as in the create-screen test,
        // this time choosing male.
        management.findViewById(R.id.create_album).performClick();
        AddBabyInfoForCreateActivity add = Robolectric.buildActivity(AddBabyInfoForCreateActivity.class,
                shadowOf(management).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.nickname_container).performClick();
        idle();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("baby_nick_name", "Max"));
        add.findViewById(R.id.relationship_container).performClick();
        idle();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(BabyRelationshipActivity.EXTRA_RELATION, "Mom"));
        add.findViewById(R.id.bday_container).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        add.findViewById(R.id.sex_container).performClick();
        idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.male).performClick();
        add.findViewById(R.id.button).performClick();
        assertTrue(await(add::isFinishing));

        // Pausing and resuming makes the list reload. It then holds the new album after Lily.
        controller.pause().resume();
        assertTrue(await(() -> list.getAdapter().getCount() == 2));
        assertEquals("Max", ((BabyAlbumRecord) list.getAdapter().getItem(1)).getName());
    }

    /** A photo uploaded into the album and synced back, as the local database then holds it. */
    private AlbumPhotoRecord uploaded(BabyAlbumRecord album, int rgb) throws Exception {
        ImageItem item = new ImageItem();
        item.setPath(jpeg("photo" + rgb + ".jpg", rgb));
        // Waits until the backend's medias mention the file's SHA-1, then runs the media sync
        // service for the album.
        ManualUploadManager.getInstance().uploadImages(Collections.singletonList(item), album.getAlbumId());
        String sha1 = PhotoUtils.sha1OfFile(new File(item.getPath()));
        assertTrue(await(() -> backend.state("medias").toString().contains(sha1)));
        dropStartedServices();
        OgaSyncService.syncMedias(app, album.getAlbumId());
        runStartedService();
        // The wait ends only when the local record exists and has a positive remote id, since
        // collect requests need that id.
        return await(() -> {
            AlbumPhotoRecord record = AlbumPhotoTable.findBySha1AndAlbum(sha1, album.getAlbumId());
            return record != null && record.getRemoteId() > 0 ? record : null;
        });
    }

    @Test
    public void listsTheAlbumsWithCollectedPhotos() throws Exception {
        signIn("2001");
        BabyAlbumRecord lily = currentAlbum();
        BabyAlbumRecord max = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        // Max is saved locally but not marked current.
        max.setName("Max");
        BabyAlbumTable.save(max);
        AlbumPhotoRecord lilyPhoto = uploaded(lily, Color.RED.getRGB());
        AlbumPhotoRecord maxPhoto = uploaded(max, Color.BLUE.getRGB());
        OgaMainActivity main = openMe();
        // nothing collected yet: the list says so
        MyCollectAlbumListActivity empty = Robolectric.buildActivity(MyCollectAlbumListActivity.class,
                tapEntry(main, R.id.collection_container, MyCollectAlbumListActivity.class)).setup().get();
        // With nothing collected, the empty message is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_collect_message).getVisibility());

        // collected on another phone: the entry fetches them, and the next tap lists both albums
        HttpUtil.requestFromXiaomi(RequestParams.forCollect(app, lily, lilyPhoto.getRemoteId(), true), null);
        HttpUtil.requestFromXiaomi(RequestParams.forCollect(app, max, maxPhoto.getRemoteId(), true), null);
        // the screen this tap opens depends on how far the fetch it starts has come
        me(main).findViewById(R.id.collection_container).performClick();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // dropped
        }
        // Waits until the fetch has stored both collected photos locally.
        assertTrue(await(() -> CollectMediaTable.isMediaCollected(lilyPhoto.getRemoteId())
                && CollectMediaTable.isMediaCollected(maxPhoto.getRemoteId())));
        MyCollectAlbumListActivity list = Robolectric.buildActivity(MyCollectAlbumListActivity.class,
                tapEntry(main, R.id.collection_container, MyCollectAlbumListActivity.class)).setup().get();
        assertEquals(View.GONE, list.findViewById(R.id.no_collect_message).getVisibility());
        RecyclerView albums = list.findViewById(R.id.collect_album_list);
        // Both albums are listed. The second row is Max, with its count shown as "1 photos".
        assertEquals(2, albums.getAdapter().getItemCount());
        View second = albums.getChildAt(1);
        assertEquals("Max", ((TextView) second.findViewById(R.id.name)).getText().toString());
        assertEquals("1 photos", ((TextView) second.findViewById(R.id.count)).getText().toString());
        second.performClick();
        // Tapping the row opens that album's collection only, which holds Max's photo alone.
        Intent open = shadowOf(list).getNextStartedActivity();
        MyCollectionActivity collection = Robolectric.buildActivity(MyCollectionActivity.class, open).setup().get();
        GridView grid = collection.findViewById(R.id.collection_grid);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(maxPhoto.getRemoteId(), ((AlbumPhotoRecord) grid.getAdapter().getItem(0)).getRemoteId());
    }

    @Test
    public void recommendsTheAppWithAShareLinkToQQ() throws Exception {
        signIn("2001");
        currentAlbum();
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // Registers an activity that handles mqqapi VIEW intents, so sharing finds QQ installed
        // and starts it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqapi");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        OgaMainActivity main = openMe();
        me(main).findViewById(R.id.recommend_friend_container).performClick();
        // The dialog appears only after the share link has been fetched, so the wait requires it
        // to be showing with its QQ button.
        Dialog share = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq) != null ? ShadowDialog.getLatestDialog() : null);
        share.findViewById(R.id.share_to_qq).performClick();
        Intent sent = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals("mqqapi", sent.getData().getScheme());
        // QQ gets the link the backend made for this user's recommendation (type 3)
        String link = new String(Base64.getDecoder().decode(sent.getData().getQueryParameter("targetUrl")), "UTF-8");
        assertTrue(link, link.startsWith(backend.url() + "/share/"));
        try (InputStream in = new URL(link).openStream()) {
            String shared = new String(in.readAllBytes(), "UTF-8");
            // The backend share behind the link has type 3 and this user's id.
            assertTrue(shared, shared.contains("\"type\":3") && shared.contains("\"userId\":2001"));
        }
    }

    @Test
    public void afterSigningInTheRecommendationSharesTheUsersOwnLink() throws Exception {
        signIn("2001");
        currentAlbum();
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mqqapi");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, filter);
        // signed out, the app's fixed link is offered
        AppPrefs.setLogInUserId(app, "0");
        OgaMainActivity main = openMe();
        me(main).findViewById(R.id.recommend_friend_container).performClick();
        // Signed out, the dialog is already showing right after the tap, with no wait.
        Dialog signedOut = ShadowDialog.getLatestDialog();
        assertTrue(signedOut.isShowing());
        signedOut.dismiss();
        // she signs in, as the login screen does, and recommends again
        AppPrefs.setLogInUserId(app, "2001");
        // Setting the id and then posting LoginSuccessEvent follows what the login screen does.
        // Idling lets the tab handle the event.
        EventBusProvider.getEventBus().post(new LoginSuccessEvent());
        idle();
        me(main).findViewById(R.id.recommend_friend_container).performClick();
        Dialog share = await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_to_qq) != null ? ShadowDialog.getLatestDialog() : null);
        share.findViewById(R.id.share_to_qq).performClick();
        Intent sent = await(() -> shadowOf(main).getNextStartedActivity());
        String link = new String(Base64.getDecoder().decode(sent.getData().getQueryParameter("targetUrl")), "UTF-8");
        // After sign-in the shared link is one the backend made.
        assertTrue(link, link.startsWith(backend.url() + "/share/"));
    }
}
