package com.branotia.live.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Mutes the user in the room chat from the anchor's menu, where "Chat disable" is the second item.
 */
internal class ChatDisableAnchorAction(private val userId: String, private val holder: LiveViewHolder) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.muteUserAsAnchor(userId)
    }
}
