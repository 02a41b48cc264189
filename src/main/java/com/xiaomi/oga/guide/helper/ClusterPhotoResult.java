/*
 * Holds the bitmaps and face rectangle that the photo load task passes to the dialog.
 */
package com.xiaomi.oga.guide.helper;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class ClusterPhotoResult {
    public Bitmap avatarBitmap;
    public Bitmap faceBitmap;
    public RectF facePos;
}
