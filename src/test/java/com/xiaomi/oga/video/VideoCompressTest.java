/*
 * Shows that VideoUtils.compressVideo returns a new path inside the output folder for the large
 * file and the source path unchanged for the small one. video() creates each file at a given
 * length and registers its width, height and duration with Robolectric's
 * ShadowMediaMetadataRetriever so the code under test can read them.
 */
package com.xiaomi.oga.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.RandomAccessFile;

/** A video over 15 MB goes through the compressor into the upload folder; a small one is sent as it is. */
@RunWith(RobolectricTestRunner.class)
public class VideoCompressTest {
    @Test
    public void largeVideoIsCompressedAndSmallOneKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 16L << 20 is 16,777,216 bytes, over the 15 MB line; 1L << 20 is 1,048,576 bytes, under
        // it.
        File big = video(context, "big.mp4", 16L << 20);
        File small = video(context, "small.mp4", 1L << 20);
        File out = new File(context.getCacheDir(), "compressed");

        String result = VideoUtils.compressVideo(context, big.getPath(), out.getPath());
        assertNotEquals(big.getPath(), result);
        assertTrue(result.startsWith(out.getPath()));
        // SiliCompressor here writes the source bytes unchanged, so the output has the same length
        // as the input.
        assertEquals(big.length(), new File(result).length());
        assertEquals(small.getPath(), VideoUtils.compressVideo(context, small.getPath(), out.getPath()));
    }

    private static File video(Context context, String name, long size) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without writing content, so only the length and
            // the metadata below matter to the code under test.
            raf.setLength(size);
        }
        // Metadata is keyed by path, so each file reads as 1920 by 1080 and 30,000 ms long.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        return file;
    }
}
