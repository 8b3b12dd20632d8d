package com.quarenia.common.model

/**
 * A user's balances, or one exchange/withdrawal template (coins or cash for diamonds).
 */
data class BeanCoins(
    var coins: Int = 0,
    var diamonds: Int = 0,
    var diamondToCoinRate: Float = 1f,
    var cash: Int = 0
)
