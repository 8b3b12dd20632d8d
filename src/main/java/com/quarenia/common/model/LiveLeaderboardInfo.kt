/*
 * Describes one leaderboard row and derives display values from its raw string fields: a formatted
 * coin total and a list of level colors.
 */
package com.quarenia.common.model

import com.quarenia.common.utils.Utils

data class LiveLeaderboardInfo(
    val userId: String,
    val avatar: String,
    val nickname: String,
    val level: String,
    val levelIcon: String,
    val iconColorRange: String,
    val diamondsTotal: String,
    val nowUserRank: Int = 0,
    val avatarFrame: String?,
) {

    val coinsTotal: String
        get() {
        return Utils.getFormatExp(diamondsTotal) ?: ""
    }

    val levelBgColors: Array<String>
        get() {
        // Splits on commas without trimming, so "a, b" yields "a" and " b"; a new array is built
        // on every read.
        return iconColorRange.split(",")
            .toTypedArray()
    }
}
