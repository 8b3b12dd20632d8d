package com.branotia.shots.video.module.widget

import android.animation.TypeEvaluator
import android.view.View

/**
 * Evaluates a scale between two values and applies it to the view as the animation runs.
 */
class ObjectEvaluator(private val view: View) : TypeEvaluator<Float> {
    override fun evaluate(fraction: Float, startValue: Float, endValue: Float): Float {
        val scale = startValue + (endValue - startValue) * fraction
        view.scaleX = scale
        view.scaleY = scale
        return scale
    }
}
