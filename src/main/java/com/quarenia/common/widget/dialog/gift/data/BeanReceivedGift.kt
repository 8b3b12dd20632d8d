package com.quarenia.common.widget.dialog.gift.data

/**
 * A user who sent gifts to the signed-in user, with the coins those gifts were worth.
 */
data class BeanReceivedGift(
    val userId: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val coins: Int = 0
)
