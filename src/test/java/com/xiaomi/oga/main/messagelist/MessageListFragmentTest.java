/*
 * Drives the message screens end to end against the test backend. Each test builds a new family
 * whose album Mom creates and shares with Dad, lets Dad act through his own request env, then
 * checks what Mom's phone shows. The helpers run in order: family signs both parents in and syncs
 * the album; dadUploads and the like, comment or member requests make server pushes; pushArrives
 * hands the newest push to the push client; and openMessages or the main activity render the rows.
 * Rows are read only after a forced measure and layout. After a tap, the main looper is idled
 * before the started intent is read.
 */
package com.xiaomi.oga.main.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.j;
import com.xiaomi.mipush.sdk.n;
import com.xiaomi.oga.R;
import com.xiaomi.oga.ToastViewShadow;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.main.OgaMainActivity;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.main.detail.TimelineDetailActivity;
import com.xiaomi.oga.main.me.myFamily.FamilyListActivity;
import com.xiaomi.oga.main.newphoto.NewPhotoActivity;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.sync.request.UpdateAlbumParser;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.UploadUtil;
import com.xiaomi.oga.widget.RadioButtonWithDot;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Messages: the tab's latest message per album, and one album's messages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastViewShadow.class)
public class MessageListFragmentTest extends BackendTest {
    /**
     * Request envs for each parent. Passed to requestWithEnv, they make a request act as that
     * parent whoever the app is signed in as.
     */
    private LocalRequestEnv mom;
    private LocalRequestEnv dad;

    /**
     * Clears the holder singleton's current album so one test's album does not carry into the
     * next.
     */
    @After
    public void noCurrentAlbum() {
        BabyAlbumHolder.getInstance().setBabyAlbum(null);
    }

    /** Each test's family is new to the server (shared by the tests), as a new user's is. */
    private static long lastUser = 3000;
    /**
     * Set by family from the static counter as strings.
     */
    private String momId;
    private String dadId;

