/*
 * A Glide bitmap transformation that copies the decoded bitmap and strokes a ring or a rounded
 * rectangle onto the copy. The cache key folds in all three settings, so each border style is
 * cached apart.
 */
package com.quarenia.common.utils.glide

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Draws a border of [borderWidth] pixels in [borderColor] round the image, cut to a circle when
 * [radius] is 0 or above that to rounded corners of that radius.
 */
class GlideBorderTransform(
    private val radius: Int,
    private val borderWidth: Int,
    private val borderColor: Int
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val result = toTransform.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // The stroke is centred on its path, so insetting by half its width keeps all of it inside
        // the bitmap.
        val half = borderWidth / 2f
        if (radius <= 0) {
            // The ring uses the shorter side: 100x80 with a 4 px border gives radius 38 around
            // (50, 40).
            canvas.drawCircle(result.width / 2f, result.height / 2f, minOf(result.width, result.height) / 2f - half, paint)
        } else {
            canvas.drawRoundRect(half, half, result.width - half, result.height - half, radius.toFloat(), radius.toFloat(), paint)
        }
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("GlideBorderTransform:$radius:$borderWidth:$borderColor".toByteArray())
    }
}
