/*
 * Tests the core-face upload job from end to end. A photo is first synced so it has a remote id.
 * Then a selected cluster and one face feature for that photo are stored locally, and
 * uploadCoreFaces sends the cluster to the backend and marks it uploaded. After the cluster is
 * unselected, the same job removes it from the server. Each step queues the service, runs it with
 * runStartedService and polls with await.
 */
package com.xiaomi.oga.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.xiaomi.oga.main.OgaSyncService;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;
import com.xiaomi.oga.util.PhotoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The baby's core faces go up (faces/add) and come down again when unselected (faces/remove). */
@RunWith(RobolectricTestRunner.class)
public class FaceTest extends BackendTest {

    /**
     * The server keeps clusters by album id as a string key. When the album has none, an empty
     * array is returned, so the last size check also passes once the key is gone.
     */
    private JsonArray serverClusters(long albumId) {
        JsonElement all = backend.state("clusters").getAsJsonObject().get(String.valueOf(albumId));
        return all == null ? new JsonArray() : all.getAsJsonArray();
    }

    @Test
    public void selectedClusterGoesUpAndUnselectedComesDown() throws Exception {
        signIn("2001");
        // Created on the server and then saved locally, so the media and face jobs can find the
        // album.
        BabyAlbumRecord album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 0L), new AlbumParser());
        BabyAlbumTable.save(album);
        OgaUploadManager.init(app);
        // An all-black 32x32 JPEG. Its sha1 ties the photo record and the face record to the same
        // file.
        File file = new File(app.getFilesDir(), "face.jpg");
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", file);
        AlbumPhotoRecord photo = new AlbumPhotoRecord();
        photo.setAlbumId(album.getAlbumId());
        photo.setLocalPath(file.getAbsolutePath());
        photo.setSha1(PhotoUtils.sha1OfFile(file));
        photo.setMediaStatus("custom");
        AlbumPhotoTable.saveRecord(photo);
        OgaSyncService.syncMedias(app, album.getAlbumId());
        runStartedService();
        // Waits for a positive remote id, so the photo exists on the server before its face is
        // sent.
        assertTrue(await(() -> AlbumPhotoTable.findBySha1AndAlbum(photo.getSha1(), album.getAlbumId()).getRemoteId() > 0));

        UserBabyClustersRecord cluster = new UserBabyClustersRecord();
        cluster.setClusterId("Cluster-1");
        cluster.setAlbumId(album.getAlbumId());
        cluster.setSelected(true);
        cluster.setCreateTime(1L);
        UserBabyClusterModel.insertCluster(cluster, false);
        FaceFeatureRecord face = new FaceFeatureRecord();
        face.setClusterId("Cluster-1");
        face.setPhotoFilePath(file.getAbsolutePath());
        face.setPhotoFileSha1(photo.getSha1());
        face.setFacex(0.2f);
        face.setFacey(0.2f);
        face.setFacew(0.5f);
        face.setFaceh(0.5f);
        // A 512-float feature with one nonzero entry, at index 7. The test never reads these
        // values back.
        float[] feature = new float[512];
        feature[7] = 1f;
        face.setFaceFeature(feature);
        FaceFeatureTable.insertOrUpdate(face);

        // Drains intents queued by the inserts and the media sync, so the next runStartedService
        // runs the uploadCoreFaces intent.
        dropStartedServices();
        OgaSyncService.uploadCoreFaces(app, album.getAlbumId());
        runStartedService();
        assertTrue(await(() -> serverClusters(album.getAlbumId()).size() == 1));
        JsonArray coreFaces = serverClusters(album.getAlbumId()).get(0).getAsJsonObject().getAsJsonArray("coreFaces");
        // The uploaded core face is matched to the synced photo by sha1.
        assertEquals(photo.getSha1(), coreFaces.get(0).getAsJsonObject().get("sha1").getAsString());
        // The local cluster row now records that its core face was uploaded, which only the job's
        // success sets.
        assertTrue(await(() -> UserBabyClusterModel.queryByClusterId("Cluster-1").isCoreFaceUploaded()));

        // Unselecting is the only local change. The second run of the same job removes the
        // cluster, leaving the server's list for this album empty.
        UserBabyClusterModel.updateSelected("Cluster-1", false);
        OgaSyncService.uploadCoreFaces(app, album.getAlbumId());
        runStartedService();
        assertTrue(await(() -> serverClusters(album.getAlbumId()).size() == 0));
    }
}
