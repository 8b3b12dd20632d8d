/*
 * Callbacks for selecting, long-pressing and sending a backpack gift, each passed the RecordBean
 * and a nullable view.
 */
package com.quarenia.common.widget.dialog.gift.data

import android.view.View

interface OnBackpackGiftItemListener {
    fun onSelect(giftBean: RecordBean, view: View?)
    fun onLongSelect(giftBean: RecordBean, view: View?)
    fun onSend(giftBean: RecordBean, view: View?)
}
