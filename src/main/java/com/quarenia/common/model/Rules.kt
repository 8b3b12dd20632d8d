/*
 * Holds experience amounts for receiving and for sending flowers.
 */
package com.quarenia.common.model

data class Rules(
        val receive_flowers_exp: Int,
        val send_flowers_exp: Int
)
