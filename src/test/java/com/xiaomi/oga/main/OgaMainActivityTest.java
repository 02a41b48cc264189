/*
 * Drives the main screen under Robolectric as a signed-in user. setUp puts passport properties, a
 * local request environment and the logged-in user id in place before each test. open builds the
 * activity from a given intent and fully sets it up. tap clicks a bottom-bar button and idles the
 * main looper so the click's effects land before the asserts. The tests cover tab selection, the
 * unread dot, the first-baby creation flow and back-to-exit.
 */
package com.xiaomi.oga.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.xiaomi.cloud.request.CloudApi;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.ToastViewShadow;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.management.AddBabyInfoForCreateActivity;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.login.OgaPassportInfo;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.widget.RadioButtonWithDot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastViewShadow.class)
public class OgaMainActivityTest {

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
        // Signed in as the app leaves it after login: passport account, request env and prefs.
        System.setProperty("oga.passport.accounts", "1001:pw");
        System.setProperty("oga.passport.system", "1001");
        // The request env is built from passport info for micloud_oga, so cloud calls made by the
        // screen go out as this account.
        CloudApi.setEnv(new LocalRequestEnv(OgaPassportInfo.build(RuntimeEnvironment.getApplication(), "micloud_oga")));
        AppPrefs.setLogInUserId(RuntimeEnvironment.getApplication(), "1001");
    }

    @After
    public void signOut() {
        // Only the system account is cleared here; the accounts property stays set, and setUp sets
        // the system one again before the next test.
        System.clearProperty("oga.passport.system");
    }

    private static OgaMainActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the views and
        // pager exist when open returns. The intent's class is overwritten, so callers can pass a
        // bare Intent carrying only extras.
        return Robolectric.buildActivity(OgaMainActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), OgaMainActivity.class)).setup().get();
    }

    /** Taps a bottom button (the timeline page has a view with id timeline too), one tap per frame
     *  as ButterKnife's debouncing lets one click through per frame. */
    private static void tap(OgaMainActivity activity, int id) {
        activity.findViewById(R.id.navigate).findViewById(id).performClick();
        // Idling runs the work the click posted, such as the pager's page change, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTheRequestedTabAndSwitchesOnTheButtons() {
        // fragment_position 2 selects the last of the three pages; the message button then selects
        // page 1 and timeline page 0.
        OgaMainActivity activity = open(new Intent().putExtra("fragment_position", 2));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        tap(activity, R.id.message);
        assertEquals(1, pager.getCurrentItem());
        tap(activity, R.id.timeline);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void unreadMessageShowsTheDot() throws Exception {
        BabyAlbumRecord album = new BabyAlbumRecord();
        album.setAlbumId(7);
        album.setOwnerId(1001);
        // The album is stored first because the like message below points at album 7 of owner
        // 1001, the signed-in user.
        BabyAlbumTable.insertOrUpdate(album);
        PushInfo unread = new Gson().fromJson(
                "{pushId:5,type:'Like',data:{likeExtra:{albumId:7,albumOwnerId:1001}}}", PushInfo.class);
        MessageTable.insertOrUpdateRemoteMessage(unread);
        OgaMainActivity activity = open(new Intent());
        RadioButtonWithDot message = activity.findViewById(R.id.message);
        // The dot is set by work that finishes after open, so it is polled rather than read once.
        ShellTestSupport.waitFor(message::hasUnreadMessages);
    }

    @Test
    public void noAlbumAfterSyncOpensBabyCreation() throws Exception {
        OgaMainActivity activity = open(new Intent());
        // Posting an AlbumUploadTask built with false on the bus must make the screen start baby
        // creation.
        EventBusProvider.getEventBus().post(new AlbumUploadTask(false));
        ShellTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBabyInfoForCreateActivity.class.getName(), create.getComponent().getClassName());
        // key_first_baby set to true marks this creation as the user's first baby.
        assertTrue(create.getBooleanExtra("key_first_baby", false));
        // reloaded once it listens (as on a baby switch), the timeline behind it loads and settles
        EventBusProvider.getEventBus().post(new PlaceholderEvent());
        // A one-second wait lets the reload settle before the TimelinePresenter log count is
        // taken. That count must not change over the next two seconds, so a timeline that kept
        // reloading fails the equality.
        long settled = System.currentTimeMillis() + 1000;
        ShellTestSupport.waitFor(() -> System.currentTimeMillis() > settled);
        int loads = ShadowLog.getLogsForTag("TimelinePresenter").size();
        long end = System.currentTimeMillis() + 2000;
        ShellTestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(loads, ShadowLog.getLogsForTag("TimelinePresenter").size());
    }

    @Test
    public void secondBackWithinASecondExits() {
        OgaMainActivity activity = open(new Intent());
        // The first press only shows the toast. The second press comes with no clock advance, so
        // it lands inside the one-second window and finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
