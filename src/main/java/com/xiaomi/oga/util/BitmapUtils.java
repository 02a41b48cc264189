/*
 * Helpers for decoding, inspecting and drawing Android bitmaps. The file readers decode only the
 * image header through BitmapFactory bounds mode, to pick a sample size or to report size and type
 * without allocating pixels. The full decoder then applies EXIF rotation. Other helpers draw a
 * dimmed copy of a bitmap with an undimmed circle around a face, turn any Drawable into a Bitmap,
 * and encode a bitmap under a byte limit.
 */
package com.xiaomi.oga.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.media.ExifInterface;

import com.xiaomi.oga.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Raises the sample size from 1 one step at a time, decoding only bounds each time, until
     * sampled width times height is at most maxPixels. For example, a 4000x3000 file with
     * maxPixels 3000000 gives 12000000 at size 1 and 2000x1500 = 3000000 at size 2, so 2 is used.
     * An undecodable file reports -1 by -1, a product of 1, so the loop ends and the full decode
     * returns null.
     */
    @WorkerThread
    @Nullable
    public static Bitmap decodeSampledBitmap(String file, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        options.inSampleSize = 0;
        do {
            options.inSampleSize++;
            BitmapFactory.decodeFile(file, options);
        } while (options.outHeight * options.outWidth > maxPixels);

        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null) {
            return null;
        }

        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(file);
        } catch (IOException e) {
            Logger.error("BitmapUtil", "exif %s IOException", file, e);
        }
        // When EXIF cannot be read the orientation is 0, which matches no case, so the bitmap is
        // not rotated; flipped and normal orientations also fall to default.
        int orientation = exifInterface != null ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) : 0;
        int rotate = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            default:
                break;
        }

        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Builds a new filtered bitmap; for 90 and 270 degrees its width and height are
            // swapped relative to the decoded one.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Reads only the header, so the options carry outWidth, outHeight and outMimeType, but no
     * pixels are allocated.
     */
    @WorkerThread
    @NonNull
    public static BitmapFactory.Options decodeBounds(String file) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, opts);
        return opts;
    }

    @WorkerThread
    public static boolean isImageFile(String file) {
        BitmapFactory.Options decodeBounds = decodeBounds(file);
        // A file that cannot be decoded reports -1 for width and height, so both must be positive.
        return decodeBounds.outWidth > 0 && decodeBounds.outHeight > 0;
    }

    /**
     * 获得图片的类型
     */
    public static String getMimeType(String src) {
        // Same header-only decode as decodeBounds; outMimeType is null when the type cannot be
        // determined.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, opts);
        return opts.outMimeType;
    }

    /**
     * The face rect holds fractions of the bitmap size, since its coordinates are multiplied by
     * width and height. A null or empty rect is reported, and the source itself is returned
     * unchanged.
     */
    @Nullable
    public static Bitmap createHighlightFaceBitmap(@NonNull Bitmap sourceBitmap, @Nullable RectF face) {
        if (face == null || face.isEmpty()) {
            Logger.warn("BitmapUtil", "face is empty");
            Logger.report("createHighlightFaceBitmap empty rect");
            return sourceBitmap;
        }

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        Bitmap bitmap;
        if(sourceBitmap.getConfig()!=null)
            bitmap = Bitmap.createBitmap(width, height, sourceBitmap.getConfig());
        else
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Fills with semi-transparent black, then draws the source over it at half alpha to give a
        // dimmed copy; the circle drawn last shows the source through the shader.
        canvas.drawColor(0x6f000000);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(128);
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        int centerX = (int) (face.centerX() * width);
        int centerY = (int) (face.centerY() * height);
        // The radius is half the larger face side plus half the face width. On a 1000x800 bitmap
        // with a 0.2 by 0.25 face, both sides are 200 px, so the radius is 100 + 100 = 200.
        int radius = (int) Math.max(face.width() * width, face.height() * height) / 2;
        radius += (int) (0.5f * face.width() * width);

        int count = 100;
        // Shrinks the radius 5 px per step until the circle fits inside the bitmap. After 100
        // steps it falls back to half the smaller face side. With centerX 150 and radius 200, it
        // takes 10 steps to reach 150.
        while (centerX - radius < 0 || centerX + radius > width ||
               centerY - radius < 0 || centerY + radius > height) {
            radius -= 5;
            count -= 1;
            if (count <= 0) {
                radius = (int) Math.min(face.width() * width, face.height() * height) / 2;
                break;
            }
        }

        BitmapShader shader = new BitmapShader(sourceBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        bitmapPaint.setShader(shader);
        canvas.drawCircle(centerX, centerY, radius, bitmapPaint);
        return bitmap;
    }

    /**
     * Drawable → Bitmap
     *
     */
    @Nullable
    public static Bitmap drawableToBitmap(@NonNull Drawable drawable) {
        // Returns the drawable's own backing bitmap rather than a copy.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = null;
        try {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // Drawables without an intrinsic size report -1, and createBitmap throws for
            // non-positive sizes, so the catch turns that into a null result.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Bitmap按质量压缩到指定大小；如果压缩后的还是大于指定值，则返回null
     *
     * @param bitmap  原始的bitmap
     * @param maxSize 指定最大值
     */
    @Nullable
    public static byte[] compressToMaxBytes(@Nullable Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (bitmap != null) {
            // PNG is lossless and ignores the quality value; it is tried first and kept if it is
            // already small enough.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            if (output.toByteArray().length <= maxSize) {
                return output.toByteArray();
            } else {
                output.reset();
                //根据质量进行压缩
                int quality = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                // JPEG quality steps through 100, 90 and so on down to 0, at most eleven encodes;
                // if even quality 0 is over maxSize, the method returns null.
                while (output.toByteArray().length > maxSize && quality > 0) { //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
                    quality -= 10;
                    output.reset();//重置output即清空output
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);//按quality压缩，把压缩后的数据存放到output中
                }
                if (output.toByteArray().length <= maxSize) {
                    return output.toByteArray();
                }
            }
        }
        return null;
    }
}
