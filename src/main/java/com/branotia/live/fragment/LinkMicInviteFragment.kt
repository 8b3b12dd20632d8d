/*
 * Lists leaderboard users in a pull-to-refresh page, each with an invite button that sends a
 * link-mic request to that user. Nothing loads on creation. lazyInit calls refresh, which fetches
 * the page given by pageIndex and pageSize and drops the current user before handing the list to
 * setData. Tapping invite disables that button, sends the request, then asks the adapter to rebind
 * the row with payload 1.
 */
package com.branotia.live.fragment

import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branotia.live.R
import com.branotia.live.adapter.LinkMicInviteAdapter
import com.branotia.live.model.LinkMicModel
import com.branotia.live.model.LiveModel
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.ToastUtils

class LinkMicInviteFragment : BasePullRefreshFragment<LiveLeaderboardInfo>() {

    override fun setAdapter(): LinkMicInviteAdapter = LinkMicInviteAdapter()

    /**
     * The base class skips its initial load, so the first fetch comes only from lazyInit.
     */
    override fun firstLoad() = false

    override fun initView(view: View?) {
        super.initView(view)
        mRootView.setBackgroundColor(StringUtils.getColor(R.color.color_2B2236))
    }

    override fun initData() {

    }

    override fun refresh() {
        launchWhenCreated {
            val userId = UserModel.getInstance().userUid
            val result = LiveModel.getLiveLeaderboardList(userId, pageIndex, pageSize, false)
            // If the result or its list is null, setData is never called and the previous rows
            // stay.
            result?.run {
                val list = result.liveRankingInfoResultList?.toMutableList()
                list?.run {
                    // the current user is not shown in the invite list
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        removeIf { it.userId == UserModel.getInstance().userUid }
                    }
                    setData(this)
                }
            }
        }
    }

    override fun addChildClickViewIds() {
        mAdapter.addChildClickViewIds(R.id.tv_invite)
    }

    override fun onItemChildClickListener(v: View?, data: LiveLeaderboardInfo, position: Int) {
        super.onItemChildClickListener(v, data, position)
        when (v?.id) {
            R.id.tv_invite -> {
                // Disabled before the request starts, so repeated taps cannot send duplicate
                // invitations for the same row.
                v.isEnabled = false
                invite(data, position)
            }
        }
    }


    private fun invite(data: LiveLeaderboardInfo, position: Int) {
        if (data.userId == UserModel.getInstance().userUid) {
            ToastUtils.showSmallToast("You can't invite yourself")
            return
        }
        lifecycleScope.launchWhenCreated {
            LinkMicModel.applyLinkMic(mContext, data.userId)
            // Runs after applyLinkMic returns inside the coroutine. The payload lets the adapter
            // do a partial rebind of that row.
            mAdapter.notifyItemChanged(position, 1)
        }
    }

    override fun lazyInit() {
        refresh()
    }
}
