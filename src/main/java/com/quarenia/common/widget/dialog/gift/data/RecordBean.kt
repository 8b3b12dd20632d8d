/*
 * Holds a record's fields and builds GiftBean objects for a given user, nickname and avatar.
 * getCommentTemplate parses the stored JSON text again on every call.
 */
package com.quarenia.common.widget.dialog.gift.data

import com.google.gson.Gson
import com.quarenia.common.model.GiftBean

data class RecordBean(
    var number: Int = 1,
    var totalCount: Int = 1,
    var selected: Boolean,
    var effect: String = "",
    val cover: String,
    val expirationTime: String,
    val id: Int,
    val isCurrent: Int,
    val isShow: Int,
    val outContent: String,
    val skuId: Int,
    val title: String,
    val type: String,
    val userId: String,
    val outId: Int,
    val isPermanent: Int,
    var quantity: Int,
    private val commentTemplate: String?,
) {
    fun formatGiftBean(
        userId: String,
        nickName: String,
        avatar: String,
    ): GiftBean {
        // The flag argument is 1 when effect is non-empty, otherwise 0. The last argument joins
        // userId and id, so "u7" with id 42 gives "u7_42".
        return GiftBean(
            userId,
            avatar,
            nickName,
            this.id.toString(),
            this.number,
            this.title,
            this.cover,
            if (this.effect.isNotEmpty()) 1 else 0,
            this.effect,
            userId + "_" + id.toString(),
        )
    }

    /**
     * Builds the same GiftBean as the overload above but also passes toNickname by name, which may
     * be null.
     */
    fun formatGiftBean(
        userId: String,
        nickName: String,
        avatar: String,
        toNickname: String?,
    ): GiftBean {
        return GiftBean(
            userId,
            avatar,
            nickName,
            this.id.toString(),
            this.number,
            this.title,
            this.cover,
            if (this.effect.isNotEmpty()) 1 else 0,
            this.effect,
            userId + "_" + id.toString(),
            toNickname = toNickname,
        )
    }

    // commentTemplate holds a JSON array of strings
    fun getCommentTemplate(): List<String>? =
        if (commentTemplate.isNullOrEmpty()) {
            // Null rather than an empty list when the stored text is null or empty.
            null
        } else {
            // Malformed JSON makes Gson's fromJson throw.
            Gson().fromJson(commentTemplate, Array<String>::class.java).toList()
        }
}
