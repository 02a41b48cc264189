/*
 * Computes a file's SHA-1 as lowercase hex, trying cheaper sources first. It checks a name-based
 * shortcut for one download folder, then a shared SHA-1 cache, and only then hashes the file's
 * bytes, after which it passes the result to the cache. It also turns EXIF-style date strings into
 * a yyyyMMdd number and turns epoch millis back into the EXIF format.
 */
package com.xiaomi.oga.util;

import android.text.TextUtils;

import com.xiaomi.oga.log.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class PhotoUtils {
    /**
     * A shared byte pool. Each hash borrows one buffer and returns it in the finally block.
     */
    private static final ByteArrayPool bufferPool = BufferPoolUtils.getPool();

    public static String sha1OfPath(String path){
        File file = new File(path);
        return sha1OfFile(file);
    }

    /**
     * Returns null instead of throwing when the file cannot be opened, read or hashed.
     */
    public static String sha1OfFile(File file){
        try {
            return computeSha1(file);
        } catch (NoSuchAlgorithmException | IOException e) {
            Logger.e("PhotoUtils", "failed to calculate sha1 of file[%s] for %s",file,e);
            return null;
        }
    }

    public static String computeSha1(File file)throws IOException, NoSuchAlgorithmException {
        // For paths that contain this folder name, the code takes the file name without its
        // extension as the hash and does not read the file. An empty name falls through to the
        // steps below.
        if (file.getPath().contains("cluster_download_pic")){
            String sha1 = FileUtils.getFileNameWithoutExt(file.getPath());
            if (StringUtils.isNotEmpty(sha1)) {
                return sha1;
            }
        }
        // The cache is made ready before the lookup. An empty result counts as a miss.
        Sha1Cache.getInstance().ensureCacheReady();
        String sha1 = Sha1Cache.getInstance().getSha1(file);
        if (CollectionUtils.isNotEmpty(sha1)){
            return sha1;
        }

        MessageDigest digest = MessageDigest.getInstance("SHA1");
        byte[] buffer = null;

        FileInputStream fileInput;
        try {
            fileInput = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            Logger.e("PhotoUtils", "failed to find file %s %s", file, e);
            throw e;
        }

        try {
            try (InputStream in = new BufferedInputStream(fileInput)) {
                buffer = bufferPool.getBuffer(8192);
                int len;
                // Feeds the digest only the bytes actually read, so a short final chunk adds no
                // stale buffer data.
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
            }
        } catch (IOException e) {
            Logger.e("PhotoUtils", "failed to cal sha1", e);
            throw e;
        } finally {
            FileUtils.closeQuietly(fileInput);

            if (buffer != null) {
                bufferPool.returnBuffer(buffer);
            }
        }

        // Each byte becomes two lowercase hex digits, so a 20-byte digest gives 40 characters, and
        // 0x0a is written as "0a".
        Formatter formatter = new Formatter();
        try {
            byte[] array = digest.digest();
            for (byte byteOne : array) {
                formatter.format("%02x", byteOne);
            }
            String sha1String = formatter.toString();
            Sha1Cache.getInstance().verifySha1(file,sha1String);
            return sha1String;
        } finally {
            if (formatter != null) {
                formatter.close();
            }
        }
    }

    public static long parseExifDateToLong(String datetime)
    {
        if (TextUtils.isEmpty(datetime)) return 0;
        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss",Locale.CHINA);
        try {
            Date date = writeFormat.parse(datetime);
            // Reformats the parsed date as eight digits (year, month, day) and reads them as a
            // long. A string that does not parse gives 0.
            writeFormat = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
            return Long.valueOf(writeFormat.format(date));
        } catch (ParseException e) {
            Logger.e("PhotoUtils","parse exception %s",e);
            return 0;
        }
    }

    public static String formatExifDate(long time){
        // Zero or negative times give null. The output uses the same pattern that
        // parseExifDateToLong reads.
        if (time <= 0){
            return null;
        }
        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss",Locale.CHINA);
        return writeFormat.format(new Date(time));
    }
}
