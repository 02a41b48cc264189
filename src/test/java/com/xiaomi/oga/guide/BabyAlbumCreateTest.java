/*
 * BabyAlbumCreator runs as the signed-in user 2001, and its listener's album must carry that owner
 * id and appear in the backend's albums state.
 */
package com.xiaomi.oga.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.oga.guide.album.BabyAlbumCreator;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.BackendTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's new baby album is created on the server and handed back to the listener. */
@RunWith(RobolectricTestRunner.class)
public class BabyAlbumCreateTest extends BackendTest {
    /**
     * Volatile because the listener may write it on another thread while await polls it.
     */
    private volatile BabyAlbumRecord created;

    @Test
    public void albumIsCreatedOnTheServer() throws Exception {
        signIn("2001");
        new BabyAlbumCreator(app, album -> created = album).execute();
        assertTrue(await(() -> created != null));
        assertEquals(2001L, created.getOwnerId());
        // Matches the album id inside the server state's JSON text.
        assertTrue(backend.state("albums").toString().contains("\"id\":" + created.getAlbumId()));
    }
}
