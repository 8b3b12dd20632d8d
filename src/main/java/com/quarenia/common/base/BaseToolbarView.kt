package com.quarenia.common.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quarenia.common.R

/**
 * A screen's title bar: a back button that closes the screen, and the title.
 */
class BaseToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val titleView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (48 * resources.displayMetrics.density).toInt()
        val pad = (12 * resources.displayMetrics.density).toInt()
        addView(ImageView(context).apply {
            setImageResource(R.mipmap.back_white)
            setPadding(pad, pad, pad, pad)
            setOnClickListener { (context as? Activity)?.finish() }
        }, LayoutParams(size, size))
        titleView = TextView(context).apply {
            setTextColor(Color.WHITE)
            textSize = 17f
        }
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }
}
