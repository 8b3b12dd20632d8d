/*
 * Two constants separating goods from privileges; ordinals follow declaration order, GOODS first.
 */
package com.quarenia.common.model

enum class GoodsType {
    GOODS, PRIVILEGE
}
