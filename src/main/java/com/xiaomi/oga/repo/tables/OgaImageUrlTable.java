/*
 * Writes batches of remote-id-to-image-url pairs into the image url table and reads the table
 * back; each saved row is stamped with the time it was written.
 */
package com.xiaomi.oga.repo.tables;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.OgaImageUrlRecord;
import com.xiaomi.oga.util.CollectionUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class OgaImageUrlTable {
    /**
     * Builds a row stamped with the current time, or returns null when remoteId is negative or the
     * url is empty according to CollectionUtils.isEmpty.
     */
    private static OgaImageUrlRecord createImageUrlRecord(long remoteId,
            String imageUrl) {
        if (remoteId < 0 || CollectionUtils.isEmpty(imageUrl)) {
            return null;
        }
        OgaImageUrlRecord record = new OgaImageUrlRecord();
        record.setRemoteId(remoteId);
        record.setImageUrl(imageUrl);
        record.setInsertTime(new Date(System.currentTimeMillis()));
        return record;
    }
    // 批量插入/更新数据
    public static boolean insertOrUpdateImageUrls(Map<Long, String> dirtyUrlMap) {
        if (dirtyUrlMap == null) {
            Logger.error("OgaImageUrlTable", "dirtyUrlMap is empty");
            return false;
        }
        Logger.info("OgaImageUrlTable", "insertOrUpdateBatchProcessing, size: " + dirtyUrlMap.size());
        // The entries are copied into a new map before the batch, so the loop walks a snapshot
        // that later changes to the caller's map cannot alter.
        Map<Long, String> copy = new HashMap<>();
        copy.putAll(dirtyUrlMap);
        final TypedDao<OgaImageUrlRecord, Long> dao = OgaDatabaseHelper.getInstance().getOgaImageUrlDao();
        try {
            // All the createOrUpdate calls run inside one ORMLite callBatchTasks call. Any
            // exception from it is printed and makes the result false; otherwise the result is
            // true.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws SQLException {
                    for (Map.Entry<Long, String> entry : copy.entrySet()) {
                        OgaImageUrlRecord record = createImageUrlRecord(entry.getKey(), entry.getValue());
                        dao.createOrUpdate(record);
                    }
                    return true;
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns every row, or null when the query fails.
     */
    public static List<OgaImageUrlRecord> getAllImageUrlRecords() {
        try {
            return OgaDatabaseHelper.getInstance().getOgaImageUrlDao().queryForAll();
        } catch (SQLException e) {
            Logger.error("OgaImageUrlTable", "query imageUrlTable failed", e);
        }
        return null;
    }
}
