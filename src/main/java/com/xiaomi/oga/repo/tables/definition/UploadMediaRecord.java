/*
 * Maps one row of the upload_media_record table through ORMLite. Each row records a local media
 * file: its path, a hash of that path, its content SHA-1, album, media type and upload time, and
 * for videos the compressed copy's path and SHA-1. setPath keeps path and pathMd5 in step. pathMd5
 * and sha1 share the index QUERY_EXISTED_INDEX, which serves lookups on both columns together.
 */
package com.xiaomi.oga.repo.tables.definition;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.xiaomi.oga.util.StringUtils;

@DatabaseTable(tableName = UploadMediaRecord.TABLE_NAME)
public class UploadMediaRecord {
    public static final String TABLE_NAME = "upload_media_record";

    public static final String ID_COLUMN = "id";
    public static final String PATH_COLUMN = "Path";
    public static final String PATH_MD5_COLUMN = "PathMd5";
    public static final String CONTENT_SHA1_COLUMN = "Sha1";
    public static final String UPLOAD_TIME_COLUMN = "UploadTime";
    public static final String COMPRESSED_VIDEO_CONTENT_SHA1_COLUMN = "CompressedVideoContentSha1";
    public static final String COMPRESSED_PATH_COLUMN = "CompressedVideoPath";
    public static final String MEDIA_TYPE_COLUMN = "MediaType";
    public static final String ALBUM_ID_COLUMN = "AlbumId";

    /**
     * Both pathMd5 and sha1 name this index, so ORMLite builds a single index over the two
     * columns.
     */
    public static final String QUERY_EXISTED_INDEX = "pathContentSha1Index";

    /**
     * This int key is generated by the database; with no default set it reads 0 until the row is
     * inserted.
     */
    @DatabaseField(columnName = ID_COLUMN, generatedId = true)
    private int id;

    @DatabaseField(columnName = PATH_COLUMN)
    private String path;

    /**
     * This field has no setter of its own; setPath is the only code here that assigns it.
     */
    @DatabaseField(columnName = PATH_MD5_COLUMN, index = true, indexName = QUERY_EXISTED_INDEX)
    private String pathMd5;

    @DatabaseField(columnName = CONTENT_SHA1_COLUMN, index = true, indexName = QUERY_EXISTED_INDEX)
    private String sha1;

    /**
     * These two columns are indexed separately from the composite index, so a compressed video can
     * be found by either value alone.
     */
    @DatabaseField(columnName = COMPRESSED_VIDEO_CONTENT_SHA1_COLUMN, index = true)
    private String compressedVideoContentSha1;

    @DatabaseField(columnName = COMPRESSED_PATH_COLUMN, index = true)
    private String compressedVideoPath;

    @DatabaseField(columnName = UPLOAD_TIME_COLUMN)
    private long uploadTime;

    @DatabaseField(columnName = ALBUM_ID_COLUMN)
    private long albumId;

    /**
     * isVideo compares this value with 1; any other value counts as not a video.
     */
    @DatabaseField(columnName = MEDIA_TYPE_COLUMN)
    private int mediaType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        // The hash is derived at once, so the indexed column never lags behind the path.
        // StringUtils.hashOf decides which hash is used and what a null path yields.
        this.pathMd5 = StringUtils.hashOf(path);
    }

    public String getPathMd5() {
        return pathMd5;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCompressedVideoPath() {
        return compressedVideoPath;
    }

    public void setCompressedVideoPath(String compressedVideoPath) {
        this.compressedVideoPath = compressedVideoPath;
    }

    public String getCompressedVideoContentSha1() {
        return compressedVideoContentSha1;
    }

    public void setCompressedVideoContentSha1(String compressedVideoContentSha1) {
        this.compressedVideoContentSha1 = compressedVideoContentSha1;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    // media type 1 marks a video
    public boolean isVideo() {
        return this.mediaType == 1;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
}
