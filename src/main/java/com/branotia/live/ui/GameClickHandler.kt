/*
 * Handles a game chosen in the game-center dialog by closing the dialog and asking for that game's
 * parameters.
 */
package com.branotia.live.ui

import com.branotia.live.fragment.LiveGameCenterDialogFragment

class GameClickHandler(private val viewHolder: LiveViewHolder)
    : LiveGameCenterDialogFragment.GameClickListener {

    override fun onGameClick(id: Int, name: String, link: String) {
        viewHolder.mLiveGameCenterDialogFragment.dismiss()
        // Only the link, the room's userId and its liveId are passed on.
        viewHolder.getGameParams(link, viewHolder.mRoomBean.userId, viewHolder.mRoomBean.liveId)
    }
}
