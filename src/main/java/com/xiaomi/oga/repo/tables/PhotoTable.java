/*
 * Records which local photo files have been scanned, and with what scan state, by file path and
 * the file's sha1. updateScanStates feeds a map of path to state through insertOrUpdatePhoto one
 * entry at a time. It reports the entries that could not be saved back through ScanResultCallback.
 * The getters read back the stored paths, or the rows of one state.
 */
package com.xiaomi.oga.repo.tables;

import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.repo.OgaDatabaseHelper;
import com.xiaomi.oga.repo.dao.TypedDao;
import com.xiaomi.oga.repo.tables.definition.OgaImageUrlRecord;
import com.xiaomi.oga.repo.tables.definition.PhotoRecord;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.util.PhotoUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class PhotoTable {
    public interface ScanResultCallback {
        public void onResult(Map<String, Integer> scanResults);
    }

    /**
     * Accepts only the two feature scan states; any other state, an invalid path or a SQL failure
     * returns false. Existing rows that match the path and sha1 are deleted before the new row is
     * created.
     */
    public static boolean insertOrUpdatePhoto(String filePath, int scanState) {
        if (!FileUtils.isNonEmptyFilePath(filePath)) {
            return false;
        }
        if (scanState == PhotoRecord.STATE_SCAN_STATE_NO_FEATURE
                || scanState == PhotoRecord.STATE_SCAN_STATE_WITH_FEATURE) {
            PhotoRecord photoRecord = new PhotoRecord();
            photoRecord.setLocalFilePath(filePath);
            photoRecord.setSha1(PhotoUtils.sha1OfPath(filePath));
            final TypedDao<PhotoRecord, Long> photoDao = OgaDatabaseHelper.getInstance().getPhotoDao();
            try {
                List<PhotoRecord> records = photoDao.queryForMatchingArgs(photoRecord);
                if (records != null) {
                    photoDao.delete(records);
                }
                // The state is set only after the match query, so scan state is not part of the
                // match and old rows for the file are removed whatever state they held.
                photoRecord.setScanState(scanState);
                if (photoDao.createOrUpdate(photoRecord).getNumLinesChanged() > 0) {
                    return true;
                }
            } catch (SQLException e) {
                Logger.error("Oga: PhotoTable", "insertOrUpdate", e);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Calls back with the entries that insertOrUpdatePhoto refused or failed to save, or with an
     * empty map when all of them were saved. For a null or empty input the callback is never
     * called. The input is copied first, so the loop iterates a snapshot.
     */
    public static void updateScanStates(Map<String, Integer> scanRecords,
            ScanResultCallback callback) {
        if (scanRecords == null || scanRecords.isEmpty()) {
            return;
        }
        final Map<String, Integer> copy = new HashMap<>();
        copy.putAll(scanRecords);
        final TypedDao<OgaImageUrlRecord, Long> dao = OgaDatabaseHelper.getInstance().getOgaImageUrlDao();
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    Map<String, Integer> unsavedRecords = new HashMap<>();
                    for (Map.Entry<String, Integer> entry : copy.entrySet()) {
                        String path = entry.getKey();
                        Integer scanState = entry.getValue();
                        if (!insertOrUpdatePhoto(path, scanState)) {
                            unsavedRecords.put(path, scanState);
                        }
                    }
                    // The callback runs inside the batch call, before callBatchTasks returns.
                    callback.onResult(unsavedRecords);
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the paths of all rows; on failure the list is empty rather than null.
     */
    public static List<String> getScannedFilePaths() {
        List<String> scannedFilepaths = new ArrayList<>();
        try {
            List<PhotoRecord> scannedPhotoRecords = OgaDatabaseHelper.getInstance().getPhotoDao().queryForAll();
            for (PhotoRecord record : scannedPhotoRecords) {
                scannedFilepaths.add(record.getLocalFilePath());
            }
        } catch (Exception e) {
            Logger.error("Oga: PhotoTable", "getScannedFilePathList", e);
        }
        return scannedFilepaths;
    }

    /**
     * Returns the rows whose scan_state column is 2, or null on failure.
     */
    public static List<PhotoRecord> getScannedPhotoRecords() {
        try {
            return OgaDatabaseHelper.getInstance().getPhotoDao().queryForEq("scan_state",
                    2);
        } catch (Exception e) {
            Logger.error("Oga: PhotoTable", "getScannedPhotoRecordsNoFeature", e);
        }
        return null;
    }
}
