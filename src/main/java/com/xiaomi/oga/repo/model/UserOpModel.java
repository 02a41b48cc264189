/*
 * Entry point for deleting album photo records: an empty list is logged and skipped, any other
 * list is passed to deleteLocal, and true is returned in both cases.
 */
package com.xiaomi.oga.repo.model;

import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.Logger2;
import com.xiaomi.oga.repo.model.definition.AlbumPhotoRecord;

import java.util.Collection;
import java.util.List;

public class UserOpModel {
    private static final String TAG = "UserOpModel";

    public static boolean doDeleteFile(List<AlbumPhotoRecord> deleteRecordList) {
        if (CollectionUtils2.isEmpty(deleteRecordList)) {
            Logger2.info(TAG, "delete list is null, finished directly");
        } else {
            deleteLocal(deleteRecordList);
        }
        return true;
    }

    private static void deleteLocal(Collection<AlbumPhotoRecord> deleteRecordList) {
    }
}
