/*
 * Pairs a display text with a coin count.
 */
package com.quarenia.common.model

data class PrivateCoinsList(
        val content: String,//显示内容
        val coins: Int,
)
