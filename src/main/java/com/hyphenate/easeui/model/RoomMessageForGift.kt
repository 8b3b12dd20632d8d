/*
 * Room message for a gift: the sender profile fields required by RoomMessageUserInfo, plus gift
 * details that giftBean turns into a GiftBean.
 */
package com.hyphenate.easeui.model

import com.quarenia.common.model.GiftBean

data class RoomMessageForGift(
    override val userId: Int,
    override val nickname: String,
    override val avatar: String,
    override val level: Int,
    override val levelIcon: String,
    override val iconColorRange: String,
    override val event: String,
    override val content: String,
    override val userStatus: Int,
    val giftId: Int,
    val giftPrice: Int,
    val giftIcon: String,
    val giftName: String,
    val giftEffect: String?,
    val giftCurrency: Int,
    var giftNumber: Int,
    val giftType: Int,
    val giftKey: String,
    val toNickname: String?
) : RoomMessageUserInfo {
    /**
     * Rebuilt on every read, so it reflects the mutable giftNumber; ids become strings, and the
     * key joins sender id, gift id and recipient, e.g. userId 7, giftId 3, toNickname null gives
     * "7_3_null".
     */
    val giftBean: GiftBean
        get() = GiftBean(
            userId.toString(),
            avatar,
            nickname,
            giftId.toString(),
            giftNumber,
            giftName,
            giftIcon,
            giftType,
            giftEffect,
            "${userId}_${giftId}_$toNickname",
            toNickname
        )
}
