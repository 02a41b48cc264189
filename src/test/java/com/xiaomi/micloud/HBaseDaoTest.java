/*
 * Exercises several HBase DAOs, one behaviour each: the forward-only success tag, ordered scans of
 * client operations, deduplication of an overwritten face feature, batch status writes, updates of
 * image base data and tag content read back. Each test uses distinct user or storage ids, which
 * keeps their rows apart.
 */
package com.xiaomi.micloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.micloud.hbase.FaceFeatureDao;
import com.xiaomi.micloud.hbase.FeatureAnalysisDao;
import com.xiaomi.micloud.hbase.ImageAnalysis;
import com.xiaomi.micloud.hbase.Status;
import com.xiaomi.micloud.hbase.clientoperation.ClientOperationDAO;
import com.xiaomi.micloud.hbase.taginfo.TagInfoDeduplicateColumnData;
import com.xiaomi.micloud.hbase.taginfo.TagInfoDeduplicateDao;
import com.xiaomi.micloud.hbase.userselect.UserSelectHBaseDao;
import com.xiaomi.micloud.thrift.gallery.face.AlgorithmType;
import com.xiaomi.micloud.thrift.gallery.facerecognition.ClientOpType;
import com.xiaomi.micloud.thrift.gallery.facerecognition.FaceImageBaseData;
import com.xiaomi.micloud.thrift.gallery.facerecognition.UserOpInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class HBaseDaoTest {
    @Test
    public void successTagOnlyMovesForward() {
        UserSelectHBaseDao dao = new UserSelectHBaseDao();
        long user = 7001L;
        // 10 and then 12 are accepted as increases; 11 is refused because it is below the stored
        // 12, which stays the stored value.
        assertTrue(dao.checkAndPutSuccessTag(user, 10L));
        assertTrue(dao.checkAndPutSuccessTag(user, 12L));
        assertFalse(dao.checkAndPutSuccessTag(user, 11L));
        assertEquals(Long.valueOf(12L), dao.getUserStatus(user).getIncreSuccessTag());
    }

    @Test
    public void clientOperationsComeBackInOrderAcrossPages() {
        ClientOperationDAO dao = new ClientOperationDAO();
        // Operations are written out of order and user 7003 gets its own seq 1, so the expected 2,
        // 3, 4, 5 needs the scan to sort by sequence, leave out seq 1 and the other user, and
        // return four results although both scan arguments are 2.
        for (long seq : new long[]{3, 1, 5, 2, 4}) {
            dao.put(7002L, seq, ClientOpType.MERGE_PEOPLE, new byte[]{(byte) seq});
        }
        dao.put(7003L, 1, ClientOpType.MERGE_PEOPLE, new byte[]{9});
        List<Long> seqs = new ArrayList<>();
        for (UserOpInfo op : dao.scanAll(7002L, 2, 2)) {
            seqs.add(op.getOpSeq());
        }
        assertEquals(Arrays.asList(2L, 3L, 4L, 5L), seqs);
    }

    @Test
    public void anOverwrittenFeatureIsListedOnceAmongNewFaces() {
        FaceFeatureDao dao = new FaceFeatureDao("micloud/gallery_facerecognition");
        Set<Long> images = new HashSet<>(Arrays.asList(11L));
        // The two writes share every key argument and differ only in the long before the feature
        // name and in the feature bytes, so the test expects the second to replace the first and
        // one new face to be listed.
        dao.insertOrUpdate(7004L, 1, AlgorithmType.XIAOMI_V1, "frd-1", 7L, "f1", new byte[]{1}, images, true);
        dao.insertOrUpdate(7004L, 1, AlgorithmType.XIAOMI_V1, "frd-1", 9L, "f1", new byte[]{2}, images, true);
        assertEquals(1, dao.getNewFaceInfos(7004L, AlgorithmType.XIAOMI_V1, 0, 400).size());
    }

    @Test
    public void batchStatusUpdateStoresTheRequestedStatus() {
        FeatureAnalysisDao dao = new FeatureAnalysisDao();
        dao.insertOrUpdate(7005L, 10L);
        // The row is first set to CLUSTERING, so it can appear among the not-clustering rows only
        // if the batch call stored NOT_CLUSTER over it.
        dao.updateStatus(7005L, Status.ClusterProcessStatus.CLUSTERING);
        dao.batchUpdateStatus(Collections.singletonMap(7005L, Status.ClusterProcessStatus.NOT_CLUSTER));
        List<Long> ids = new ArrayList<>();
        for (ImageAnalysis analysis : dao.getAllNotClustering(0, 10)) {
            ids.add(analysis.getMappingId());
        }
        assertEquals(Arrays.asList(7005L), ids);
    }

    @Test
    public void baseDataOfAnExistingImageIsUpdated() {
        UserSelectHBaseDao dao = new UserSelectHBaseDao();
        // The record starts without base data, both trailing arguments null; equality with a fresh
        // struct of the same dateTaken shows the update reached the existing row.
        assertTrue(dao.insertDeduplicateRecord("sto-7006", AlgorithmType.XIAOMI_V1, 7006L, 1L, null, null));
        dao.updateDeduplicateImageBaseData("sto-7006", AlgorithmType.XIAOMI_V1,
                new FaceImageBaseData().setDateTaken(1700000000000L));
        assertEquals(new FaceImageBaseData().setDateTaken(1700000000000L),
                dao.queryImageBaseData("sto-7006", AlgorithmType.XIAOMI_V1));
    }

    @Test
    public void tagContentWrittenWithoutInfoIsReadBack() {
        // Only the content map is set on the column data; reading back with true must return the
        // same bytes under key v1.
        TagInfoDeduplicateDao dao = new TagInfoDeduplicateDao(null, null);
        TagInfoDeduplicateColumnData data = new TagInfoDeduplicateColumnData();
        data.setContentMap(Collections.singletonMap("v1", new byte[]{1, 2}));
        dao.insertOrUpdateDeduplicateData("sto-7007", data);
        assertArrayEquals(new byte[]{1, 2}, dao.getTagDeduplicateData("sto-7007", true).getContentMap().get("v1"));
    }
}
