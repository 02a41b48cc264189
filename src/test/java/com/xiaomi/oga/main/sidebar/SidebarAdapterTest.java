/*
 * Stores two albums, builds the sidebar adapter and taps the avatar in the row of the album with
 * id 602. The test registers itself on the app's event bus around the tap and counts
 * PlaceholderEvent deliveries. It expects exactly one, with 602 both held as the current album and
 * marked current in the album table.
 */
package com.xiaomi.oga.main.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.ScreensTestSupport;
import com.xiaomi.oga.main.timeline.event.PlaceholderEvent;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** Sidebar: tapping another album makes it current and reaches the timeline's listeners. */
@RunWith(RobolectricTestRunner.class)
public class SidebarAdapterTest {
    /**
     * Atomic, so increments made on whatever thread posts the event are seen by the test thread
     * polling in waitFor.
     */
    private final AtomicInteger switches = new AtomicInteger();

    @Subscribe public void onBabyAlbumSwitch(PlaceholderEvent event) {
        switches.incrementAndGet();
    }

    private static BabyAlbumRecord album(long id, String name) {
        BabyAlbumRecord album = new BabyAlbumRecord();
        album.setAlbumId(id);
        album.setName(name);
        BabyAlbumTable.insertOrUpdate(album);
        return album;
    }

    @Test public void tappingAnAlbumSwitchesToIt() throws Exception {
        album(601, "Lily");
        album(602, "Tom");
        SidebarAdapter adapter = new SidebarAdapter(RuntimeEnvironment.getApplication());
        // The adapter fills asynchronously; three entries are expected, one more than the albums
        // stored here.
        ScreensTestSupport.waitFor(() -> adapter.getCount() == 3);
        assertEquals(3, adapter.getCount());
        // Registered only after the adapter is built and unregistered in finally, so only events
        // around the tap are counted and a failed wait does not leave the test subscribed.
        EventBusProvider.getEventBus().register(this);
        try {
            // Tom is looked for in the first two positions: position 0 if item 0 has id 602,
            // otherwise position 1.
            int tom = ((BabyAlbumRecord) adapter.getItem(0)).getAlbumId() == 602 ? 0 : 1;
            adapter.getView(tom, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                    .findViewById(R.id.avatar).performClick();
            ScreensTestSupport.waitFor(() -> switches.get() > 0);
        } finally {
            EventBusProvider.getEventBus().unregister(this);
        }
        assertEquals(1, switches.get());
        assertEquals(602, BabyAlbumHolder.getInstance().getBabyAlbum().getAlbumId());
        assertTrue(BabyAlbumTable.isCurrentAlbum(BabyAlbumHolder.getInstance().getBabyAlbum()));
    }
}
