/*
 * Data class for one link payload; its order, family, user, game and notification fields are vars,
 * so they can be reassigned after construction.
 */
package com.quarenia.common.model

/**
 * Only isExternal has a default, the string "0"; every other non-null parameter must be passed.
 */
data class LinkContent(
    val link: String,
    val videoId: String,
    val topic: String,
    val commentId: String,
    val title: String,
    var orderId: String,
    var orderStatus: Int,
    var familyId: String,
    var userId: String,
    var gameUrl: String,
    var gameId: Int,
    var notificationType: Int,
    val isExternal: String = "0",
    var liveUserId: String,
    var promotionActivityId: String,
    var content: String,
)
