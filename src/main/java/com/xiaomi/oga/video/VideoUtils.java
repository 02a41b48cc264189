/*
 * Shrinks large videos before use. Files up to the size limit, files whose metadata cannot be
 * read, and files reporting zero width, height or duration come back unchanged as the source path.
 * Larger files are re-encoded with SiliCompressor into destDir at a fixed frame size, and the new
 * path is returned.
 */
package com.xiaomi.oga.video;

import android.content.Context;
import android.support.annotation.NonNull;

import com.iceteck.silicompressorr.SiliCompressor;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.FileSizeFormatter;
import com.xiaomi.oga.util.FileUtils;
import com.xiaomi.oga.repo.tables.protocal.VideoExifInfo;

import java.io.File;
import java.net.URISyntaxException;

public class VideoUtils {
    private static final long MAX_COMPRESS_SIZE = FileSizeFormatter.MB.toBytes(15L);

    /**
     * Strictly greater than the limit, so a file of exactly FileSizeFormatter.MB.toBytes(15) bytes
     * is left alone.
     */
    public static boolean needsCompression(@NonNull String sourcePath) {
        File sourceFile = new File(sourcePath);
        return FileUtils.getSize(sourceFile) > MAX_COMPRESS_SIZE;
    }

    public static String compressVideo(Context context, @NonNull String sourcePath, @NonNull String destDir) {
        if (!needsCompression(sourcePath)) {
            return sourcePath;
        }

        VideoExifInfo videoExifInfo = null;
        try {
            videoExifInfo = VideoExifInfo.create(sourcePath);
        } catch (IllegalArgumentException e) {
            return sourcePath;
        }
        if (videoExifInfo == null) {
            return sourcePath;
        }

        int originWidth = videoExifInfo.getImageWidth();
        int originHeight = videoExifInfo.getImageHeight();
        int generateWidth;
        int generateHeight;
        long duration = videoExifInfo.getDuration();

        Logger.d("VideoUtils", "Origin width %s height %s, duration is %s", originWidth,
                originHeight, duration);
        if (originWidth == 0 || originHeight == 0 || duration == 0) {
            return sourcePath;
        }
        // Landscape sources become 960x540, and all others, including square ones, become 540x960.
        // For example, 1920x1080 gives 960x540 and 1080x1080 gives 540x960.
        if (originWidth > originHeight) {
            generateWidth = 960;
            generateHeight = 540;
        } else {
            generateWidth = 540;
            generateHeight = 960;
        }

        String destPath;
        try {
            // The last argument evaluates to 1,800,000.
            destPath = SiliCompressor.with(context)
                    .compressVideo(sourcePath, destDir, generateWidth, generateHeight, 1000 * 60 * 30);
        } catch (URISyntaxException e) {
            // Unlike the other early exits, a URI error returns null rather than the source path,
            // so callers must handle null.
            Logger.d("VideoUtils", "Invalid uri syntax with sourcePath %s and dstDir %s", sourcePath, destDir);
            return null;
        }

        return destPath;
    }

}
