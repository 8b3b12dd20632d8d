/*
 * Holds one video gift entry: price, total count, image, name and type.
 */
package com.quarenia.common.widget.dialog.gift.data

data class BeanMyVideoGift(
    val price: Int,
    val totalNum: Int,
    val skuImg: String,
    val spuName: String,
    val skuType: Int
)
