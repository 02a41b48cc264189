/*
 * Shared helpers for the gallery face-recognition Thrift service. Clients come from ClientFactory,
 * either bound to a mappingId or unbound, always with the same timeout constant. The two sync
 * methods page through the service with a cursor until it reports no more data, collecting records
 * or people ids. A static table links each ClientOpType to its operation class, and generaterId
 * yields random ids.
 */
package com.xiaomi.micloud.util;

import com.xiaomi.micloud.thrift.gallery.facerecognition.ClientOpType;
import com.xiaomi.micloud.thrift.gallery.facerecognition.CreatePeopleOperation;
import com.xiaomi.micloud.thrift.gallery.facerecognition.DeleteFaceOperation;
import com.xiaomi.micloud.thrift.gallery.facerecognition.FaceRecognitionRecord;
import com.xiaomi.micloud.thrift.gallery.facerecognition.FaceRecognitionScanIndexResult;
import com.xiaomi.micloud.thrift.gallery.facerecognition.FaceRecognitionSyncResult2;
import com.xiaomi.micloud.thrift.gallery.facerecognition.GalleryFaceRecognitionService;
import com.xiaomi.micloud.thrift.gallery.facerecognition.MergePeopleOperation;
import com.xiaomi.micloud.thrift.gallery.facerecognition.MoveFaceOperation;
import com.xiaomi.micloud.thrift.gallery.facerecognition.PurgeFaceOperation;
import com.xiaomi.micloud.thrift.gallery.facerecognition.SetPeopleCoverOperation;
import com.xiaomi.micloud.thrift.gallery.facerecognition.SetPeopleNameOperation;
import com.xiaomi.micloud.thrift.gallery.facerecognition.SetRejectPeopleOperation;
import com.xiaomi.miliao.thrift.ClientFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FaceCommonBiz {
    private static Logger logger = LoggerFactory.getLogger(FaceCommonBiz.class);

    /**
     * Passed as the timeout argument on every ClientFactory lookup in this class.
     */
    public static final int MAX_GALLERY_RESION_TIMEOUT = 100000;

    /**
     * Static and mutable: filled once by the static block below, then readable and writable by any
     * caller.
     */
    public static Map<ClientOpType, Class> clientOpTypeClassMap = new HashMap<ClientOpType, Class>();
    static {
        clientOpTypeClassMap.put(ClientOpType.CREATE_PEOPLE, CreatePeopleOperation.class);
        clientOpTypeClassMap.put(ClientOpType.MOVE_FACE, MoveFaceOperation.class);
        clientOpTypeClassMap.put(ClientOpType.MERGE_PEOPLE, MergePeopleOperation.class);
        clientOpTypeClassMap.put(ClientOpType.SET_PEOPLE_NAME, SetPeopleNameOperation.class);
        clientOpTypeClassMap.put(ClientOpType.DELETE_FACE, DeleteFaceOperation.class);
        clientOpTypeClassMap.put(ClientOpType.PURGE_FACE, PurgeFaceOperation.class);
        clientOpTypeClassMap.put(ClientOpType.SET_PEOPLE_COVER, SetPeopleCoverOperation.class);
        clientOpTypeClassMap.put(ClientOpType.SET_REJECT_PEOPLE, SetRejectPeopleOperation.class);
    }

    public static String generaterId() {
        // A random UUID with its four dashes removed, giving a 32-character hex string.
        return UUID.randomUUID().toString().replace("-","");
    }


    public static GalleryFaceRecognitionService.Iface getGalleryFaceClient(long mappingId) {
        return (GalleryFaceRecognitionService.Iface) ClientFactory.getClient(GalleryFaceRecognitionService.Iface.class, mappingId, MAX_GALLERY_RESION_TIMEOUT);
    }

    public static GalleryFaceRecognitionService.Iface getGalleryFaceClient() {
        return (GalleryFaceRecognitionService.Iface) ClientFactory.getClient(GalleryFaceRecognitionService.Iface.class, MAX_GALLERY_RESION_TIMEOUT);
    }

    /**
     * Fills the caller's list across pages and returns true, or false on any exception. Records
     * from pages fetched before the failure stay in the list.
     */
    public static boolean syncRecords(long mappingId, List<FaceRecognitionRecord> result, int syncLevel) {
        try {
            GalleryFaceRecognitionService.Iface client = getGalleryFaceClient(mappingId);

            // The first request sends watermark 0 and a null cursor. Each later request sends the
            // watermark and extraInfo returned by the previous page.
            long watermark = 0;
            String cursor = null;
            boolean hasMore = true;

            while (hasMore){
                // call interface
                FaceRecognitionSyncResult2 res2 = client.syncInternal(mappingId, watermark, cursor, syncLevel);

                result.addAll(res2.getRecords());

                hasMore = res2.isHasMore();
                watermark = res2.getWatermark();
                cursor = res2.getExtraInfo();

            }
            return true;
        } catch (Exception e) {
            logger.error("getData from Sync Table failed. MappingId:{}", mappingId, e);
            return false;
        }
    }


    /**
     * Unlike syncRecords there is no catch here, so service exceptions reach the caller.
     */
    public static List<String> syncAllIgnoredPeopleIds(long mappingId, int syncLevel) {
        GalleryFaceRecognitionService.Iface client = getGalleryFaceClient(mappingId);

        boolean hasMore = true;
        String cursor = null;
        List<String> result = new ArrayList<String>();
        FaceRecognitionScanIndexResult scanIndexResult = null;
        while (hasMore) {
            scanIndexResult = client.getIgnoredPeoplesInternal(mappingId, cursor, syncLevel);

            // A page with null records ends the loop at once, even if earlier pages said more data
            // was coming.
            if (scanIndexResult.getRecords() == null) {
                break;
            }

            for (FaceRecognitionRecord records : scanIndexResult.getRecords()) {
                result.add(records.getId());
            }
            hasMore = scanIndexResult.isHasMore();
            cursor = scanIndexResult.getCursor();
        }

        return result;
    }
}
