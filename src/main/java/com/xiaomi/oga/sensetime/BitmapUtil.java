/*
 * Static bitmap helpers: decodeBitmap downsamples a file to a pixel budget and applies EXIF
 * rotation, the bounds-only helpers read size and MIME type without allocating pixels, and the
 * drawing helpers mask an existing bitmap with SRC_IN into rounded or circular form.
 * decodeBitmapAsCircular chains decoding with the circular crop, and createQRCodeAsBitmap turns a
 * bit matrix into pixels. No state is shared between calls.
 */
package com.xiaomi.oga.sensetime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.a.d.a_2;
import com.a.d.b.b_2;
import com.a.d.e_2;
import com.a.d.h;
import com.xiaomi.oga.R;
import com.xiaomi.oga.f.an;
import com.xiaomi.oga.f.y;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final String TAG = "BitmapUtil";
    /**
     * 解码bitmap，压缩到要求的尺寸。
     *
     * @param file 文件绝对路径。
     * @param sizeLimit 指定的尺寸的像素总和。如1080*1920传入1080*1920即可。
     * @return 压缩结果。失败为null。
     */
    static public Bitmap decodeBitmap(String file, int sizeLimit){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Starting at 0 makes the first increment test sample size 1, the full-resolution image.
        options.inSampleSize = 0;
        // Each pass re-reads only the bounds at the next sample size and stops at the first whose
        // reported width times height fits sizeLimit; for a 4000x3000 file and a limit of
        // 1080*1920 = 2073600, size 1 gives 12000000 and size 2 gives 2000x1500 = 3000000, both
        // too big, so the loop tries 3.
        do{
            options.inSampleSize++;
            BitmapFactory.decodeFile(file, options);
        } while(options.outHeight * options.outWidth > sizeLimit);
        // The second decode reuses the chosen inSampleSize and now allocates pixels; an unreadable
        // file gives null here.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        if (bitmap == null){
            return null;
        }
        ExifInterface exif = null;
        // A failed EXIF read is tolerated: exif stays null, orientationBefore becomes 0 and the
        // image is returned unrotated.
        try {
            exif = new ExifInterface(file);
        } catch (IOException e) {
            y.e(TAG, "IOException", e);
        }
        int orientation = 0;
        int orientationBefore = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) : 0;
        // Only the three pure-rotation EXIF values map to an angle; undefined, normal and mirrored
        // orientations leave orientation at 0 and skip the rotate.
        switch (orientationBefore) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                orientation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                orientation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                orientation = 270;
                break;
        }
        if (orientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            // For 90 and 270 degrees the rotated copy has width and height swapped; filter=true
            // smooths the resampling.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * 获取Bitmap尺寸。无需加载到内存。
     *
     * @param file 文件绝对路径。
     * @return 失败为0.
     */
    static public int decodeBitmapSize(String file){
        // decodeBitmapMetaInfo fills only the bounds, which a failed decode leaves at -1, hence
        // the check for non-positive sides; otherwise the result is their product, e.g. 1080x1920
        // gives 2073600.
        BitmapFactory.Options bitmapInfo = decodeBitmapMetaInfo(file);
        if (bitmapInfo.outWidth <= 0 || bitmapInfo.outHeight <= 0) {
            return 0;
        }
        return bitmapInfo.outWidth * bitmapInfo.outHeight;
    }

    static public BitmapFactory.Options decodeBitmapMetaInfo(String file){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        return options;
    }

    static public boolean isBitmap(String file){
        return decodeBitmapSize(file) > 0;
    }

    /**
     * outMimeType comes from the bounds-only decode and is null when the file cannot be decoded.
     */
    static public String getMimeType(String file){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        return options.outMimeType;
    }

    /**
     * 获取bitmap的长宽比。
     *
     * @param bitmap 输入的bitmap，null和已被释放时返回0。
     *  @return 宽/高。
     */
    static public float getRatio(Bitmap bitmap){
        if (bitmap == null) {
            return 0;
        }
        if (bitmap.isRecycled()) {
            return 0;
        }
        // Multiplying by 1.0f first forces float division, so 1920x1080 gives about 1.78 instead
        // of 1.
        return 1.0f * bitmap.getWidth() / bitmap.getHeight();
    }
    /**
     *
     * 图片圆角处理
     */
    static public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        // Any exception, such as from a null input, returns the input bitmap itself instead of a
        // rounded copy.
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            final float roundPx = 14;
            paint.setAntiAlias(true);
            // The canvas starts transparent; the opaque black shape with 14-pixel corner radius
            // marks what to keep, and SRC_IN then draws the source only there, leaving the corners
            // transparent.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap
                    .getHeight()), rect, paint);
            return output;
        } catch (Exception e) {
            return bitmap;
        }
    }
    static public byte[] toByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return outputStream.toByteArray();
    }

    static public Bitmap decodeBitmapAsCircular(String file, int sizeLimit, int
            paddingColor){
        // A null decode passes straight through, and getCircularBitmap then returns null.
        Bitmap rawBitmap = decodeBitmap(file, sizeLimit);
        return getCircularBitmap(rawBitmap,paddingColor);
    }

    static public Bitmap getCircularBitmap(Bitmap bitmap, int
            paddingColor) {
        Bitmap output = null;

        // Null or empty input yields null rather than an exception.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return output;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int left = 0;
        int right = bitmap.getWidth();
        int bottom = bitmap.getHeight();
        int top = 0;
        int roundPixel = bitmap.getHeight() / 2;
        // The source is center-cropped to a square of its shorter side: for 400x300, left is 50,
        // right 350, top 0, bottom 300 and roundPixel 150, giving a 300x300 output; square input
        // keeps the full bounds.
        if (bitmapWidth > bitmapHeight) {
            left = (bitmapWidth - bitmapHeight) / 2;
            right = left + bitmapHeight;
            bottom = bitmapHeight;
            top = 0;
            roundPixel = bitmapHeight / 2;

        } else if (bitmapHeight > bitmapWidth) {

            top = (bitmapHeight - bitmapWidth) / 2;
            bottom = top + bitmapWidth;
            right = bitmapWidth;
            left = 0;
            roundPixel = bitmapWidth / 2;
        }
        int avatarWidth = Math.min(bitmapWidth, bitmapHeight);
        output = Bitmap.createBitmap(avatarWidth, avatarWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect clipRect = new Rect(left, top, right, bottom);
        final Rect rect = new Rect(0, 0, avatarWidth, avatarWidth);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(paddingColor);
        // A rounded rectangle whose radius is half its side is a circle filled with paddingColor;
        // under SRC_IN the drawn bitmap's alpha is multiplied by that colour's alpha, so a
        // transparent paddingColor hides the image.
        canvas.drawRoundRect(rectF, roundPixel, roundPixel, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode
                .SRC_IN));

        canvas.drawBitmap(bitmap, clipRect, rect, paint);

        // The paint still carries SRC_IN and the default stroke width, so this hairline outline
        // only shows over pixels already drawn.
        paint.setColor(an.d(R.color.background_orange));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width()/2, paint);
        return output;
    }

    public static Drawable convertToGrayscale(Drawable drawable) {
        if(drawable==null){
            return null;
        }
        // The passed drawable itself is changed and returned, so anyone holding that instance sees
        // gray until restoreFromGrayscale clears the filter.
        drawable.setColorFilter(getGrayColorFilter());
        return drawable;
    }
    public static Drawable restoreFromGrayscale(Drawable drawable) {
        if(drawable==null){
            return null;
        }
        drawable.setColorFilter(null);
        return drawable;
    }

    private static ColorMatrixColorFilter getGrayColorFilter() {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour while alpha is kept.
        matrix.setSaturation(0);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        return colorFilter;
    }

    public static BitmapDrawable bitmapToDrawable(Context context, Bitmap  bitmap) {
        if(bitmap==null){
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Bitmap createBitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap createQRCodeAsBitmap(String content) {
        b_2 bitMatrix = null;
        e_2 qrCodeWriter = new e_2();
        Bitmap bitmap = null;
        try {
            // Either caught exception ends the method with null, so callers must check the result.
            bitMatrix = qrCodeWriter.a(content, a_2.QR_CODE, 200, 200);
        } catch (h e) {
            y.b(TAG, "Generate QR code failed");
            return bitmap;
        } catch (IllegalArgumentException e) {
            return bitmap;
        }
        int width = bitMatrix.b();
        int height = bitMatrix.c();
        int blackColor = an.d(R.color.gray3);
        int whiteColor = an.d(R.color.white);
        // Pixels are row-major at index y*width+x, matching the stride width given to setPixels;
        // true cells get blackColor and false cells whiteColor.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.a(x,y) ?
                        blackColor : whiteColor;
            }
        }
        bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
