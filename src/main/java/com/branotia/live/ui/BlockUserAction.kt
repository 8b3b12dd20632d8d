package com.branotia.live.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Blocks the user from the anchor's room.
 */
internal class BlockUserAction(private val holder: LiveViewHolder, private val userId: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.blockUser(userId)
    }
}
