package com.quarenia.common.widget.dialog.gift.data

/**
 * Passes the enabled flag for the given gift while a send of it runs.
 */
interface OnGiftItemStatusListener {
    fun isEnable(giftBean: BeanDataGift, isEnable: Boolean)
}
