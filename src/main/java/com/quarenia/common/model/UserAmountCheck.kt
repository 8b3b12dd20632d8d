/*
 * Immutable pair of a status code and an integer amount.
 */
package com.quarenia.common.model

data class UserAmountCheck(
    val status: Int,
    val amount: Int
)
