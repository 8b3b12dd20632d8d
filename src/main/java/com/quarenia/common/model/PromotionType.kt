/*
 * Lists the two promotion kinds: price-based and combination-based promotions.
 */
package com.quarenia.common.model

enum class PromotionType {

    /** 价格促销 */
    PRICE_PROMOTION,

    /** 组合促销 */
    COMBINATION_PROMOTION
}
