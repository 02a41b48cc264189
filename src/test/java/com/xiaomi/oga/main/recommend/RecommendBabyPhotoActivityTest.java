/*
 * Exercises the recommendation flow end to end against the local backend.
 * albumWithRecommendedPhotos builds the state the flow needs: a current album, its selected
 * cluster with one core face, and further faces near that face, which the classifier turns into
 * pending recommendation records once the simulated clock passes the delay. openFromPush then
 * starts the prompt through the start manager. A test either confirms, which leads through the
 * result page to uploads and an accepted server entry, or rejects, which leaves a rejected entry
 * and no further prompt. The After method clears the shared current album and classifier.
 */
package com.xiaomi.oga.main.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xiaomi.oga.R;
import com.xiaomi.oga.album.BabyAlbumHolder;
import com.xiaomi.oga.classify.ClassifyManager;
import com.xiaomi.oga.face.ImageFaceFeature;
import com.xiaomi.oga.face.ModelUtils;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.BabyAlbumTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.RecommendTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.BabyAlbumRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.sync.BackendTest;
import com.xiaomi.oga.sync.media.OgaUploadManager;
import com.xiaomi.oga.sync.request.AlbumParser;
import com.xiaomi.oga.sync.request.HttpUtil;
import com.xiaomi.oga.sync.request.RequestParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;

/** Recommendation: opened from a recommendation push, the baby is confirmed and the photos go into the album. */
@RunWith(RobolectricTestRunner.class)
public class RecommendBabyPhotoActivityTest extends BackendTest {

    @After
    public void noCurrentAlbum() {
        // The holder and ClassifyManager are singletons shared across tests; clearing both keeps
        // one test's album and classifier state out of the next.
        BabyAlbumHolder.getInstance().setBabyAlbum(null);
        ClassifyManager.getInstance().reset();
    }

    /**
     * An album whose baby's cluster was chosen (its record and core face stored as the scan and the Yes
     * on "New picks for Lily" leave them), and new photos on the device whose faces the classifier,
     * set up as the main screen does, recommends to it.
     */
    private BabyAlbumRecord albumWithRecommendedPhotos(int photos) throws Exception {
        return albumWithRecommendedPhotos(photos, false);
    }

