/*
 * Hides the PK link icon on the live layout when invoked.
 */
package com.branotia.live.ui

import android.view.View

class HidePkLinkAction(private val viewHolder: LiveViewHolder) : () -> Unit {
    override fun invoke() {
        // GONE also releases the icon's layout space.
        viewHolder.mLayout.ivPkLink.visibility = View.GONE
    }
}
