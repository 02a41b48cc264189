/*
 * Stores one detected face per row in an ORMLite table: the photo it came from (path, path hash,
 * sha1), the face's box, age, cluster id and flag bits, plus a float feature vector. The vector
 * exists in two forms: a byte array, which is the persisted column, and a float array, which is
 * not a column and is kept only in memory. setFaceFeature fills both forms, while getFaceFeature
 * turns the bytes into floats on demand and then clears the bytes. The version string picks the
 * vector length used when bytes are read back, so it has to match the stored bytes.
 */
package com.xiaomi.oga.repo.tables.definition;

import android.graphics.RectF;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.util.AssertUtils;
import com.xiaomi.oga.util.CollectionUtils;
import com.xiaomi.oga.util.StringUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

@DatabaseTable(tableName = FaceFeatureRecord.TABLE_NAME)
public class FaceFeatureRecord {

    public static final String TABLE_NAME = "face_feature_record";
    public static final String CLUSTER_ID_COLUMN_NAME = "cluster_id";
    public static final String FLAG_COLUMN_NAME = "flag";

    /**
     * Bit within the flag column; a caller tests it with (getFlag() & FLAG_MASK_CORE_FACE) != 0,
     * which leaves room for other bits in the same int.
     */
    public static final int FLAG_MASK_CORE_FACE = 0x0001;

    public static final String DATA_TAKEN_COLUMN_NAME = "data_taken";

    public static final String LOCAL_ID_COLUMN_NAME = "local_id";

    public static final String PHOTO_FILE_PATH_COLUMN_NAME = "photo_file_path";

    public static final String PHOTO_FILE_PATH_MD5_COLUMN_NAME = "photo_file_path_md5";

    public static final String PHOTO_FILE_SHA1_COLUMN_NAME = "sha1";
    public static final String FACE_FEATURE_VERSION_COLUMN_NAME = "version";
    public static final String FACE_FEATURE_SERIAL_COLUMN_NAME = "xm_face_feature_bytes_512";
    public static final String FACE_INDEX_COLUMN_NAME = "face_index";
    public static final String FACE_AGE_COLUMN_NAME = "face_age";
    public static final String FACE_X_COLUMN_NAME = "face_x";
    public static final String FACE_Y_COLUMN_NAME = "face_y";
    public static final String FACE_WIDTH_COLUMN_NAME = "face_w";
    public static final String FACE_HEIGHT_COLUMN_NAME = "face_h";
    public static final String CLUSTER_ID_INDEX_NAME = "cluster_id_index";
    public static final String QUERY_FACE_INDEX_NAME = "queryFace";
    /**
     * Lower bound used by isFaceValid: both width and height must be strictly greater, so a face
     * with width 0.0005 is invalid whatever its height.
     */
    public static final float MIN_FACE_SIZE = 0.001f;

    /**
     * Starts at -1 in a new object; ORMLite fills the generated id when the row is inserted.
     */
    @DatabaseField(generatedId = true, columnName = LOCAL_ID_COLUMN_NAME)
    private long dbId = -1;

    @DatabaseField(columnName = PHOTO_FILE_PATH_COLUMN_NAME)
    private String photoFilePath;
    /**
     * Shares the index name queryFace with faceIndex, so ORMLite builds one combined index over
     * the path hash and the face index for looking up a single face in a photo.
     */
    @DatabaseField(columnName = PHOTO_FILE_PATH_MD5_COLUMN_NAME, index = true, indexName = QUERY_FACE_INDEX_NAME)
    private String photoFilePathMd5;

    @DatabaseField(columnName = PHOTO_FILE_SHA1_COLUMN_NAME)
    private String photoFileSha1;

    @DatabaseField(columnName = FACE_FEATURE_VERSION_COLUMN_NAME)
    private String version;

    @DatabaseField(columnName = FACE_FEATURE_SERIAL_COLUMN_NAME, dataType = DataType.BYTE_ARRAY)
    private byte[] serializedFaceFeature;
    /**
     * In-memory float form of the vector; it has no column, so a freshly loaded record holds only
     * serializedFaceFeature until getFaceFeature converts it.
     */
    private float[] faceFeature;
    @DatabaseField(columnName = FACE_INDEX_COLUMN_NAME, index = true, indexName = QUERY_FACE_INDEX_NAME)
    private int faceIndex;
    @DatabaseField(columnName = FACE_AGE_COLUMN_NAME)
    private int faceAge;

    @DatabaseField(columnName = FACE_X_COLUMN_NAME)
    private float facex;
    @DatabaseField(columnName = FACE_Y_COLUMN_NAME)
    private float facey;
    @DatabaseField(columnName = FACE_WIDTH_COLUMN_NAME)
    private float facew;
    @DatabaseField(columnName = FACE_HEIGHT_COLUMN_NAME)
    private float faceh;

    @DatabaseField(columnName = DATA_TAKEN_COLUMN_NAME)
    private long dateTaken;
    @DatabaseField(columnName = CLUSTER_ID_COLUMN_NAME, indexName = CLUSTER_ID_INDEX_NAME)
    private String clusterId;