    /**
     * With inUnchosenCluster the new faces are the scan's own cluster, not chosen for any album, and
     * the refresh after a core-face sync picks them up.
     */
    private BabyAlbumRecord albumWithRecommendedPhotos(int photos, boolean inUnchosenCluster) throws Exception {
        // The album is created on the server first, so its id matches the server state searched by
        // serverImages and recommendPeople.
        BabyAlbumRecord album = HttpUtil.requestFromXiaomi(RequestParams.forCreateAlbum(app, 20240101L), new AlbumParser());
        album.setName("Lily");
        album.setIsCurrent(true);
        BabyAlbumTable.save(album);
        BabyAlbumHolder.getInstance().setBabyAlbum(album);
        UserBabyClustersRecord cluster = new UserBabyClustersRecord();
        cluster.setClusterId("Cluster-Lily");
        cluster.setAlbumId(album.getAlbumId());
        cluster.setSelected(true);
        cluster.setCreateTime(System.currentTimeMillis());
        UserBabyClusterModel.insertCluster(cluster, true);
        List<ImageFaceFeature> faces = new ArrayList<>();
        // Runs photos + 1 times: index 0 is the core face stored with the cluster and indices 1 to
        // photos are the new faces, so photos = 2 writes three files.
        for (int i = 0; i <= photos; i++) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            // Each image gets one coloured pixel at its own diagonal spot, so the files' pixels
            // differ from one another.
            image.setRGB(i, i, 0xff8060);
            File file = new File(app.getFilesDir(), "face-" + i + ".jpg");
            ImageIO.write(image, "jpg", file);
            ImageFaceFeature face = new ImageFaceFeature(file.getAbsolutePath());
            face.setFaceInfo(0, 0.2f, 0.2f, 0.5f, 0.5f);
            // the core face (0) and new faces at cosine distance 0.4 from it: within the recommend
            // distance (0.46), not the belong one (0.35)
            float[] feature = new float[1024];
            // Worked: the core vector is (1, 0) and each new one is (0.6, 0.8). Both have length 1
            // and their dot product is 0.6, which gives a cosine distance of 1 - 0.6 = 0.4.
            feature[0] = i == 0 ? 1f : 0.6f;
            feature[1] = i == 0 ? 0f : 0.8f;
            face.setFeature(feature);
            faces.add(face);
        }
        // Only the core face, index 0, is stored under Cluster-Lily; the refresh runs after this,
        // so the current album's cluster already holds that face.
        FaceFeatureTable.insertOrUpdate(ModelUtils.toFaceRecord(faces.get(0), "Cluster-Lily", "2"));
        ClassifyManager.getInstance().refreshIfCurrentAlbum();
        // in the background (the timeline paused) the classifier may notify
        RecommendStartManager.getInstance().setRecommending(false);
        ClassifyManager.getInstance().onEnterBackground(null);
        // the scan's new faces, stored and classified as after face detection
        List<ImageFaceFeature> found = faces.subList(1, faces.size());
        if (inUnchosenCluster) {
            UserBabyClustersRecord other = new UserBabyClustersRecord();
            // Tied to BabyAlbumTable's default id and left unselected, unlike Cluster-Lily.
            other.setClusterId("Cluster-2");
            other.setAlbumId(BabyAlbumTable.getDefaultId());
            other.setCreateTime(System.currentTimeMillis());
            UserBabyClusterModel.insertCluster(other, true);
            FaceFeatureTable.insertOrUpdateList(ModelUtils.toFaceRecords(found, "Cluster-2", "2"));
            ClassifyManager.getInstance().refreshIfCurrentAlbum();
        } else {
            // Here the faces are stored with no cluster id and go straight to recommendFaces
            // instead of through a refresh.
            FaceFeatureTable.insertOrUpdateList(ModelUtils.toFaceRecords(found, null, "2"));
            ClassifyManager.getInstance().recommendFaces(found, new LinkedList<>(), false);
        }
        // after the recommend delay the classifier notifies and keeps the pending recommendation
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // The wait ends only once exactly photos pending records exist for the album, so callers
        // start from a known count.
        assertTrue(await(() -> RecommendTable.getPendingRecords(album.getAlbumId()).size() == photos));
        return album;
    }

    private int serverImages(long albumId) {
        int n = 0;
        for (JsonElement m : backend.state("medias").getAsJsonArray()) {
            JsonObject media = m.getAsJsonObject();
            // Adds one for each server media in this album whose type is image; other types and
            // other albums add zero.
            n += media.get("albumId").getAsLong() == albumId && "image".equals(media.get("type").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the server album's recommendPeople object, or null while the album is missing or no
     * decision has been recorded, so await can poll on it.
     */
    private JsonObject recommendPeople(long albumId) {
        for (JsonElement a : backend.state("albums").getAsJsonArray()) {
            JsonObject album = a.getAsJsonObject();
            if (album.get("id").getAsLong() == albumId && album.has("recommendPeople")) {
                return album.getAsJsonObject("recommendPeople");
            }
        }
        return null;
    }

    /** Opens the recommendation as the push's tap does (the main screen calls the start manager). */
    private RecommendBabyPhotoActivity openFromPush() {
        // The intent the manager starts is taken from the application's started-activity queue,
        // checked to target RecommendBabyPhotoActivity, and then used to build that activity.
        RecommendStartManager.getInstance().openRecommendActivity(true);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendBabyPhotoActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RecommendBabyPhotoActivity.class, started).setup().get();
    }

    @Test
    public void confirmingTheBabyAddsItsPhotosToTheAlbum() throws Exception {
        signIn("2001");
        OgaUploadManager.init(app);
        BabyAlbumRecord album = albumWithRecommendedPhotos(2);

        RecommendBabyPhotoActivity ask = openFromPush();
        TextView title = ask.findViewById(R.id.titles);
        // The title is filled asynchronously, so the test polls until it names the album.
        assertTrue(await(() -> title.getText().toString().contains("Lily")));
        // the box is centred over the screen below
        View box = ((ViewGroup) ask.findViewById(android.R.id.content)).getChildAt(0);
        View screen = (View) box.getParent();
        // Centring means equal margins: the free width equals twice the left offset, within one
        // pixel for rounding; a 1080-wide screen and a 900-wide box need a left offset of 90.
        assertEquals(screen.getWidth() - box.getWidth(), 2 * box.getLeft(), 1);
        assertEquals(screen.getHeight() - box.getHeight(), 2 * box.getTop(), 1);
        // The right button confirms the baby: it must start the result page and finish this
        // prompt.
        ask.findViewById(R.id.btn_right).performClick();
        Intent result = shadowOf(ask).getNextStartedActivity();
        assertEquals(RecommendResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(ask.isFinishing());

        RecommendResultActivity confirm = Robolectric.buildActivity(RecommendResultActivity.class, result).setup().get();
        TextView ok = confirm.findViewById(R.id.btn_ok);
        // The OK label ends with the count of photos to add in brackets; with two recommended
        // photos it reads "(2)" once it has loaded.
        assertTrue(await(() -> ok.getText().toString().endsWith("(2)")));
        ok.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirm.isFinishing());

        // the accepted faces are told to the server, the photos uploaded and kept in the album
        assertTrue(await(() -> recommendPeople(album.getAlbumId()) != null && serverImages(album.getAlbumId()) == 2));
        assertEquals("accepted", recommendPeople(album.getAlbumId()).get("status").getAsString());
        assertEquals(2, recommendPeople(album.getAlbumId()).getAsJsonArray("faces").size());
        assertTrue(await(() -> AlbumPhotoTable.queryByAlbum(album.getAlbumId()).size() == 2));
        assertEquals("recommend", AlbumPhotoTable.queryByAlbum(album.getAlbumId()).get(0).getMediaAddType());
    }

    @Test
    public void facesOfAClusterNotChosenAreRecommendedAfterACoreFaceSync() throws Exception {
        signIn("2001");
        BabyAlbumRecord album = albumWithRecommendedPhotos(2, true);
        // The helper has already waited for this count; the assertion restates that the
        // unchosen-cluster path gave two pending records.
        assertEquals(2, RecommendTable.getPendingRecords(album.getAlbumId()).size());
    }

    @Test
    public void theRecommendationNamesTheBabysCluster() throws Exception {
        signIn("2001");
        albumWithRecommendedPhotos(1);
        // With one recommended photo, the first group the classifier returns for the current album
        // must carry the chosen cluster's id.
        assertEquals("Cluster-Lily",
                ClassifyManager.getInstance().recommendForCurrentAlbum(false).getGroups().get(0).getClusterName());
    }

    @Test
    public void aRejectedBabyAddsNothingAndIsNotAskedAgain() throws Exception {
        signIn("2001");
        BabyAlbumRecord album = albumWithRecommendedPhotos(1);

        RecommendBabyPhotoActivity ask = openFromPush();
        TextView title = ask.findViewById(R.id.titles);
        assertTrue(await(() -> title.getText().toString().contains("Lily")));
        // The left button rejects: the prompt finishes without starting the result page, the
        // server records a rejected status and the local album stays empty.
        ask.findViewById(R.id.btn_left).performClick();
        assertTrue(ask.isFinishing());
        assertEquals(null, shadowOf(ask).getNextStartedActivity());
        assertTrue(await(() -> recommendPeople(album.getAlbumId()) != null));
        assertEquals("rejected", recommendPeople(album.getAlbumId()).get("status").getAsString());
        assertEquals(0, AlbumPhotoTable.queryByAlbum(album.getAlbumId()).size());

        // the next recommendation push finds nothing left to ask
        RecommendBabyPhotoActivity again = openFromPush();
        // The second prompt finds no pending record, finishes itself and shows the
        // recommend_no_data toast.
        assertTrue(await(again::isFinishing));
        assertEquals(app.getString(R.string.recommend_no_data), ShadowToast.getTextOfLatestToast());
    }
}
