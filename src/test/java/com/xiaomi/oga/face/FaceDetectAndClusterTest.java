/*
 * Seven PNG photos are written to the app's external DCIM/Camera folder: four of one drawn face at
 * shifting positions, two of a second face drawn differently, and one landscape with no face.
 * FaceFeatureManager processes them, and its listener stores each path's result in the shared
 * found map. The test idles the main looper until every path has an entry or 30 seconds pass. The
 * detected features are then fed one at a time into a ClusterCppInterface engine, which must build
 * exactly one cluster from the first face's photos and later put another photo of that face into
 * it.
 */
package com.xiaomi.oga.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;

import com.xiaomi.oga.cluster.ClassifiedFace;
import com.xiaomi.oga.cluster.ClientCallbackInterface;
import com.xiaomi.oga.cluster.ClusterCppInterface;
import com.xiaomi.oga.cluster.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Photos written to storage go through the face workers and the clustering engine with the app's thresholds. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDetectAndClusterTest {
    /**
     * Keyed by absolute photo path, the form that save returns. An empty list marks a photo in
     * which no face was found. The polling loop reads the size while listener callbacks write
     * entries, so a concurrent map keeps that read consistent if callbacks arrive on another
     * thread.
     */
    private final Map<String, List<ImageFaceFeature>> found = new ConcurrentHashMap<>();

    @Test
    public void photosOfOneBabyFormOneClusterAndLaterPhotosJoinIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Offsets are (10 * i, 6 * i), so a0 to a3 sit at (0, 0), (10, 6), (20, 12) and (30,
            // 18) from the base position; paths 0 to 3 are this face.
            paths.add(photo(dir, "a" + i, false, 10 * i, 6 * i));
        }
        // Paths 4 and 5 hold the second face, the second copy shifted by (14, 8).
        paths.add(photo(dir, "b0", true, 0, 0));
        paths.add(photo(dir, "b1", true, 14, 8));
        // Path 6 is the faceless landscape, which the assertions below expect to yield an empty
        // list.
        paths.add(landscape(dir));

        // the native graphics runtime must first be used on the main thread, not by a worker
        BitmapFactory.decodeFile(paths.get(0));
        FaceFeatureManager manager = FaceFeatureManager.getInstance();
        manager.setListener(new FaceFeatureListener() {
            @Override
            public void onNoFaceFound(String imagePath) {
                found.put(imagePath, new ArrayList<ImageFaceFeature>());
            }

            @Override
            public void onFacesDetected(String imagePath, List<ImageFaceFeature> features) {
                found.put(imagePath, features);
            }
        });
        manager.requestFeatures(context, paths);
        // The wait has a 30 second deadline. On each pass the main looper is idled so that work
        // posted to it, including listener callbacks, can run before the size is checked again.
        long end = System.currentTimeMillis() + 30000;
        while (found.size() < paths.size() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The key set is the failure message, so a timeout shows which photos reported.
        assertEquals(found.keySet().toString(), paths.size(), found.size());
        assertTrue(found.get(paths.get(6)).isEmpty());
        for (int i = 0; i < 6; i++) {
            // The path is the message. Every face photo must yield exactly one face, and that face
            // must carry a feature vector.
            assertEquals(paths.get(i), 1, found.get(paths.get(i)).size());
            assertTrue(found.get(paths.get(i)).get(0).hasFeature());
        }
        // the box is the drawn oval (left 100, top 76, 130 x 170 on 320 x 320) as fractions of the photo
        ImageFaceFeature box = found.get(paths.get(1)).get(0);
        assertEquals(100 / 320f, box.getFaceX(), 0.01f);
        assertEquals(76 / 320f, box.getFaceY(), 0.01f);
        assertEquals(130 / 320f, box.getFaceWidth(), 0.01f);
        assertEquals(170 / 320f, box.getFaceHeight(), 0.01f);

        // The ClassifyCallback constructor is fetched by name and made accessible so it can be
        // called from this package. The instance becomes the engine's client callback.
        Constructor<?> ctor = Class.forName("com.xiaomi.oga.classify.ClassifyCallback").getDeclaredConstructor();
        ctor.setAccessible(true);
        ClusterCppInterface engine = ClusterCppInterface.createWithListener((ClientCallbackInterface) ctor.newInstance());
        engine.initialize(1024);
        List<ClassifiedFace> results = new ArrayList<>();
        // Faces are added interleaved as a0, b0, a1, b1, a2, so the second face's photos arrive
        // between photos of the first.
        for (int i : new int[]{0, 4, 1, 5, 2}) {
            engine.addFace(toFaceInfo(found.get(paths.get(i)).get(0)));
            // Every classify result is kept, so members is built from all reports across the five
            // calls.
            results.addAll(engine.classify());
        }
        List<String> clusterIds = engine.getClusterIds();
        // One cluster means the two second-face photos did not form a cluster of their own.
        assertEquals(1, clusterIds.size());
        String baby = clusterIds.get(0);
        List<String> members = new ArrayList<>();
        for (ClassifiedFace face : results) {
            if (face.getIsClassified() && baby.equals(face.getClusterId())) {
                members.add(face.getImageId());
            }
        }
        // The expected order is a2, a0, a1. No face is reported as a member until the third photo
        // of the face is added, and that report lists the newest face first.
        assertEquals(Arrays.asList(paths.get(2), paths.get(0), paths.get(1)), members);

        engine.addFace(toFaceInfo(found.get(paths.get(3)).get(0)));
        // Only the first result is checked, and it must be the face just added, classified with
        // certainty into the existing cluster.
        ClassifiedFace later = engine.classify().get(0);
        assertTrue(later.getIsClassified() && later.getIsCertain());
        assertEquals(baby, later.getClusterId());
        assertFalse(members.contains(paths.get(4)) || members.contains(paths.get(5)));
    }

    /**
     * Converts a detected face to the engine's input by boxing the float feature into an
     * ArrayList<Float>. The face id is the path with the face index appended, so ".../a0.png" with
     * index 0 becomes ".../a0.png0". The final argument is an empty string.
     */
    private static FaceInfo toFaceInfo(ImageFaceFeature feature) {
        ArrayList<Float> floats = new ArrayList<>();
        for (float f : feature.getFeature()) {
            floats.add(f);
        }
        return new FaceInfo(feature.getImagePath() + feature.getFaceIndex(), feature.getImagePath(), floats,
                feature.getAge(), "");
    }

    /** A face: a skin-coloured oval with eyes and mouth; the other baby wears a fringe and a wide smile. */
    private static String photo(File dir, String name, boolean other, int dx, int dy) throws Exception {
        // The 320 x 320 size is the denominator for the expected face box fractions.
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(40, 90, 160));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The base corner is (90, 70). With a1's offset of (10, 6) this gives left 100 and top 76,
        // the box checked above.
        float left = 90 + dx, top = 70 + dy;
        paint.setColor(Color.rgb(228, 170, 135));
        canvas.drawOval(new RectF(left, top, left + 130, top + 170), paint);
        paint.setColor(Color.rgb(30, 20, 20));
        if (other) {
            // The second face has a wide bar across the upper oval and a wide bar lower down, in
            // place of round eyes and a small mouth.
            canvas.drawRect(left + 20, top + 30, left + 110, top + 50, paint);
            canvas.drawRect(left + 25, top + 115, left + 105, top + 140, paint);
        } else {
            canvas.drawCircle(left + 40, top + 75, 9, paint);
            canvas.drawCircle(left + 90, top + 75, 9, paint);
            canvas.drawRect(left + 55, top + 125, left + 75, top + 132, paint);
        }
        return save(dir, name, bitmap);
    }

    private static String landscape(File dir) throws Exception {
        // The photo is a 320 x 240 blue sky with a green band over rows 150 to 240, with nothing
        // shaped like a face.
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(120, 180, 240));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(60, 140, 60));
        canvas.drawRect(0, 150, 320, 240, paint);
        return save(dir, "landscape", bitmap);
    }

    private static String save(File dir, String name, Bitmap bitmap) throws Exception {
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect and the decoded pixels
            // match the drawn ones.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is the key that found and the assertions use for this photo.
        return file.getAbsolutePath();
    }
}
