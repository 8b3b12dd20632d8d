/*
 * Callback that reports whether a RecordBean gift item is enabled.
 */
package com.quarenia.common.widget.dialog.gift.data

interface OnBackpackGiftItemStatusListener {
    fun isEnable(giftBean: RecordBean, isEnable: Boolean)
}
