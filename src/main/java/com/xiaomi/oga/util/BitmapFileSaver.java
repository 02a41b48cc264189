/*
 * Loads an image through the shared image loader and writes it to a destination file as JPEG,
 * returning whether that worked.
 */
package com.xiaomi.oga.util;

import android.graphics.Bitmap;

import com.xiaomi.oga.image.ImageLoader;

import java.io.File;

public class BitmapFileSaver {

    /**
     * 直接把缓存中，指定图片保存至指定文件
     * @param imagePath 图片来源路径
     * @param destFilePath 目标文件路径
     * @return 是否成功
     */
    public static boolean saveCachedBitmap(String imagePath, String destFilePath){
        if (imagePath == null || destFilePath == null) return false;


        ImageLoader imageLoader = ImageLoader.getInstance();
        // A null bitmap means the loader could not produce the image, so nothing is written.
        Bitmap bitmap = imageLoader.loadBitmap(imagePath);
        if (bitmap == null){
            return false;
        }
        return FileUtils.saveBitmapAsJpeg(bitmap, new File(destFilePath));

    }
}
