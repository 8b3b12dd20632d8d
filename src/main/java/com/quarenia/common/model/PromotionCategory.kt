package com.quarenia.common.model

/**
 * 促销类型：
 */
enum class PromotionCategory {

    /** 普通促销 */
    ORDINARY,

    /** 首充礼包 */
    FIRST_RECHARGE_GIFT_PACK
}
