/*
 * Per-channel payment flags; most default to 1, but INNER and D_LOCAL must be given.
 */
package com.quarenia.common.model

data class BeanPaySwitch(
    var PAY_TM: Int = 1,
    var GOOGLE_PLAY_BILLING: Int = 1,
    var IN_PAY: Int = 1,
    val INNER: Int,
    val D_LOCAL: Int,
    val O_RECHARGE: Int = 1,
    val A_RECHARGE: Int = 1
)
