/*
 * ClusterFixture saves a UserBabyClustersRecord for a named cluster. For each photo it draws a
 * one-face PNG into DCIM/Camera and stores a FaceFeatureRecord with the photo's path, SHA-1, a
 * fixed box and a 512-float feature. The paths are returned in drawing order, so callers can look
 * the photos up by SHA-1.
 */
package com.xiaomi.oga.guide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.xiaomi.oga.repo.tables.FaceFeatureTable;
import com.xiaomi.oga.repo.tables.UserBabyClusterModel;
import com.xiaomi.oga.repo.tables.definition.FaceFeatureRecord;
import com.xiaomi.oga.repo.tables.definition.UserBabyClustersRecord;
import com.xiaomi.oga.util.PhotoUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A stored face cluster, as a scan leaves it: its record and one face row per photo written to storage. */
public final class ClusterFixture {
    /**
     * Static helpers only, so there are no instances.
     */
    private ClusterFixture() {
    }

    /** Returns the photo paths; each photo holds one face, drawn in the given colour. */
    public static List<String> cluster(String name, long albumId, boolean selected, int photos, int skin) throws Exception {
        UserBabyClustersRecord record = new UserBabyClustersRecord();
        record.setClusterId(name);
        record.setAlbumId(albumId);
        record.setSelected(selected);
        record.setCreateTime(System.currentTimeMillis());
        UserBabyClusterModel.insertCluster(record, false);
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        dir.mkdirs();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < photos; i++) {
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            // The blue channel is 160 + i, so each photo differs in its pixels and gets its own
            // SHA-1; identical files would share one hash.
            bitmap.eraseColor(Color.rgb(40, 90, 160 + i));
            Paint paint = new Paint();
            paint.setColor(skin);
            // The oval spans x 50 to 150 and y 40 to 160 on 200 x 200. As fractions that is 0.25,
            // 0.2, 0.5 and 0.6, the box stored below.
            new Canvas(bitmap).drawOval(new RectF(50, 40, 150, 160), paint);
            File file = new File(dir, name + "_" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FaceFeatureRecord face = new FaceFeatureRecord();
            face.setClusterId(name);
            face.setPhotoFilePath(file.getAbsolutePath());
            face.setPhotoFileSha1(PhotoUtils.sha1OfPath(file.getAbsolutePath()));
            face.setFacex(0.25f);
            face.setFacey(0.2f);
            face.setFacew(0.5f);
            face.setFaceh(0.6f);
            // A 512-float one-hot vector with the 1 at index i % 512, so faces 0, 1 and 2 each get
            // a different vector.
            float[] feature = new float[512];
            feature[i % 512] = 1f;
            face.setFaceFeature(feature);
            FaceFeatureTable.insertOrUpdate(face);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }
}
