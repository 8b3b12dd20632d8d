/*
 * Describes one recharge option; isHot defaults to 0 and is the only mutable field.
 */
package com.quarenia.common.model

data class BeanRecharge(
        val skuId: Int,
        val price: Int,
        val num: Int,
        val giveNum: Int,
        var isHot: Int = 0,
        val payMode: String
)
