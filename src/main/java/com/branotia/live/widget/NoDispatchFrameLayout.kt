/*
 * A ViewPager that never intercepts ACTION_DOWN. It still hands the down event to the pager so
 * drag tracking can start, and later events use the normal decision.
 */
package com.branotia.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoDispatchFrameLayout(context: Context, attributeSet: AttributeSet) :
    ViewPager(context, attributeSet) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                super.onInterceptTouchEvent(ev)
                return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
