/*
 * Scales a bitmap to an exact pixel size through a scale matrix, without keeping its aspect ratio.
 */
package com.quarenia.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap scaling.
 */
public class BitmapUtils {

    /**
     * The bitmap scaled to newWidth x newHeight pixels.
     */
    public static Bitmap imageScale(Bitmap bitmap, int newWidth, int newHeight) {
        // Null or zero-sized bitmaps come back unchanged, avoiding division by a zero side;
        // 200x100 to 100x100 scales by 0.5 and 1.0.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
