/*
 * Groups three optional gift entries with a share status and a numeric extra value.
 */
package com.quarenia.common.model

import com.quarenia.common.widget.dialog.gift.data.BeanDataGift

data class LiveGiftBean(
    var userShareStatus: Int,
    var extraValue: Long,
    val shareGift: BeanDataGift?,
    val zanGift: BeanDataGift?,
    var freeGift: BeanDataGift?
)