    @DatabaseField(columnName = FLAG_COLUMN_NAME)
    private int flag;

    public FaceFeatureRecord() {
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(final int flag) {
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

    public void setPhotoFilePath(final String photoFilePath) {
        this.photoFilePath = photoFilePath;
        // Each path change recomputes the hash column, and there is no separate setter for the
        // hash, so the indexed hash always follows the path set here.
        this.photoFilePathMd5 = StringUtils.hashOf(photoFilePath);
    }

    public String getPhotoFilePathMd5() {
        return photoFilePathMd5;
    }

    public String getPhotoFileSha1() {
        return photoFileSha1;
    }

    public void setPhotoFileSha1(String photoFileSha1) {
        this.photoFileSha1 = photoFileSha1;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public boolean isEmptyFaceFeature() {
        // Reports empty only when both the byte form and the float form are empty.
        return CollectionUtils.isEmpty(serializedFaceFeature) && CollectionUtils.isEmpty(faceFeature);
    }

    /**
     * Picks one of three cases: floats already present, so the bytes are dropped and the floats
     * returned; bytes present or loading forced, so the bytes are decoded with the record's
     * version; neither, so null is returned. Example: a row read from the database with bytes and
     * no floats, called with false, still decodes because the bytes are non-null. After any
     * non-null return, only the float form remains in the object.
     */
    public float[] getFaceFeature(final boolean needLoadFromSerializedRecord) {
        if (null != faceFeature) {
            serializedFaceFeature = null;
        } else if (needLoadFromSerializedRecord || null != serializedFaceFeature) {
            if (needLoadFromSerializedRecord) {
                // With loading forced, missing bytes are reported through AssertUtils with the
                // whole record in the message before decoding is attempted.
                AssertUtils.assertNotNull(serializedFaceFeature, "FaceFeatureRecord invalid " + toString());
            }
            // The version decides whether 512 or 1024 floats are read, so the bytes must have been
            // written for that same length.
            faceFeature = deserializeFeature(serializedFaceFeature, getVersion());
            serializedFaceFeature = null;
        } else {
            return null;
        }

        return faceFeature;
    }

    public void setFaceFeature(float[] faceFeature) {
        this.faceFeature = faceFeature;
        // Both forms are set together, so the persisted column matches the floats;
        // serializeFeature only accepts lengths 512 or 1024.
        this.serializedFaceFeature = serializeFeature(faceFeature);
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

    public RectF getFaceRect() {
        // Converts the stored x, y, width, height into left, top, right, bottom; for example
        // x=0.1, y=0.2, w=0.3, h=0.4 gives (0.1, 0.2, 0.4, 0.6).
        return new RectF(facex, facey, facex + facew, facey + faceh);
    }

    public boolean isFaceValid() {
        return facew > MIN_FACE_SIZE && faceh > MIN_FACE_SIZE;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(final String clusterId) {
        this.clusterId = clusterId;
    }

    @Override
    public String toString() {
        // Prints only the size of the float form, not its values and nothing of the byte form, so
        // a record that has not yet been decoded shows the size of a null array.
        return "FaceFeatureRecord{" +
                "dbId=" + dbId +
                ", photoFilePath='" + photoFilePath + '\'' +
                ", faceIndex=" + faceIndex +
                ", faceAge=" + faceAge +
                ", photoFileSha1='" + photoFileSha1 + '\'' +
                ", version='" + version + '\'' +
                ", faceFeature size=" + CollectionUtils.size(faceFeature) +
                ", dateTaken=" + dateTaken +
                ", facew=" + facew +
                ", faceh=" + faceh +
                ", facex=" + facex +
                ", facey=" + facey +
                ", clusterId='" + clusterId + '\'' +
                ", flag=" + flag +
                '}';
    }

    public static float[] deserializeFeature(byte[] serialeization, final String versionFrom) {
        // Version "2" gives 1024 floats; any other value, null included, gives 512.
        int featureLen = "2".equals(versionFrom)? 1024 : 512;
        float[] featureTo = new float[featureLen];
        // Copies the bytes into a fresh buffer; the array must hold at least 4 bytes per float,
        // for example 2048 bytes for 512 floats, or the bulk get below throws
        // BufferUnderflowException.
        ByteBuffer byteBuffer = ByteBuffer.allocate(serialeization.length).put(serialeization);
        ((Buffer) byteBuffer).rewind();
        // The float view uses the buffer's default big-endian order, the same order
        // serializeFeature writes in.
        byteBuffer.asFloatBuffer().get(featureTo, 0, featureLen);
        return featureTo;
    }

    private static byte[] serializeFeature(float[] feature) {
        AssertUtils.assertTrue(CollectionUtils.size(feature) == 512 || CollectionUtils.size(feature) == 1024, "feature length " + CollectionUtils.size(feature));
        // Four bytes per float: 512 floats become 2048 bytes and 1024 floats become 4096.
        ByteBuffer byteBuffer = ByteBuffer.allocate(feature.length * 4);
        byteBuffer.asFloatBuffer().put(feature);
        // Returns the buffer's backing array, which holds the floats written through the float
        // view.
        return byteBuffer.array();
    }

}
