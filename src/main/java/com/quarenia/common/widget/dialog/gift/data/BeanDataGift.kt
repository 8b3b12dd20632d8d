/*
 * Holds one sendable gift, with a mutable count, selection flag and display type. It converts the
 * gift into a GiftBean for showing a sent gift and reads the optional comment templates from JSON.
 */
package com.quarenia.common.widget.dialog.gift.data

import android.text.TextUtils
import com.google.gson.Gson
import com.quarenia.common.model.GiftBean
import com.quarenia.common.model.UserModel

data class BeanDataGift(
    var number: Int = 1,
    var totalCount: Int = 1,
    var selected: Boolean,
    val id: Int,
    val price: Int,
    val currency: Int,
    val levelLimit: Int,
    val combination: List<Int>,
    val skuImg: String,
    val skuCover: String?,
    val skuName: String,
    val skuCode: String,
    val effect: String?,
    var showType: Int = 0,
    private val commentTemplate: String?
) {

    /**
     * Allowed when the current user's level is at least levelLimit. A levelLimit of 0 lets any
     * non-negative level pass.
     */
    fun isPermission(): Boolean {
        return UserModel.getInstance().level >= levelLimit
    }

    /**
     * The icon prefers skuCover when it is non-empty and otherwise falls back to skuImg. The key
     * joins sender id and gift id, e.g. "42_7".
     */
    fun formatGiftBean(userId: String,nickName:String,avatar:String,): GiftBean {
        return GiftBean(
            userId = userId,
            avatar = avatar,
            nickName = nickName,
            giftId = id.toString(),
            giftCount = number,
            giftName = skuName,
            giftIcon = if (!TextUtils.isEmpty(skuCover)) skuCover!! else skuImg,
            giftType = showType,
            giftUrl = effect,
            key = "${userId}_${id}"
        )
    }
    /**
     * Adds the recipient's nickname to the key, e.g. "42_7_Ann", so the same gift from the same
     * sender to different recipients gets different keys.
     */
    fun formatGiftBean(userId: String,nickName:String,avatar:String,toNickname: String,): GiftBean {
        return GiftBean(
            userId = userId,
            avatar = avatar,
            nickName = nickName,
            giftId = id.toString(),
            giftCount = number,
            giftName = skuName,
            giftIcon = if (!TextUtils.isEmpty(skuCover)) skuCover!! else skuImg,
            giftType = showType,
            giftUrl = effect,
            key = "${userId}_${id}_${toNickname}",
            toNickname = toNickname
        )
    }
    /**
     * Returns null when there is no template. Otherwise commentTemplate must be a JSON array of
     * strings for Gson to parse.
     */
    fun getCommentTemplate(): List<String>? {
        return if (commentTemplate.isNullOrEmpty()) {
            null
        } else {
            val array: Array<String> =
                Gson().fromJson(commentTemplate, Array<String>::class.java)
            array.toList()
        }
    }
}
