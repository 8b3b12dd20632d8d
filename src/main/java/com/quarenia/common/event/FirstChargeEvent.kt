/*
 * Carries a promotion activity id string and an integer reward type together.
 */
package com.quarenia.common.event

data class FirstChargeEvent(val promotionActivityId: String, val rewardType: Int)
