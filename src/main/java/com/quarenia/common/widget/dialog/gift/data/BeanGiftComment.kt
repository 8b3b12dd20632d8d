/*
 * Holds one gift comment record with its sender, gift item and price; reply, status (default 1)
 * and totalValue can change after creation.
 */
package com.quarenia.common.widget.dialog.gift.data

import com.quarenia.common.model.GiftBean

data class BeanGiftComment(val recordId: String, val commentId: String, val userId: String, val userNickName: String
                           , val userAvatar: String, val commentContent: String, val spuName: String, val skuPrice: String
                           , val skuImg: String, val skuNum: String, var reply: String, val createdAt: String
                           , var status: Int = 1, var totalValue: Int, val avatarFramePic: String?) {
    /**
     * Builds a GiftBean from this record, passing userId in three argument positions and videoId
     * last; skuNum must be a plain integer string, or toInt throws NumberFormatException.
     */
    fun formatGiftBean(videoId: String): GiftBean {
        return GiftBean(
            userId,
            userAvatar,
            userNickName,
            userId,
            skuNum.toInt(),
            spuName,
            skuImg,
            0,
            null,
            userId,
            videoId
        )
    }

}
