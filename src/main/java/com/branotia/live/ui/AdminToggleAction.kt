package com.branotia.live.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Sets the user as room admin, or cancels it when the user already is one.
 */
internal class AdminToggleAction(
    private val isAdmin: Boolean,
    private val holder: LiveViewHolder,
    private val userId: String,
    private val nickname: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.toggleAdmin(userId, isAdmin, nickname)
    }
}
