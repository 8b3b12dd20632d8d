/*
 * Routes match actions by code: 0 starts matching with the given user, and 2 cancels matching.
 */
package com.branotia.live.ui

class MatchActionListener(private val viewHolder: LiveViewHolder) : (Int, String) -> Unit {
    override fun invoke(action: Int, userId: String) {
        when (action) {
            0 -> viewHolder.matchAnchor(userId)
            // Any other code, such as 1, does nothing.
            2 -> viewHolder.cancelMatch()
        }
    }
}
