/*
 * Reads whole input streams into strings and closes resources without throwing, logging through
 * android.util.Log under a tag the caller supplies.
 */
package com.xiaomi.oga.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    public static String readStream(String tag, InputStream in) {
        return readStream(tag, in, "UTF-8");
    }

    /**
     * Buffers every byte in memory 1 KiB at a time and then decodes them with charset. It returns
     * null on a read error or an unsupported charset, since UnsupportedEncodingException is an
     * IOException. Both streams are closed in every case, including the caller's input stream.
     */
    public static String readStream(String tag, InputStream in, String charset) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString(charset);
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(tag, in);
            closeQuietly(tag, out);
        }
    }

    public static void closeQuietly(Closeable res) {
        closeQuietly("IoUtils", res);
    }

    /**
     * A null resource is logged at debug level, and a failing close is logged as a warning instead
     * of being thrown.
     */
    public static void closeQuietly(String tag, Closeable res) {
        try {
            if (res != null) {
                res.close();
            } else {
                Log.d(tag, "res is null");
            }
        } catch (IOException e) {
            Log.w(tag, e);
        }
    }
}
