/*
 * Draws two arcs with one stroke paint: a faint full ring as the track, then a yellow arc running
 * clockwise from twelve o'clock whose sweep follows progress.
 */
package com.quarenia.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A ring filled to [progress] percent.
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }

    var progress: Int = 0
        set(value) {
            // Clamped, so 150 stores 100 and -5 stores 0; each assignment redraws.
            field = value.coerceIn(0, 100)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting the oval by half the stroke width keeps the ring's outer edge inside the view.
        val half = paint.strokeWidth / 2
        paint.color = Color.argb(60, 255, 255, 255)
        canvas.drawArc(half, half, width - half, height - half, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FFC738")
        // Each percent is 3.6 degrees: 25 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(half, half, width - half, height - half, -90f, progress * 3.6f, false, paint)
    }
}
