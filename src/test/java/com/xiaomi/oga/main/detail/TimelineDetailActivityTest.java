/*
 * Runs the day detail screen on the local database alone. storeDay writes one album, one day group
 * and a given number of photos. Each test builds the activity with the group and album ids that
 * intent supplies. The screen loads in the background, so ScreensTestSupport.waitFor polls the
 * grid or the finishing state. The tests cover a normal load, an unknown day, an absent album and
 * a comment delivered by event.
 */
package com.xiaomi.oga.main.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.main.ScreensTestSupport;
import com.xiaomi.oga.main.timeline.event.GroupDataChangedMsg;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.GroupTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.GroupRecord;
import com.xiaomi.oga.sync.request.CommentRecord;
import com.xiaomi.oga.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Day detail: one day's photos of an album, opened the way the timeline opens it. */
@RunWith(RobolectricTestRunner.class)
public class TimelineDetailActivityTest {
    /**
     * Ids shared by storeDay and intent. DAY is both the group's local id and each photo's day.
     */
    private static final long ALBUM = 501;
    private static final long DAY = 20180312;

    /**
     * group_id is matched against the group's local id, so passing DAY opens the stored day.
     */
    private static Intent intent(long groupId) {
        return new Intent(RuntimeEnvironment.getApplication(), TimelineDetailActivity.class)
                .putExtra("group_id", groupId).putExtra("album_id", ALBUM);
    }

    private static void storeDay(int photos) {
        BabyAlbumRecord album = new BabyAlbumRecord();
        album.setAlbumId(ALBUM);
        album.setOwnerId(7);
        album.setName("Lily");
        BabyAlbumTable.insertOrUpdate(album);
        GroupRecord group = new GroupRecord();
        group.setLocalId(DAY);
        group.setRemoteId(9001);
        group.setAlbumId(ALBUM);
        group.setDescription("First swim");
        GroupTable.insert(group);
        List<AlbumPhotoRecord> records = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            AlbumPhotoRecord photo = new AlbumPhotoRecord();
            photo.setAlbumId(ALBUM);
            photo.setOwnerId(7);
            photo.setSha1("sha1-" + i);
            // Remote ids 100, 101, … and sha1 values sha1-0, sha1-1, … keep each photo distinct.
            photo.setRemoteId(100 + i);
            photo.setDayTime(DAY);
            photo.setMediaType("image");
            photo.setMediaStatus("custom");
            records.add(photo);
        }
        // Saved in one batch, so the grid's expected count equals the photos argument.
        AlbumPhotoTable.saveBatch(records);
    }

    @Test public void showsTheDayWithItsPhotos() throws Exception {
        storeDay(3);
        ActivityController<TimelineDetailActivity> controller =
                Robolectric.buildActivity(TimelineDetailActivity.class, intent(DAY)).setup();
        TimelineDetailActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.detail_grid);
        // The grid fills after a background load; the assert that follows fails if ten seconds
        // pass first.
        ScreensTestSupport.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals(3, grid.getAdapter().getCount());
        // The title is the display form of the day key.
        assertEquals(DateUtils.toDisplayDate((int) DAY), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("First swim", activity.getGroupRecord().getDescription());
    }

    @Test public void unknownDayClosesTheScreen() throws Exception {
        storeDay(1);
        // No group has local id 19990101, so the screen finishes itself.
        TimelineDetailActivity activity = Robolectric.buildActivity(TimelineDetailActivity.class, intent(19990101)).setup().get();
        ScreensTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test public void removedAlbumClosesTheScreen() throws Exception {
        storeDay(1);
        // The day exists but its album id does not, so the screen closes.
        Intent gone = intent(DAY).putExtra("album_id", ALBUM + 1);
        TimelineDetailActivity activity = Robolectric.buildActivity(TimelineDetailActivity.class, gone).setup().get();
        ScreensTestSupport.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test public void firstCommentOfTheDayIsShown() throws Exception {
        storeDay(1);
        TimelineDetailActivity activity = Robolectric.buildActivity(TimelineDetailActivity.class, intent(DAY)).setup().get();
        GridView grid = activity.findViewById(R.id.detail_grid);
        ScreensTestSupport.waitFor(() -> grid.getAdapter().getCount() == 1);
        BabyAlbumRecord album = BabyAlbumTable.findById(ALBUM);
        CommentRecord comment = new CommentRecord(album);
        comment.setId(1);
        comment.setNickname("Mom");
        comment.setContent("So cute");
        // The comment is written to the group first, then the change event tells the open screen
        // to show it. The container is checked right after the post, with no wait.
        GroupTable.updateComment(activity.getGroupRecord(), album, comment, true);
        EventBusProvider.getEventBus().post(new GroupDataChangedMsg(activity.getGroupRecord(), album));
        LinearLayout comments = activity.findViewById(R.id.comment_container);
        assertEquals(1, comments.getChildCount());
        assertEquals(View.VISIBLE, comments.getVisibility());
    }
}
