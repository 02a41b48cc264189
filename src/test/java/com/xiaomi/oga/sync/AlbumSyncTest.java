/*
 * Runs the app's album sync jobs against the local backend replacement and checks both sides: the
 * server's state through backend.state and the local rows in BabyAlbumTable. Each test signs in as
 * user 2001 and creates an album over HTTP. It then asks OgaSyncService for a job and runs the
 * started service by hand with runStartedService. Finally it polls with await until the expected
 * state appears. The order is needed because each OgaSyncService call only queues an intent:
 * without runStartedService after it, the await would run to its twenty-second limit and fail.
 */
package com.xiaomi.oga.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.protocal.AlbumMember;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.media.UploadAvatarManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Album sync into BabyAlbumTable, album edits, member add, cover and avatars, the 86005 resync. */
@RunWith(RobolectricTestRunner.class)
public class AlbumSyncTest extends BackendTest {

    /**
     * Creates the album on the server with this env's credentials and parses the reply into a
     * record. Nothing is written to BabyAlbumTable here, so a test that needs the local row must
     * save it or sync it down.
     */
    private BabyAlbumRecord createAlbum(LocalRequestEnv env) throws Exception {
        return HttpUtil.requestWithEnv(env, RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
    }

    /**
     * Scans the backend's album list for the id and returns null when none matches. A probe that
     * chains .get on that null throws out of await instead of being retried.
     */
    private JsonObject serverAlbum(long id) {
        for (com.google.gson.JsonElement a : backend.state("albums").getAsJsonArray()) {
            if (a.getAsJsonObject().get("id").getAsLong() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void syncAllPullsTheAlbumsAndEditsGoBack() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord created = createAlbum(mom);
        long id = created.getAlbumId();

        // syncAll only queues the intent. runStartedService runs it, and await keeps calling
        // findById until it stops returning null.
        OgaSyncService.syncAll(app);
        runStartedService();
        BabyAlbumRecord local = await(() -> BabyAlbumTable.findById(id));
        assertNotNull(local);
        // The server recorded the signed-in user, 2001, as owner when it created the album, and
        // the sync copied that down.
        assertEquals(2001L, local.getOwnerId());

        // an edit made in the app reaches the server, which then holds the new name
        OgaSyncService.uploadAlbumInfo(app, local, new JSONObject().put("name", "Bobo"));
        runStartedService();
        // The server state is re-read on every await round, because the upload may finish after
        // runStartedService returns.
        assertTrue(await(() -> "Bobo".equals(serverAlbum(id).get("name").getAsString())));

        // a new member added in the app joins the album on the server
        OgaSyncService.addMember(app, local, new AlbumMember(2002L, "Dad"));
        runStartedService();
        // A size of 2 means the album's existing member plus the added user 2002.
        assertTrue(await(() -> serverAlbum(id).getAsJsonArray("members").size() == 2));
    }

    @Test
    public void coverBabyAvatarAndOwnAvatarGoUp() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord album = createAlbum(mom);
        // Unlike the first test, this saves the row locally before uploading, because the cover
        // check below reads BabyAlbumTable as well as the server.
        BabyAlbumTable.save(album);
        // Both upload managers are initialised with the app before any cover or avatar job runs.
        OgaUploadManager.init(app);
        UploadAvatarManager.init(app);
        long id = album.getAlbumId();

        OgaSyncService.uploadAlbumCover(app, album, jpeg("cover.jpg", 0x102030));
        runStartedService();
        // A zero id means no cover yet, so a nonzero id on the server, and then in the local row,
        // shows the upload completed on both sides.
        assertTrue(await(() -> serverAlbum(id).get("coverImageId").getAsLong() != 0));
        assertTrue(await(() -> BabyAlbumTable.findById(id).getCoverImageId() != 0));

        OgaSyncService.uploadBabyAvatar(app, album, jpeg("baby.jpg", 0x405060));
        runStartedService();
        assertTrue(await(() -> serverAlbum(id).get("avatarId").getAsLong() != 0));

        OgaSyncService.uploadAvatar(app, jpeg("me.jpg", 0x708090), id);
        runStartedService();
        // The user's own avatar lands on the user record under "2001", not on the album.
        assertTrue(await(() -> backend.state("users").getAsJsonObject().getAsJsonObject("2001").has("avatarId")));
    }

    /**
     * Writes a 16x16 RGB JPEG with the single pixel (1,1) set to rgb into the app's files dir and
     * returns the absolute path the upload calls take. Each call uses its own file name.
     */
    private String jpeg(String name, int rgb) throws Exception {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, rgb);
        java.io.File file = new java.io.File(app.getFilesDir(), name);
        javax.imageio.ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    @Test
    public void anUpdateOnAStaleOwnerIsAConflictAndResyncs() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        BabyAlbumRecord created = createAlbum(mom);
        // Owner 9999 differs from the 2001 the server holds, so the update is made on a stale
        // owner.
        created.setOwnerId(9999L);
        OgaSyncService.uploadAlbumInfo(app, created, new JSONObject().put("name", "Stale"));
        runStartedService();
        // the conflict sends the sync back to the album list, which stores the server's owner
        BabyAlbumRecord local = await(() -> BabyAlbumTable.findById(created.getAlbumId()));
        assertNotNull(local);
        assertEquals(2001L, local.getOwnerId());
        // The stale name was never applied on the server, while the local owner went back to 2001.
        assertFalse("Stale".equals(serverAlbum(created.getAlbumId()).get("name").getAsString()));
    }
}
