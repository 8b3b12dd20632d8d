package com.branotia.live.ui

import android.view.View

/**
 * Hides ivPkLink with GONE, so it takes no layout space.
 */
internal class TRTCHidePkLinkAction(private val holder: TRTCLiveViewHolder) : () -> Unit {
    override fun invoke() {
        holder.mLayout.ivPkLink.visibility = View.GONE
    }
}
