/*
 * Holds one reward-board entry; isMVP reads and writes the constructor's isMvp property.
 */
package com.quarenia.common.model

data class LivePKRewardBoardInfo(
    val userId: String,
    val avatar: String,
    val avatarFrame: String?,
    var isMvp :Int) {
    var isMVP: Int
        get() = isMvp
        set(mvp) {
            isMvp = mvp
        }
}
