/*
 * Fetches the room owner's leaderboard, then stores and shows the audience total and fills the
 * user adapter. A null result leaves everything unchanged.
 */
package com.branotia.live.ui

import com.branotia.live.model.LiveModel

internal suspend fun loadLeaderboard(holder: LiveViewHolder) {
    val data = LiveModel.getLiveLeaderboardList(holder.mRoomBean.userId, 1, 3, false)
    data?.apply {
        holder.mOnLineTotal = this.audienceTotal
        holder.mLayout.tvOnlineCount.text = this.audienceTotal.toString()
        this.liveRankingInfoResultList?.let { holder.mUserAdapter?.setList(it) }
    }

}
