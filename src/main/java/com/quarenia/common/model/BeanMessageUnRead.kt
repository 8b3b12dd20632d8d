package com.quarenia.common.model

/**
 * Unread notification counts of the signed-in user, by kind.
 */
data class BeanMessageUnRead(
    var atCount: Int = 0,
    var fansCount: Int = 0,
    var giftCount: Int = 0,
    var commentCount: Int = 0,
    var presentCount: Int = 0
) {
    /**
     * The total unread count for a badge: "99+" above 99.
     */
    fun getCountTotal(): String {
        val total = atCount + fansCount + giftCount + commentCount + presentCount
        return if (total > 99) "99+" else total.toString()
    }
}
