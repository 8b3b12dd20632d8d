/*
 * Callbacks that show a regular or backpack gift with a nickname, report scroll state, and handle
 * a first-charge click whose bean may be null.
 */
package com.quarenia.common.widget.dialog.gift.data

import com.quarenia.common.model.FirstRechargeShowBean

interface OnSendGift {
    fun showGift(data: BeanDataGift, nickname: String)
    fun showBackpackGift(bean: RecordBean, nickname: String)
    fun onScroll(isScroll: Boolean)
    fun onFirstChargeClick(showBean: FirstRechargeShowBean?)
}
