/*
 * Draws a translucent white 60-degree pie slice centred in the view and turns it one full circle
 * per second. start() cancels any running animator, shows the view and repaints on each new angle.
 * stop() cancels the animator, drops the reference and hides the view. Detaching the view also
 * cancels the animation.
 */
package com.quarenia.common.widget.dialog.gift.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A sweep of light turning round the view while a combo runs, from start() until stop().
 */
class SweepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(120, 255, 255, 255)
        style = Paint.Style.FILL
    }
    private var angle = 0f
    private var animator: ValueAnimator? = null

    fun start() {
        animator?.cancel()
        visibility = VISIBLE
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                angle = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stop() {
        animator?.cancel()
        animator = null
        visibility = INVISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawing depends on the animator being held, so the view stays blank before start() and
        // after stop().
        if (animator == null) return
        // The radius is half the shorter side, so the slice fits inside. For example, 200x100 px
        // gives r = 50.
        val r = minOf(width, height) / 2f
        canvas.drawArc(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r, angle, 60f, true, paint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
