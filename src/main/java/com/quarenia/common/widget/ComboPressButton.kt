/*
 * Shows the button and runs an endless scale pulse on it until stop() hides it again. Only one
 * pulse animator is kept, in pulse.
 */
package com.quarenia.common.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The combo button over a gift being sent: shown and pulsing from start() until stop().
 */
class ComboPressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var pulse: ObjectAnimator? = null

    fun start() {
        visibility = VISIBLE
        // Cancelling first keeps a second start() from stacking two animators on the same scale
        // properties.
        pulse?.cancel()
        pulse = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f, 1f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f, 1f)
        ).apply {
            duration = 500
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stop() {
        pulse?.cancel()
        pulse = null
        // Cancel leaves the scale wherever the pulse was, so it is put back to 1 before hiding.
        // INVISIBLE keeps the button's space in the layout.
        scaleX = 1f
        scaleY = 1f
        visibility = INVISIBLE
    }

    override fun onDetachedFromWindow() {
        // Stops the endless animator once the view leaves the window.
        pulse?.cancel()
        super.onDetachedFromWindow()
    }
}
