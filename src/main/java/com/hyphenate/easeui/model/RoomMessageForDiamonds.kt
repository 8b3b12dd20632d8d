/*
 * Holds a user's raw diamond amount as a String and exposes a formatted view of it.
 */
package com.hyphenate.easeui.model

import com.quarenia.common.utils.Utils

data class RoomMessageForDiamonds(
    val userId: String,
    val diamonds: String
) {
    /**
     * Recomputed on every read; yields an empty string when the formatter returns null.
     */
    val diamondsTotal: String
        get() = Utils.getFormatExp(diamonds) ?: ""
}
