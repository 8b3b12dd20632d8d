package com.branotia.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * Holds the live room's content inside the room pager; it never takes touches from its children,
 * so taps on the room's buttons always reach them.
 */
class NoInterceptLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false
}
