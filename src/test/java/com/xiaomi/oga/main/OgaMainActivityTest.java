package com.xiaomi.oga.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.xiaomi.oga.R;
import com.xiaomi.oga.ShellTestSupport;
import com.xiaomi.oga.ToastViewShadow;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.management.AddBabyInfoForCreateActivity;
import com.xiaomi.oga.repo.tables.MessageTable;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.sync.upload.task.AlbumUploadTask;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.widget.RadioButtonWithDot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ToastViewShadow.class)
public class OgaMainActivityTest {

    @Before
    public void setUp() {
        ShellTestSupport.appContext();
        AppPrefs.setLogInUserId(RuntimeEnvironment.getApplication(), "1001");
    }

    private static OgaMainActivity open(Intent intent) {
        return Robolectric.buildActivity(OgaMainActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), OgaMainActivity.class)).setup().get();
    }

    @Test
    public void opensOnTheRequestedTabAndSwitchesOnTheButtons() {
        OgaMainActivity activity = open(new Intent().putExtra("fragment_position", 2));
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.message).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.timeline).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void unreadMessageShowsTheDot() throws Exception {
        PushInfo unread = new PushInfo();
        unread.setPushId(5);
        unread.setRead(false);
        MessageTable.insertOrUpdateRemoteMessage(unread);
        OgaMainActivity activity = open(new Intent());
        RadioButtonWithDot message = activity.findViewById(R.id.message);
        ShellTestSupport.waitFor(message::hasUnreadMessages);
    }

    @Test
    public void noAlbumAfterSyncOpensBabyCreation() throws Exception {
        OgaMainActivity activity = open(new Intent());
        EventBusProvider.getEventBus().post(new AlbumUploadTask(false));
        ShellTestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent create = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddBabyInfoForCreateActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("key_first_baby", false));
    }

    @Test
    public void secondBackWithinASecondExits() {
        OgaMainActivity activity = open(new Intent());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
