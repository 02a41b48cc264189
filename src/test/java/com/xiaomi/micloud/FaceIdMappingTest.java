/*
 * Checks DefaultFaceIdMappingAlgorithm.map on faces built with the example helpers: which new
 * faces inherit an old face id, which new and old faces stay unmatched, and where the overlap
 * cutoff lies.
 */
package com.xiaomi.micloud;

import static com.xiaomi.micloud.example.MicloudExample.box;
import static com.xiaomi.micloud.example.MicloudExample.face;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.micloud.face.idmap.DefaultFaceIdMappingAlgorithm;
import com.xiaomi.micloud.face.idmap.FaceIDMappingResult;
import com.xiaomi.micloud.thrift.gallery.face.ClusterFaceInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FaceIdMappingTest {
    private final DefaultFaceIdMappingAlgorithm algorithm = new DefaultFaceIdMappingAlgorithm();

    @Test
    public void newFaceKeepsTheIdOfTheOldBoxItCovers() {
        List<ClusterFaceInfo> old = Arrays.asList(face("a", box(0, 0, 100, 100)), face("b", box(300, 300, 80, 80)));
        ClusterFaceInfo moved = face("n1", box(20, 0, 100, 100));
        ClusterFaceInfo fresh = face("n2", box(600, 600, 50, 50));
        FaceIDMappingResult r = algorithm.map(old, Arrays.asList(moved, fresh));
        // n1 overlaps old face a and takes its id; n2 lies far from every old box and is reported
        // unmapped, and b, with no new face over it, is the leftover old face.
        assertEquals("a", r.getFaceInfoMapped().get(moved));
        assertEquals(Arrays.asList(fresh), r.getNewFaceInfoNotMapped());
        assertEquals("b", r.getOldFaceInfoNotMapped().get(0).getFaceId());
    }

    @Test
    public void overlapIsMeasuredAgainstTheOldBoxAndTheThresholdIsInclusive() {
        List<ClusterFaceInfo> old = Arrays.asList(face("a", box(0, 0, 100, 100)));
        // Shifting a same-sized box by 40 along the first coordinate still maps, 41 does not, and
        // 100 does not, so the cutoff falls between 40 and 41 and the boundary case counts as a
        // match.
        assertEquals(1, algorithm.map(old, Arrays.asList(face("n", box(40, 0, 100, 100)))).getFaceInfoMapped().size());
        assertEquals(0, algorithm.map(old, Arrays.asList(face("n", box(41, 0, 100, 100)))).getFaceInfoMapped().size());
        assertTrue(algorithm.map(old, Arrays.asList(face("n", box(100, 0, 100, 100)))).getFaceInfoMapped().isEmpty());
    }
}
