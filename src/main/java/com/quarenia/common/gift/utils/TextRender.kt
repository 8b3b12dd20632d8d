package com.quarenia.common.gift.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

object TextRender {

    /**
     * A gift count as shown beside the gift, e.g. "x3", in bold italics.
     */
    @JvmStatic
    fun renderGiftCount(count: Int): CharSequence {
        val text = SpannableString("x$count")
        text.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
