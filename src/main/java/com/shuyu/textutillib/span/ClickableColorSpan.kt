/*
 * A ClickableSpan that draws its text in a fixed colour, with an optional underline, and on click
 * runs the supplied callback and then reports the clicked view to StatisticHelper.
 */
package com.shuyu.textutillib.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import com.quarenia.common.utils.StatisticHelper

/**
 * ClickableSpan & 包装点击事件 & 颜色
 */
class ClickableColorSpan(
    private val color: Int,
    private val click: () -> Unit,
    private val isNeedUnderLine: Boolean = false
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = isNeedUnderLine
    }

    override fun onClick(widget: View) {
        click.invoke()
        StatisticHelper.viewOnClick(widget)
    }
}
