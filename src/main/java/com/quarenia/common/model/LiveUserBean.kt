/*
 * Carries a nullable LiveUserInfo list together with a total and liveId.
 */
package com.quarenia.common.model

data class LiveUserBean(
    val total: Int,
    val liveId: String,
    val liveUserList: List<LiveUserInfo>?
)
