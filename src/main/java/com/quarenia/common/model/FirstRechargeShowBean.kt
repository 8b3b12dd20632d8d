/*
 * Holds first-recharge display values; only acquired may be null.
 */
package com.quarenia.common.model

data class FirstRechargeShowBean(
    val show: Int,
    val acquired: Array<Int>?,
    val next: Int,
    val remainingTime: Long,
    val remainingNum: Int
)
