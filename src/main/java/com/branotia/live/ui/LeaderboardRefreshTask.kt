/*
 * Fetches a leaderboard page for the room's owner and pushes its audience total and ranking list
 * into the holder.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel

class LeaderboardRefreshTask(
    private val holder: TRTCLiveViewHolder
) {
    suspend fun run() {
        val bean = LiveModel.getLiveLeaderboardList(holder.mRoomBean.userId, 1, 3, false)
        // A null response leaves the online count and the list unchanged.
        if (bean != null) {
            holder.mOnLineTotal = bean.audienceTotal
            holder.mLayout.tvOnlineCount.text = "${bean.audienceTotal}"
            val list = bean.liveRankingInfoResultList
            if (list != null) {
                holder.mUserAdapter?.setList(list)
            }
        }
    }
}
