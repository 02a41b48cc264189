/*
 * Stores one detected face in a photo as an ORMLite row: the photo path and its MD5, the face's
 * index within the photo, the face's age, cluster id and flag bits, its rectangle, and its feature
 * vector. The vector is held twice: serializedFaceFeature is the persisted byte column, and
 * faceFeature is a decoded float cache. setFaceFeature fills both, and getFaceFeature decodes
 * lazily from the bytes. The rectangle is also kept both as four float columns and as a text
 * column that getFaceRectStr fills from the floats when it is missing.
 */
package com.xiaomi.oga.repo.model.definition;

import lib.hash.util.digest.Md5Util;

import android.graphics.RectF;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.utils.CollectionUtils2;
import com.xiaomi.oga.utils.FaceFeatureCodec;

@DatabaseTable(tableName = FaceFeatureRecord.TABLE_NAME)
public class FaceFeatureRecord {

    /**
     * Starts at -1 before the row is inserted; ORMLite supplies the generated value.
     */
    @DatabaseField(columnName = LOCAL_ID_COLUMN_NAME, generatedId = true)
    private long dbId = -1L;

    @DatabaseField(columnName = PHOTO_FILE_PATH_COLUMN_NAME)
    private String photoFilePath;

    /**
     * This column and face_index share the index name "queryFace", so together they form one index
     * for looking up a face by photo and face number.
     */
    @DatabaseField(columnName = PHOTO_FILE_PATH_MD5_COLUMN_NAME, index = true, indexName = QUERY_FACE_INDEX_NAME)
    private String photoFilePathMd5;

    @DatabaseField(columnName = FACE_INDEX_COLUMN_NAME, index = true, indexName = QUERY_FACE_INDEX_NAME)
    private int faceIndex;

    @DatabaseField(columnName = FACE_AGE_COLUMN_NAME)
    private int faceAge;

    @DatabaseField(columnName = SHA1_COLUMN_NAME)
    private String sha1;

    @DatabaseField(columnName = VERSION_COLUMN_NAME)
    private String version;

    @DatabaseField(columnName = XM512_FACE_FEATURE_COLUMN_NAME, dataType = DataType.BYTE_ARRAY)
    private byte[] serializedFaceFeature;

    /**
     * Not a database column; holds the decoded form of serializedFaceFeature.
     */
    private float[] faceFeature;//feature

    @DatabaseField(columnName = FACE_RECT_COLUMN_NAME)
    private String faceRect;

    @DatabaseField(columnName = DATA_TAKEN_COLUMN_NAME)
    private long dateTaken;

    @DatabaseField(columnName = FACE_WIDTH_COLUMN_NAME)
    private float facew;

    @DatabaseField(columnName = FACE_HEIGHT_COLUMN_NAME)
    private float faceh;

    @DatabaseField(columnName = FACE_X_COLUMN_NAME)
    private float facex;

    @DatabaseField(columnName = FACE_Y_COLUMN_NAME)
    private float facey;

    @DatabaseField(columnName = CLUSTER_ID_COLUMN_NAME, indexName = CLUSTER_ID_INDEX_NAME)
    private String clusterId;

    @DatabaseField(columnName = FLAG_COLUMN_NAME)
    private int flag;

    /**
     * DB table name define
     */
    public static final String TABLE_NAME = "face_feature_record";

    public static final String LOCAL_ID_COLUMN_NAME = "local_id";
    public static final String PHOTO_FILE_PATH_COLUMN_NAME = "photo_file_path";
    public static final String PHOTO_FILE_PATH_MD5_COLUMN_NAME = "photo_file_path_md5";
    public static final String FACE_INDEX_COLUMN_NAME = "face_index";
    public static final String FACE_AGE_COLUMN_NAME = "face_age";
    public static final String DATA_TAKEN_COLUMN_NAME = "data_taken";
    public static final String CLUSTER_ID_COLUMN_NAME = "cluster_id";
    public static final String SHA1_COLUMN_NAME = "sha1";
    public static final String VERSION_COLUMN_NAME = "version";
    public static final String XM512_FACE_FEATURE_COLUMN_NAME = "xm_face_feature_bytes_512";
    public static final String FACE_RECT_COLUMN_NAME = "face_rect";
    public static final String FACE_WIDTH_COLUMN_NAME = "face_w";
    public static final String FACE_HEIGHT_COLUMN_NAME = "face_h";
    public static final String FACE_X_COLUMN_NAME = "face_x";
    public static final String FACE_Y_COLUMN_NAME = "face_y";
    public static final String FLAG_COLUMN_NAME = "flag";
    public static final String QUERY_FACE_INDEX_NAME = "queryFace";
    public static final String CLUSTER_ID_INDEX_NAME = "cluster_id_index";

    // for core mask
    public static final int MASK_CORE_FACE = 0x0001;
    /**
     * isValidFaceRect requires both width and height to be strictly greater than this value.
     */
    public static final float MIN_FACE_SIZE = 0.001F;

