/*
 * Pairs a gift token with a mutable wait time and SKU id.
 */
package com.quarenia.common.widget.dialog.gift.data

data class RetentionGiftInfo(
    val giftToken: String,
    var waitTime: Int,
    var skuId: Int
)
