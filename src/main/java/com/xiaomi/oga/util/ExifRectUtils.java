package com.xiaomi.oga.util;

import android.graphics.RectF;
import android.media.ExifInterface;

public class ExifRectUtils {

    /**
     * Maps a rect in relative (0..1) coordinates of the upright image back onto the stored image,
     * whose EXIF orientation is given. Orientations other than 90, 180 and 270 degrees keep it.
     */
    public static RectF transformRect(int orientation, RectF rect) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return new RectF(rect.top, 1 - rect.right, rect.bottom, 1 - rect.left);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return new RectF(1 - rect.right, 1 - rect.bottom, 1 - rect.left, 1 - rect.top);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return new RectF(1 - rect.bottom, rect.left, 1 - rect.top, rect.right);
            default:
                return new RectF(rect);
        }
    }
}
