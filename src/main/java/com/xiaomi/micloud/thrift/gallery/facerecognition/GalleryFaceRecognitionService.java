package com.xiaomi.micloud.thrift.gallery.facerecognition;

/**
 * The gallery face-recognition service, as far as FaceCommonBiz calls it.
 */
public class GalleryFaceRecognitionService {
    public interface Iface {
        FaceRecognitionSyncResult2 syncInternal(long mappingId, long watermark, String cursor, int syncLevel);

        FaceRecognitionScanIndexResult getIgnoredPeoplesInternal(long mappingId, String cursor, int syncLevel);
    }
}
