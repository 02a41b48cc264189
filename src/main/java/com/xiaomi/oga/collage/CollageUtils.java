/*
 * Reads assets as drawables or text, and builds a share image that extends a bitmap with a white
 * footer holding a QR code of the stored watermark URL plus a logo. addQrFooter sizes everything
 * from the logo's intrinsic size and calls createQrBitmap for the code. It then draws the
 * original, the code and the logo onto a new, taller bitmap. The asset readers and createQrBitmap
 * return null on failure, while addQrFooter hands back its input when no QR code can be built.
 */
package com.xiaomi.oga.collage;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.xiaomi.oga.R;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;

public class CollageUtils {
    public static Drawable loadAssetDrawable(Resources resources, String path) {
        InputStream in = null;
        try {
            in = resources.getAssets().open(path);
            // An IOException, such as a missing asset, yields null; the stream is closed in either
            // case.
            return Drawable.createFromStream(in, null);
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtils.closeQuietly("CollageUtils", in);
        }
    }

    public static String readAssetText(AssetManager assetManager, String path) {
        InputStream in = null;
        try {
            in = assetManager.open(path);
            return StreamUtils.readStream("CollageUtils", in);
        } catch (IOException e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /**
     * A null bitmap yields null without touching resources.
     */
    public static Bitmap addQrFooter(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Rect srcRect = new Rect(0, 0, width, height);

        double footerRatio = 1.5;
        Drawable logoDrawable = ResourceUtils.getDrawable(R.drawable.logo_group);
        double logoScale = 1.8;
        // The logo is drawn at 1.8 times its intrinsic size, so an intrinsic 100x40 becomes
        // 180x72.
        int logoWidth = (int) (logoDrawable.getIntrinsicWidth() * logoScale);
        int logoHeight = (int) (logoDrawable.getIntrinsicHeight() * logoScale);

        // The QR side length is twice the scaled logo height, so 72 gives 144.
        int bottom = logoHeight * 2;

        // generate QR code
        String watermarkUrl = AppPrefs.getCollageWatermarkUrl(context);
        Bitmap qrBitmap = createQrBitmap(context, watermarkUrl, bottom);
        if (null == qrBitmap) {
            Logger.info("CollageUtils", "fail to generate qr code");
            return bitmap;
        }
        Rect qrSrcRect = new Rect(0, 0, bottom, bottom);

        // The footer height is 1.5 times the QR side. For example, 144 gives 216, leaving
        // (216-144)/2 = 36 pixels above and below the code.
        int gap = (int) (footerRatio * bottom);
        int spaceLenght = bottom + logoWidth;

        // The code and logo are centered as one row. With a width of 1080 and a row of 144+180 =
        // 324, the code starts at x 378 and the logo at 522.
        int qrPosLeft = (width - spaceLenght) / 2;
        int qrVerticalMargin = (gap - bottom) / 2;
        int qrPosTop = qrVerticalMargin + height;
        int qrPosRight = qrPosLeft + bottom;
        int qrPosBottom = qrPosTop + bottom;
        Rect qrPosRect = new Rect(qrPosLeft, qrPosTop, qrPosRight, qrPosBottom);

        // The logo is centered vertically in the footer on its own, here (216-72)/2 = 36 below the
        // image.
        int logoVerticalMargin = (gap - logoHeight) / 2;
        int logoPostLeft = qrPosRight;
        int logoPostTop = logoVerticalMargin + height;
        int logoPosRight = logoPostLeft + logoWidth;
        int logoPosBottom = logoPostTop + logoHeight;
        Rect posRect = new Rect(logoPostLeft, logoPostTop, logoPosRight, logoPosBottom);
        // draw background
        Paint paint = new Paint();
        int bgColor = ResourceUtils.getColor(android.R.color.white);
        paint.setColor(bgColor);

        // bottom is reused here as the new total height, for example 1920+216 = 2136.
        bottom = height + gap;
        // draw qr bitmap
        Bitmap result = Bitmap.createBitmap(width, bottom, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill goes first so the footer around the code and logo is not transparent.
        canvas.drawRect(0, 0, width, bottom, paint);
        // Using the same rect as both source and destination copies the original, unscaled, into
        // the top area.
        canvas.drawBitmap(bitmap, srcRect, srcRect, null);
        canvas.drawBitmap(qrBitmap, qrSrcRect, qrPosRect, null);

        logoDrawable.setBounds(posRect);
        logoDrawable.draw(canvas);
        return result;
    }

    private static Bitmap createQrBitmap(Context context, String url, int size) {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix bitMatrix;
        try {
            // Both failure types end in null, which makes addQrFooter fall back to the plain
            // bitmap.
            bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            Logger.error("CollageUtils", "Generate QR code failed");
            return null;
        } catch (IllegalArgumentException e) {
            Logger.error("CollageUtils", "IllegalArgumentException", e);
            return null;
        }

        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int forColor = ResourceUtils.getColor(R.color.gray3);
        int bgColor = ResourceUtils.getColor(R.color.white);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            // Each set module becomes gray3 and each clear one white, stored row by row at offset
            // y*width.
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? forColor : bgColor;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the pixel rows are packed without padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
