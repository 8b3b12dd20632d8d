/*
 * On a game pick, closes the game center dialog, then requests game parameters for the chosen link
 * with the room's user and live ids.
 */
package com.branotia.live.ui

import com.branotia.live.fragment.LiveGameCenterDialogFragment

internal class GameSelectListener(private val holder: TRTCLiveViewHolder) : LiveGameCenterDialogFragment.GameClickListener {
    override fun onGameClick(id: Int, name: String, link: String) {
        holder.mLiveGameCenterDialogFragment.dismiss()
        holder.getGameParams(link, holder.mRoomBean.userId, holder.mRoomBean.liveId)
    }
}
