/*
 * Signs in against the local backend, creates an album there and makes it the current one, then
 * hands two fixture photos to the recommend result page as accepted picks. Confirming on that page
 * and in its dialog must finish the page. It must also leave an accepted recommendPeople entry
 * holding both faces on the server album, put both photos among the server's medias and store each
 * one in the local album table. The upload and the server update finish after the click returns,
 * so the checks poll through await.
 */
package com.xiaomi.oga.main.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.xiaomi.cloud.request.LocalRequestEnv;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.guide.ClusterFixture;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.util.PhotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** Confirming recommended photos uploads them and tells the server the recommended face was accepted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendAcceptTest extends BackendTest {
    @Test
    public void confirmedPhotosGoUpWithTheAcceptedFaces() throws Exception {
        LocalRequestEnv mom = signIn("2001");
        // The album comes from the backend's create call, so its id is the one the server state is
        // searched by later; it is then saved locally and made the holder's current album.
        BabyAlbumRecord album = HttpUtil.requestWithEnv(mom, RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        album.setName("Bobo");
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        OgaUploadManager.init(app);
        ArrayList<AlbumPhotoRecord> accepted = new ArrayList<>();
        // The fixture yields two photo paths. Each becomes a record tied to this album, with the
        // sha1 of its file, the file's modification time as date taken and one face box given in
        // fractions of the image.
        for (String path : ClusterFixture.cluster("Cluster-recommended", 0, false, 2, Color.rgb(228, 170, 135))) {
            AlbumPhotoRecord record = new AlbumPhotoRecord();
            record.setAlbumId(album.getAlbumId());
            record.setLocalPath(path);
            record.setSha1(PhotoUtils.sha1OfPath(path));
            record.setDateTaken(new File(path).lastModified());
            record.setMediaStatus("custom");
            record.setMediaType("image");
            record.setSelectFaceInfo(0.25f, 0.2f, 0.5f, 0.6f);
            accepted.add(record);
        }

        // as the recommend flow opens its result page
        Intent intent = new Intent(app, RecommendResultActivity.class).putExtra("key_recommend", true)
                .putExtra("key_photo_data", accepted).putExtra("baby_album_id", album.getAlbumId());
        RecommendResultActivity result = Robolectric.buildActivity(RecommendResultActivity.class, intent).setup().get();
        // A non-null adapter shows the page has loaded the passed records, so the OK tap below
        // acts on them.
        assertTrue(await(() -> result.gridView.getAdapter() != null));
        result.btnOk.performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btn_confirm).performClick();
        assertTrue(result.isFinishing());

        // Scans the server's albums for this id and returns its recommendPeople object, or null so
        // await keeps polling until the server has been told.
        JsonObject people = await(() -> {
            for (com.google.gson.JsonElement a : backend.state("albums").getAsJsonArray()) {
                if (a.getAsJsonObject().get("id").getAsLong() == album.getAlbumId() && a.getAsJsonObject().has("recommendPeople")) {
                    return a.getAsJsonObject().getAsJsonObject("recommendPeople");
                }
            }
            return null;
        });
        assertEquals("accepted", people.get("status").getAsString());
        assertEquals(2, people.getAsJsonArray("faces").size());
        // Media state is read once, after the recommendPeople entry has arrived; each sha1 must
        // appear both in that entry and among the uploaded media.
        String medias = backend.state("medias").toString();
        for (AlbumPhotoRecord record : accepted) {
            assertTrue(people.toString().contains(record.getSha1()));
            assertTrue(medias.contains(record.getSha1()));
            assertTrue(await(() -> AlbumPhotoTable.findBySha1AndAlbum(record.getSha1(), album.getAlbumId()) != null));
        }
    }
}
