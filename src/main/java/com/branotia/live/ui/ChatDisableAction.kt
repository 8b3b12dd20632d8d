package com.branotia.live.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Mutes the user in the room chat (user card menu: "Chat disable").
 */
internal class ChatDisableAction(private val userId: String, private val holder: LiveViewHolder) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.muteUser(userId)
    }
}
