/*
 * Groups ban counts and banned users for one liveId; the user list may be null.
 */
package com.quarenia.common.model

data class LiveMuteUserBean(val total: Int, val maxBanned: Int, val liveId: String, val bannedUserInfoResultList: List<LiveUserInfo>?)
