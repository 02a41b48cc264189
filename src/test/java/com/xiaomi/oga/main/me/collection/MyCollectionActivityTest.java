/*
 * The test opens MyCollectionActivity with two photo records and an album in its intent and checks
 * the grid count and the title. It then posts PhotoDeleteEvents on the app event bus. The
 * assertions follow each post directly, so the handler must have run by the time post returns; the
 * activity must close once the grid is empty.
 */
package com.xiaomi.oga.main.me.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.xiaomi.oga.R;
import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** My collection: one album's collected photos; a photo deleted elsewhere leaves the grid. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {
    /**
     * Builds a minimal record: its remote id, a sha1 derived from that id, album id 701 to match
     * the album below, and media type "image".
     */
    private static AlbumPhotoRecord photo(long id) {
        AlbumPhotoRecord record = new AlbumPhotoRecord();
        record.setRemoteId(id);
        record.setSha1("sha1-" + id);
        record.setAlbumId(701);
        record.setMediaType("image");
        return record;
    }

    @Test public void deletedPhotosLeaveTheGrid() {
        ArrayList<AlbumPhotoRecord> records = new ArrayList<>();
        records.add(photo(1));
        records.add(photo(2));
        BabyAlbumRecord album = new BabyAlbumRecord();
        album.setAlbumId(701);
        album.setName("Lily");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)
                .putParcelableArrayListExtra(MyCollectAlbumListActivity.RECORDS_LIST_KEY, records)
                .putExtra("albumKey", album);
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.collection_grid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // Deleting the first record drops the count from 2 to 1.
        EventBusProvider.getEventBus().post(new PhotoDeleteEvent(true, records.get(0)));
        assertEquals(1, grid.getAdapter().getCount());
        // Deleting the last record empties the grid, and the activity must finish rather than show
        // an empty grid.
        EventBusProvider.getEventBus().post(new PhotoDeleteEvent(true, records.get(1)));
        assertTrue(activity.isFinishing());
    }
}
