/*
 * Gift event holder whose giftCount and giftUrl can be reassigned after creation; videoId and
 * toNickname default to null when omitted.
 */
package com.quarenia.common.model

data class GiftBean(
    val userId: String,
    val avatar: String,
    val nickName: String,
    val giftId: String,
    var giftCount: Int,
    val giftName: String,
    val giftIcon: String,
    val giftType: Int,
    var giftUrl: String?,
    val key: String,
    val videoId: String? = null,
    val toNickname: String? = null,
)
