/*
 * A Glide bitmap transformation that center-crops the source to the output aspect ratio and draws
 * it with rounded corners, each of which can be made square again. transform picks the largest
 * crop of that ratio that fits in the source and scales the radius into source pixels. It then
 * paints the crop through a BitmapShader as a rounded rectangle and repaints any disabled corners.
 * The corner flags and radius feed equals, hashCode and updateDiskCacheKey, so Glide caches each
 * combination separately.
 */
package com.quarenia.common.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * 四个角的圆角可单独控制显示或者不显示
 */
class RoundedCornersTransform(context: Context?, private var radius: Float) :
    BitmapTransformation() {

    /**
     * This ID goes into the disk cache key. equals and hashCode compare radius and the corners.
     */
    private val ID = "com.bumptech.glide.transformations.FillSpace"

    private val ID_BYTES = ID.toByteArray(
        Key.CHARSET
    )

    /**
     * All four flags start true, so every corner is rounded until setNeedCorner is called.
     */
    private var isLeftTop = true

    private var isRightTop = true

    private var isLeftBottom = true

    private var isRightBottom = true

    /** Which corners are rounded; part of the cache keys, so loads that differ only here differ. */
    private val corners get() = listOf(isLeftTop, isRightTop, isLeftBottom, isRightBottom)

    /**
     * A null context throws here, at construction. Output bitmaps come from this app-wide pool.
     */
    private val mBitmapPool: BitmapPool = Glide.get(context!!).bitmapPool

    /**
     * Call this before passing the transformation to a request. The flags are part of equals,
     * hashCode and the cache key.
     */
    fun setNeedCorner(
        leftTop: Boolean,
        rightTop: Boolean,
        leftBottom: Boolean,
        rightBottom: Boolean
    ) {
        isLeftTop = leftTop
        isRightTop = rightTop
        isLeftBottom = leftBottom
        isRightBottom = rightBottom
    }

    override fun transform(
        pool: BitmapPool, toTransform: Bitmap, outWidth: Int,
        outHeight: Int
    ): Bitmap {
        var width: Int
        var height: Int
        // Example: a 1000x800 source with a 300x200 output keeps width 1000, and height becomes
        // 1000 × 200/300 = 666, which fits under 800. If the height does not fit, it is clamped
        // instead and the width is derived from it.
        if (outWidth > outHeight) {
            width = toTransform.width
            height = (width * (outHeight / outWidth.toFloat())).toInt()
            if (height > toTransform.height) {
                height = toTransform.height
                width = (height * (outWidth / outHeight.toFloat())).toInt()
            }
        } else if (outWidth < outHeight) {
            height = toTransform.height
            width = (height * (outWidth / outHeight.toFloat())).toInt()
            if (width > toTransform.width) {
                width = toTransform.width
                height = (width * (outHeight / outWidth.toFloat())).toInt()
            }
        } else height = minOf(toTransform.width, toTransform.height).also { width = it }
        // Radius scaled to the source bitmap's pixels, kept local so repeated calls don't compound it
        val radius = radius * (height.toFloat() / outHeight.toFloat())
        // In the example, radius 10 becomes 10 × 666/200 ≈ 33.3. The bitmap has the crop's size in
        // source pixels, not outWidth by outHeight.
        var bitmap = mBitmapPool[width, height, Bitmap.Config.ARGB_8888]
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        // A statement-only assertion that smart-casts bitmap to non-null for the rest of the
        // method.
        bitmap!!
        val canvas = Canvas(bitmap)
        val paint = Paint()
        val shader = BitmapShader(
            toTransform, Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        // Centers the crop: in the example, dy = (800 − 666) / 2 = 67, so the shader shifts the
        // source up by 67 px.
        val dx = (toTransform.width - width) / 2
        val dy = (toTransform.height - height) / 2
        if (dx != 0 || dy != 0) {
            val matrix = Matrix()
            matrix.setTranslate((-dx).toFloat(), (-dy).toFloat())
            shader.setLocalMatrix(matrix)
        }
        paint.shader = shader
        paint.isAntiAlias = true
        val rectF = RectF(
            0f, 0f, canvas.width.toFloat(),
            canvas.height.toFloat()
        )
        canvas.drawRoundRect(
            rectF,
            radius, radius, paint
        )
        // Drawing a radius-sized square with the same shader paint fills the rounded-off area with
        // image pixels, which makes that corner square.
        if (!isLeftTop) { //禁止左上角圆角
            canvas.drawRect(
                0f, 0f, radius, radius, paint
            )
        }
        if (!isRightTop) { //禁止右上角圆角
            canvas.drawRect(
                canvas.width.toFloat() - radius,
                0f,
                canvas.width.toFloat(),
                radius,
                paint
            )
        }
        if (!isLeftBottom) { //禁止左下角圆角
            canvas.drawRect(
                0f,
                canvas.height.toFloat() - radius,
                radius,
                canvas.height.toFloat(),
                paint
            )
        }
        if (!isRightBottom) { //禁止右下角圆角
            canvas.drawRect(
                canvas.width.toFloat() - radius,
                canvas.height.toFloat() - radius,
                canvas.width.toFloat(),
                canvas.height.toFloat(),
                paint
            )
        }
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        // The disk key holds the ID, the radius truncated to whole pixels and the rounded corners.
        val radiusData = ByteBuffer.allocate(4).putInt(radius.toInt()).array()
        messageDigest.update(radiusData)
        // Radius 12.7 is written as 12, and the corners are written as text such as "[true, false,
        // true, true]".
        messageDigest.update(corners.toString().toByteArray(Key.CHARSET))
    }

    override fun equals(o: Any?): Boolean {
        return o is RoundedCornersTransform && radius == o.radius && corners == o.corners
    }

    /**
     * Combines the ID hash with radius and the corner-list hash, which matches the fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        return Util.hashCode(
            ID.hashCode(),
            Util.hashCode(radius, corners.hashCode())
        )
    }

}
