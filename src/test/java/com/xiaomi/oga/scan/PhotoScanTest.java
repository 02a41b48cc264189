/*
 * Drives the FeatureScanner owned by FileObserverService. A full scan over drawn face images
 * should publish a ClusterResult on the event bus and store the faces and one cluster. An answer
 * that arrives after the service stopped must not restart the scanner. A part scan should mark an
 * album photo whose file is gone as deleted. FaceFeatureTable.insertOrUpdate should reuse the row
 * id of the face it matches. The asynchronous tests poll the tables or lastResult against a
 * deadline.
 */
package com.xiaomi.oga.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;

import com.xiaomi.oga.event.EventBusProvider;
import com.xiaomi.oga.repo.tables.AlbumPhotoTable;
import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.AlbumPhotoRecord;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.scan.message.ClusterResult;
import com.xiaomi.oga.start.AppContextHolder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A full scan started through the service finds the faces in DCIM/Camera and saves their cluster. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScanTest {
    /**
     * Written by the event bus subscriber and read by the test's polling loop, which may be a
     * different thread; null means no result has arrived yet.
     */
    private volatile ClusterResult lastResult;

    @Subscribe
    public void onClusters(ClusterResult result) {
        lastResult = result;
    }

    @Test
    public void fullScanClustersTheBabyPhotosOnStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // Storage permissions and a mounted state are set before the service is created, so the
        // scan can read DCIM/Camera.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        // Each image gets the same face moved by (8i, 5i) pixels; for i = 3 that is (24, 15),
        // which still keeps the oval inside the 320 pixel canvas.
        for (int i = 0; i < 4; i++) {
            face(new File(camera, "IMG_000" + i + ".png"), 8 * i, 5 * i);
        }
        BitmapFactory.decodeFile(new File(camera, "IMG_0000.png").getPath());
        // Registered before the scan starts so an early ClusterResult is not missed.
        EventBusProvider.getEventBus().register(this);

        FileObserverService service = Robolectric.buildService(FileObserverService.class).create().get();
        service.getScanner().startFullScan();
        long end = System.currentTimeMillis() + 60000;
        // Idles the main looper on each pass so work posted to the main thread can run; the 60
        // second deadline is shared with the face loop below.
        while ((lastResult == null || lastResult.clusters.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no cluster published", lastResult != null && !lastResult.clusters.isEmpty());
        String clusterId = lastResult.clusters.get(0).getClusterName();
        List<FaceFeatureRecord> faces = new ArrayList<>();
        // The faces may be stored after the cluster is published, so this waits until all four are
        // in the cluster.
        while (faces.size() < 4 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            faces = FaceFeatureTable.getInClusterByLimit(clusterId, 0, 10);
        }
        assertEquals(4, faces.size());
        List<UserBabyClustersRecord> saved = UserBabyClusterModel.queryAll();
        // All four images show one face, so exactly one saved cluster is expected, named as in the
        // published result.
        assertEquals(1, saved.size());
        assertEquals(clusterId, saved.get(0).getClusterId());
        // Stops the service so its scanner does not keep running into later tests.
        service.onDestroy();
    }

    @Test
    public void aPhotoAnsweredAfterTheServiceStoppedIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        FileObserverService service = Robolectric.buildService(FileObserverService.class).create().get();
        FeatureScanner scanner = service.getScanner();
        // The scanner is kept, but its service is stopped before the late answer is delivered.
        service.onDestroy();
        File photo = new File(app.getFilesDir(), "IMG_late.png");
        face(photo, 0, 0);
        // the detector answers a photo it was given before the stop
        scanner.onNoFaceFound(photo.getPath());
        // The late answer must not set the scanner running again.
        assertTrue(!scanner.isRunning());
    }

    @Test
    public void aScanMarksAnAlbumPhotoWhoseFileWasDeletedAsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        AlbumPhotoRecord photo = new AlbumPhotoRecord();
        photo.setAlbumId(7L);
        photo.setSha1("sha1-of-a-deleted-photo");
        // This file is never created, so the part scan finds the photo's local file missing.
        photo.setLocalPath(new File(app.getFilesDir(), "IMG_deleted.jpg").getPath());
        photo.setMediaStatus("custom");
        AlbumPhotoTable.saveRecord(photo);

        FileObserverService service = Robolectric.buildService(FileObserverService.class).create().get();
        service.getScanner().startPartScan();
        long end = System.currentTimeMillis() + 20000;
        String status = "custom";
        // Polls every 50 ms until the status becomes "deleted" or 20 seconds pass.
        while (!"deleted".equals(status) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            status = AlbumPhotoTable.findBySha1AndAlbum("sha1-of-a-deleted-photo", 7L).getMediaStatus();
        }
        assertEquals("deleted", status);
        service.onDestroy();
    }

    @Test
    public void aRescannedFaceTakesTheIdOfTheRowItUpdates() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        // Two faces of one photo differ only in x (0.1 and 0.6). The third record has x 0.1, so it
        // must update the first row and take that row's id, not the id of the 0.6 row.
        FaceFeatureRecord left = faceRecord(0.1f);
        FaceFeatureTable.insertOrUpdate(left);
        FaceFeatureTable.insertOrUpdate(faceRecord(0.6f));
        FaceFeatureRecord again = faceRecord(0.1f);
        assertTrue(FaceFeatureTable.insertOrUpdate(again));
        assertEquals(left.getDbId(), again.getDbId());
    }

    /**
     * Every record shares one path and sha1, so only the face box tells the rows apart.
     */
    private static FaceFeatureRecord faceRecord(float x) {
        FaceFeatureRecord record = new FaceFeatureRecord();
        record.setPhotoFilePath("/sdcard/DCIM/Camera/IMG_two_faces.jpg");
        record.setPhotoFileSha1("two-faces");
        record.setFacex(x);
        record.setFacey(0.2f);
        record.setFacew(0.3f);
        record.setFaceh(0.3f);
        return record;
    }

    /**
     * Draws a 320x320 PNG: a skin-coloured oval 130 wide and 170 high on a blue ground, with two
     * dark eyes of radius 9 that are 50 pixels apart. Every shape is moved by dx and dy.
     */
    private static void face(File file, int dx, int dy) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 90, 160));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(228, 170, 135));
        canvas.drawOval(new RectF(90 + dx, 70 + dy, 220 + dx, 240 + dy), paint);
        paint.setColor(Color.rgb(30, 20, 20));
        canvas.drawCircle(130 + dx, 145 + dy, 9, paint);
        canvas.drawCircle(180 + dx, 145 + dy, 9, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