    /** Mom makes the album with Dad in it, and her phone syncs it as the current album. */
    private BabyAlbumRecord family() throws Exception {
        // Pre-increment means each call takes two new ids, Mom's first. From a counter of 3000,
        // the first call gives Mom 3001 and Dad 3002, and the next call 3003 and 3004.
        momId = String.valueOf(++lastUser);
        dadId = String.valueOf(++lastUser);
        // Both accounts go into the property as comma-separated id:password pairs before either
        // parent signs in.
        System.setProperty("oga.passport.accounts", momId + ":pw," + dadId + ":pw");
        dad = signIn(dadId);
        // Mom signs in last, so the app runs as her from here on; dadUploads switches back to her
        // the same way.
        mom = signIn(momId);
        // Set up here because dadUploads later calls OgaUploadManager.getInstance.
        OgaUploadManager.init(app);
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 0), new AlbumParser());
        // Mom adds herself and Dad with one request each, giving the album the two members that
        // syncAlbum waits for.
        HttpUtil.requestWithEnv(mom, RequestParams.forUploadRelationship(app, album, new AlbumMember(Long.parseLong(momId), "Mom")), new UpdateAlbumParser());
        HttpUtil.requestWithEnv(mom, RequestParams.forUploadRelationship(app, album, new AlbumMember(Long.parseLong(dadId), "Dad")), new UpdateAlbumParser());
        BabyAlbumRecord stored = syncAlbum(album.getAlbumId(), 2);
        BabyAlbumHolder.getInstance().setBabyAlbum(stored);
        // her phone has fetched its messages before: the server's mark is kept
        MessageManager.getInstance().refresh();
        // Polls until the refresh has stored a message watermark above zero.
        assertTrue(await(() -> AppPrefs.getMessageWatermark(app) > 0));
        return stored;
    }

    /** Mom's phone syncs the albums, as a push's arrival does, until the album has n members. */
    private BabyAlbumRecord syncAlbum(long albumId, int n) throws Exception {
        // Starts the album sync as a service and runs it. await then polls the table until the
        // album is stored with exactly n members and returns that record, so a sync that has not
        // yet brought a new member keeps the wait going.
        OgaSyncService.syncAlbums(app);
        runStartedService();
        BabyAlbumRecord stored = await(() -> {
            BabyAlbumRecord a = BabyAlbumTable.findById(albumId);
            return a != null && a.getMembers() != null && a.getMembers().size() == n ? a : null;
        });
        dropStartedServices();
        return stored;
    }

    /** Dad uploads a photo from his phone; the server tells Mom. Returns the media's server id. */
    private long dadUploads(BabyAlbumRecord album, int rgb) throws Exception {
        // The upload is made while signed in as Dad, and Mom is signed in again before returning.
        signIn(dadId);
        // A 16 by 16 image with one pixel set to rgb, saved under a name holding rgb, so each new
        // colour gives a separate file.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(2, 2, rgb);
        File file = new File(app.getFilesDir(), "dad-" + rgb + ".jpg");
        ImageIO.write(image, "jpg", file);
        OgaUploadManager.getInstance().upload(UploadUtil.createUploadTask(album, file, "manual", null), file, null);
        signIn(momId);
        // Takes the largest media id on the server, which is Dad's new photo when ids rise with
        // each upload. It stays 0 if the server has no medias.
        long id = 0;
        for (JsonElement m : backend.state("medias").getAsJsonArray()) {
            id = Math.max(id, m.getAsJsonObject().get("id").getAsLong());
        }
        return id;
    }

    /** The newest push the server keeps for Mom, delivered to her phone as MiPush does. */
    private void pushArrives() {
        // Keeps the last push in the server's list whose receiver is Mom. At least one must exist,
        // or push stays null and toString throws.
        JsonObject push = null;
        for (JsonElement p : backend.state("pushes").getAsJsonArray()) {
            if (p.getAsJsonObject().get("receiverId").getAsLong() == Long.parseLong(momId)) {
                push = p.getAsJsonObject();
            }
        }
        // The push JSON is handed to MiPushClient.deliver as an arrival, and services it started
        // are then dropped.
        MiPushClient.deliver(app, n.ARRIVED, new j(push.toString(), null, null, null));
        dropStartedServices();
    }

    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    /** The album's message rows, laid out as the screen draws them. */
    private static RecyclerView rows(MessageListActivity activity) {
        RecyclerView rows = activity.findViewById(R.id.list);
        // RecyclerView creates child views only during layout. The list is therefore measured and
        // laid out at 1080 by 4000 pixels, tall enough for every row, before its children are
        // counted.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    /** Opens the album's messages as the tab's row does, runs the media sync it asks for, and waits for n rows. */
    private MessageListActivity openMessages(BabyAlbumRecord album, int n) throws Exception {
        // Built with the album id extra as the tab's row passes it; setup runs the lifecycle
        // through resume.
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app, MessageListActivity.class).putExtra("baby_album_id", album.getAlbumId())).setup().get();
        // Runs the media sync the screen started, then waits for the adapter and exactly n
        // laid-out rows. n includes the list's end row, so two messages give 3.
        runStartedService();
        assertTrue(await(() -> rows(activity).getAdapter() != null && rows(activity).getChildCount() == n));
        return activity;
    }

    private static View row(MessageListActivity activity, String text) {
        // Matches a row by the exact text of its first_content view. When no row matches it throws
        // an AssertionError naming the text.
        RecyclerView rows = rows(activity);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView first = text(rows.getChildAt(i), R.id.first_content);
            if (first != null && text.equals(first.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private Intent tap(MessageListActivity activity, String text) {
        // Idling the main looper runs what the click posted before the next started activity is
        // read. The result is null when the tap starts nothing.
        row(activity, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLikeShowsUnreadInTheTabUntilTheAlbumsMessagesAreSeen() throws Exception {
        BabyAlbumRecord album = family();
        // fragment_position 1 opens the main screen on the messages tab.
        ActivityController<OgaMainActivity> controller = Robolectric.buildActivity(OgaMainActivity.class,
                new Intent(app, OgaMainActivity.class).putExtra("fragment_position", 1)).setup();
        OgaMainActivity main = controller.get();
        RadioButtonWithDot tab = main.findViewById(R.id.message);
        View page = null;
        // Takes the view of the MessageListFragment among the attached fragments; if several
        // match, the last one wins.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof MessageListFragment ? f.getView() : page;
        }
        ListView list = page.findViewById(R.id.list);
        TextView empty = page.findViewById(R.id.no_message);
        // A new family's album has no messages, so the tab first shows its empty text.
        assertTrue(await(() -> "No messages yet".equals(empty.getText().toString())));

        // Dad's upload and like make two pushes for Mom, and pushArrives delivers only the newest
        // of them, the like.
        long photo = dadUploads(album, 0x203040);
        HttpUtil.requestWithEnv(dad, RequestParams.forMediaLike(app, album, photo), null);
        pushArrives();
        assertTrue(await(tab::hasUnreadMessages));
        // The tab shows one row per album, carrying its latest message. Here that gives one row
        // reading the like, with the unread dot visible.
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dad liked the photos", text(row, R.id.sec_content).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dot).getVisibility());
        assertFalse(empty.isShown());

        // Tapping the row opens the album's messages, where 3 rows are the upload, the like and
        // the end row.
        list.performItemClick(row, 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MessageListActivity> messages = Robolectric.buildActivity(MessageListActivity.class, open).setup();
        assertTrue(await(() -> rows(messages.get()).getAdapter() != null && rows(messages.get()).getChildCount() == 3));
        row(messages.get(), "Dad liked the photos");
        // Once the messages screen is paused and stopped, the tab, the table, the row's dot and
        // MessageManager must all report the album as read.
        messages.pause().stop();

        assertTrue(await(() -> !tab.hasUnreadMessages()));
        assertEquals(0, MessageTable.countUnreadRemoteMessages(album.getAlbumId()));
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.dot).getVisibility());
        assertFalse(MessageManager.getInstance().hasUnread(album.getAlbumId()));
    }

    @Test
    public void eachMessageRowOpensItsScreen() throws Exception {
        BabyAlbumRecord album = family();
        long photo = dadUploads(album, 0x405060);
        HttpUtil.requestWithEnv(dad, RequestParams.forMediaLike(app, album, photo), null);
        HttpUtil.requestWithEnv(dad, RequestParams.forMediaComment(app, album, photo, "so cute", 0), null);
        // Adding Grandma as 2003 makes a joined message and a third member, which syncAlbum waits
        // for.
        HttpUtil.requestWithEnv(dad, RequestParams.forUploadRelationship(app, album, new AlbumMember(2003, "Grandma")), new UpdateAlbumParser());
        syncAlbum(album.getAlbumId(), 3);
        // the album on screen is her second baby's: the messages still show the first one's photos
        BabyAlbumHolder.getInstance().setBabyAlbum(HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 0), new AlbumParser()));
        // Four messages (upload, like, comment, new member) plus the end row make 5 rows, and all
        // four messages start unread.
        MessageListActivity activity = openMessages(album, 5);
        assertEquals(4, MessageTable.countUnreadRemoteMessages(album.getAlbumId()));

        Intent like = tap(activity, "Dad liked the photos");
        assertEquals(TimelineDetailActivity.class.getName(), like.getComponent().getClassName());
        TimelineDetailActivity day = Robolectric.buildActivity(TimelineDetailActivity.class, like).setup().get();
        assertTrue(await(() -> day.getGroupRecord() != null));
        // The like opens the day view of the liked photo's day, which holds Dad's one photo in
        // this album.
        assertEquals(1, AlbumPhotoTable.queryByDayInAlbum(day.getGroupRecord().getLocalId(), album.getAlbumId()).size());

        Intent comment = tap(activity, "Dad commented: so cute");
        assertEquals(TimelineDetailActivity.class.getName(), comment.getComponent().getClassName());
        // The defaults differ (0 and -1), so the check fails if either intent lacks group_id. A
        // comment on the same photo must open the same day.
        assertEquals(like.getLongExtra("group_id", 0), comment.getLongExtra("group_id", -1));

        Intent member = tap(activity, "Grandma joined the album");
        assertEquals(FamilyListActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(album.getAlbumId(), member.getLongExtra("baby_album_id", 0));

        Intent upload = tap(activity, "Dad uploaded new photos");
        assertEquals(NewPhotoActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(album.getAlbumId(), upload.getLongExtra("baby_album_id", 0));
        // Push_Id must name the stored FamilyUpload push that the row came from.
        assertEquals("FamilyUpload", MessageTable.getPushInfo(upload.getLongExtra("Push_Id", 0), false).getType());
        // each tapped row's message is read
        assertTrue(await(() -> MessageTable.countUnreadRemoteMessages(album.getAlbumId()) == 0));
    }

    @Test
    public void aDeletedCommentIsShownAsDeleted() throws Exception {
        BabyAlbumRecord album = family();
        long photo = dadUploads(album, 0x102030);
        HttpUtil.requestWithEnv(dad, RequestParams.forMediaComment(app, album, photo, "oops", 0), null);
        long commentId = 0;
        // Takes the comment id from the last push with a commentExtra; pushes without one leave
        // the value unchanged.
        for (JsonElement p : backend.state("pushes").getAsJsonArray()) {
            JsonObject data = p.getAsJsonObject().getAsJsonObject("data");
            commentId = data.has("commentExtra") ? data.getAsJsonObject("commentExtra").get("commentId").getAsLong() : commentId;
        }
        // Dad deletes his comment before Mom opens the list. The row still shows the comment's
        // text, and its second line must read Comment deleted.
        HttpUtil.requestWithEnv(dad, RequestParams.forMediaUnComment(app, album, photo, commentId), null);
        MessageListActivity activity = openMessages(album, 3);
        assertTrue(await(() -> "Comment deleted".equals(text(row(activity, "Dad commented: oops"), R.id.sec_content).getText().toString())));
    }

    @Test
    public void anAlbumNoLongerOnThePhoneGoesBackToTheMessagesTab() throws Exception {
        family();
        // An album id that no stored album has.
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app, MessageListActivity.class).putExtra("baby_album_id", 424242L)).setup().get();
        // The screen finishes by itself, starting the main screen on the messages tab and showing
        // a toast.
        assertTrue(await(activity::isFinishing));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(OgaMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("fragment_position", 0));
        assertEquals("You were removed from this album", ShadowToast.getTextOfLatestToast());
    }
}
