package com.branotia.live.ui

internal class TRTCMatchActionListener(private val holder: TRTCLiveViewHolder) : (Int, String) -> Unit {
    override fun invoke(matchAction: Int, userId: String) {
        // Only codes 0 and 2 act; any other matchAction is ignored.
        when (matchAction) {
            0 -> holder.matchAnchor(userId)
            2 -> holder.cancelMatch()
            else -> {}
        }
    }
}
