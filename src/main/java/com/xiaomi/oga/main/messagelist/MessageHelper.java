package com.xiaomi.oga.main.messagelist;

import com.xiaomi.oga.sync.push.FamilyUploadInfo;
import com.xiaomi.oga.sync.push.FamilyUploadPushExtra;
import com.xiaomi.oga.sync.push.PushGalleryAutoExtra;
import com.xiaomi.oga.sync.push.PushInfo;
import com.xiaomi.oga.util.CollectionUtils;

/**
 * Checks on push messages shared by the message managers.
 */
public class MessageHelper {
    /**
     * True when a media message (GalleryAuto or FamilyUpload) still lists photos to show. Null
     * messages and other types have none.
     */
    public static boolean hasPendingPhotos(PushInfo info) {
        if (info == null || info.getData() == null || info.getType() == null) {
            return false;
        }
        if (info.getType().equals("GalleryAuto")) {
            PushGalleryAutoExtra extra = info.getData().getGalleryAutoExtra();
            return extra != null && CollectionUtils.isNotEmpty(extra.getMedias());
        }
        if (info.getType().equals("FamilyUpload")) {
            FamilyUploadPushExtra extra = info.getData().getFamilyUploadExtra();
            if (extra == null || extra.getUploadList() == null) {
                return false;
            }
            for (FamilyUploadInfo upload : extra.getUploadList()) {
                if (CollectionUtils.isNotEmpty(upload.getMedias())) {
                    return true;
                }
            }
        }
        return false;
    }
}