    public int getFlag() {
        return flag;
    }

    /**
     * Tests the lowest flag bit, so flag 3 gives true and flag 2 gives false.
     */
    public boolean isCoreFace() {
        return (flag & MASK_CORE_FACE) != 0;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getDbId() {
        return dbId;
    }

    public void setDbId(long dbId) {
        this.dbId = dbId;
    }

    public String getPhotoFilePath() {
        return photoFilePath;
    }

    public void setPhotoFilePath(String photoFilePath) {
        setPhotoFilePath(photoFilePath, true);
    }

    /**
     * The MD5 is recomputed from the path bytes in the platform default charset only when setMd5
     * is true and the path is non-null; otherwise the previous MD5 is kept.
     */
    public void setPhotoFilePath(String photoFilePath, boolean setMd5) {
        this.photoFilePath = photoFilePath;
        if (setMd5) {
            if (photoFilePath != null) {
                photoFilePathMd5 = Md5Util.md5Hex(photoFilePath.getBytes());
            }
        }
    }

    /**
     * Sets only the MD5 and leaves photoFilePath unchanged; a null path throws
     * NullPointerException at getBytes.
     */
    public void setPhotoFilePathMd5ByPath(String path){
        this.photoFilePathMd5 = Md5Util.md5Hex(path.getBytes());
    }

    public void setPhotoFilePathMd5(String md5) {
        this.photoFilePathMd5 = md5;
    }

    public String getPhotoFilePathMd5() {
        return photoFilePathMd5;
    }

    public int getFaceIndex() {
        return faceIndex;
    }

    public void setFaceIndex(int faceIndex) {
        this.faceIndex = faceIndex;
    }

    public int getFaceAge() {
        return faceAge;
    }

    public void setFaceAge(int faceAge) {
        this.faceAge = faceAge;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Reports empty only when both the persisted bytes and the float cache are empty.
     */
    public boolean isEmptyFaceFeature() {
        return CollectionUtils2.isEmpty(serializedFaceFeature) && CollectionUtils2.isEmpty(faceFeature);
    }

    /**
     * Decodes the stored bytes on the first call and caches the array. If decoding yields null,
     * the next call tries again.
     */
    public float[] getFaceFeature() {
        if (faceFeature != null) {
            return faceFeature;
        }
        faceFeature = FaceFeatureCodec.decode(serializedFaceFeature);
        return faceFeature;
    }

    /**
     * Updates the cache and the persisted bytes together, so the value saved to the database
     * matches what getFaceFeature returns.
     */
    public void setFaceFeature(float[] faceFeature) {
        this.faceFeature = faceFeature;
        serializedFaceFeature = FaceFeatureCodec.encode(faceFeature);
    }

    /**
     * Builds the text form from x, y, w and h only when none is set. After that, later setFacex or
     * similar calls do not change the returned string.
     */
    public String getFaceRectStr() {
        if (faceRect == null) {
            faceRect = FaceFeatureCodec.encodeRect(facex, facey, facew, faceh);
        }
        return faceRect;
    }

    public RectF getFaceRect() {
        // Converts x, y, width and height into left, top, right and bottom; for example, x=10,
        // y=20, w=30, h=40 gives (10, 20, 40, 60).
        return new RectF(facex, facey, facex + facew, facey + faceh);
    }

    public void setFaceRect(String faceRect) {
        this.faceRect = faceRect;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public float getFacew() {
        return facew;
    }

    public void setFacew(float facew) {
        this.facew = facew;
    }

    public float getFaceh() {
        return faceh;
    }

    public void setFaceh(float faceh) {
        this.faceh = faceh;
    }

    public float getFacex() {
        return facex;
    }

    public void setFacex(float facex) {
        this.facex = facex;
    }

    public float getFacey() {
        return facey;
    }

    public void setFacey(float facey) {
        this.facey = facey;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * A freshly created record with zero width and height fails this check.
     */
    public boolean isValidFaceRect() {
        return facew > MIN_FACE_SIZE && faceh > MIN_FACE_SIZE;
    }

    @Override
    public String toString() {
        return "FaceFeatureRecord{" +
                "dbId=" + dbId +
                ", photoFilePath='" + photoFilePath + '\'' +
                ", faceIndex=" + faceIndex +
                ", faceAge=" + faceAge +
                ", sha1='" + sha1 + '\'' +
                ", version='" + version + '\'' +
                ", faceFeature size=" + (CollectionUtils2.length(faceFeature)) +
                ", faceRect='" + faceRect + '\'' +
                ", dateTaken=" + dateTaken +
                ", facew=" + facew +
                ", faceh=" + faceh +
                ", facex=" + facex +
                ", facey=" + facey +
                ", clusterId='" + clusterId + '\'' +
                ", flag=" + flag +
                '}';
    }
}
