package com.xiaomi.micloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.micloud.hbase.clientoperation.ClientOperationDAO;
import com.xiaomi.micloud.hbase.userselect.UserSelectHBaseDao;
import com.xiaomi.micloud.thrift.gallery.facerecognition.ClientOpType;
import com.xiaomi.micloud.thrift.gallery.facerecognition.UserOpInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HBaseDaoTest {
    @Test
    public void successTagOnlyMovesForward() {
        UserSelectHBaseDao dao = new UserSelectHBaseDao();
        long user = 7001L;
        assertTrue(dao.checkAndPutSuccessTag(user, 10L));
        assertTrue(dao.checkAndPutSuccessTag(user, 12L));
        assertFalse(dao.checkAndPutSuccessTag(user, 11L));
        assertEquals(Long.valueOf(12L), dao.getUserStatus(user).getIncreSuccessTag());
    }

    @Test
    public void clientOperationsComeBackInOrderAcrossPages() {
        ClientOperationDAO dao = new ClientOperationDAO();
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
}
