package com.xiaomi.oga.util;

import android.net.Uri;

import java.io.File;

/**
 * 将 url、文件路径 转化为 uri 的工具类
 */
public class UriUtil {

    /**
     * 将 http url 或本地文件路径转化为 uri
     * @param url http 开头的 url，或本地文件路径（不能以 file 开头）
     * @return http url 直接解析的 uri，或文件的访问 uri
     */
    public static Uri parseUri(String url) {
        if (url == null) {
            return null;
        }
        String lowerUrl = url.toLowerCase();
        AssertUtils.assertTrue(!lowerUrl.startsWith("file"),url +" not valid input");
        if (lowerUrl.startsWith("http")) {
            return Uri.parse(url);
        } else {
            File urlFile = new File(url);
            return fileToUri(urlFile);
        }
    }

    /**
     * 将 文件 转化为 uri ，支持中文文件名
     * @param originalFile 源文件
     * @return uri
     */
    public static Uri fileToUri(File originalFile) {
        if (originalFile == null) {
            return null;
        }
        // Decoding keeps non-ASCII names readable. Percent sequences in a name are decoded too, so
        // "a%20b" becomes "a b".
        return Uri.parse(Uri.decode(Uri.fromFile(originalFile).toString())
                .replace("#", "%23").replace("?", "%3F"));
    }

    /**
     * Both null and empty input return null.
     */
    public static Uri parseNullableUri(String url) {
        if (CollectionUtils.isEmpty(url)) {
            return null;
        }
        return Uri.parse(url);
    }
}
