/*
 * Carries give-gift request parameters; type is read-only, and the other three fields can be
 * reassigned.
 */
package com.quarenia.common.widget.dialog.gift.data

data class DataGiveGiftRequestParams(
    val type: String,
    var toUserId: String,
    var resourceId: String,
    var toNickname: String
)
