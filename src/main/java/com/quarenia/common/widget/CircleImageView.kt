/*
 * Clips the image drawing to a circle centred in the padded content box, with a radius of half its
 * shorter side.
 */
package com.quarenia.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image cut to the largest circle that fits the view.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        clipPath.reset()
        // For a 120×80 view with no padding, the circle sits at (60, 40) with radius 40.
        clipPath.addCircle(
            paddingLeft + w / 2f, paddingTop + h / 2f, minOf(w, h) / 2f, Path.Direction.CW
        )
        // Saving, then restoring to that count, confines the clip to the image draw. clipPath is
        // reused and reset each frame instead of being allocated.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
