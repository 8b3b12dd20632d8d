/*
 * Holds one month's live-session totals; every field is a String, so numbers need parsing before
 * arithmetic.
 */
package com.quarenia.common.model

data class LiveMonthSessionInfoBean(
    val monthTotalLiveTime: String,
    val monthTotalLiveTimeNoParty: String,
    val monthTotalDimonds: String,
    val monthTotalLive: String,
    val monthValidDay: String,
    val monthWithdraw: String
)
