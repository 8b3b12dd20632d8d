/*
 * Callbacks for selecting, long-pressing and sending a gift, each passed the BeanDataGift and a
 * nullable view.
 */
package com.quarenia.common.widget.dialog.gift.data

import android.view.View

interface OnGiftItemListener {
    fun onSelect(giftBean: BeanDataGift, view: View?)
    fun onLongSelect(giftBean: BeanDataGift, view: View?)
    fun onSend(giftBean: BeanDataGift, view: View?)
}
