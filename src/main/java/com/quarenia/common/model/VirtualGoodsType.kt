package com.quarenia.common.model

/**
 * Entries are declared in this order, so reordering them changes their ordinal values.
 */
enum class VirtualGoodsType {
    GARAGE,         // 爱车
    AVATAR_FRAME,   // 头像挂件（头像框）
    GIFT,           // 礼物
    DIAMONDS,       // 钻石
    GOLD_COIN,      // 金币
    ADD_EXPERIENCE, // 增加经验
}
