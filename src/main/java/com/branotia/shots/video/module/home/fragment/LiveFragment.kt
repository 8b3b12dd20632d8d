/*
 * Shows a two-column, paged grid of live entries for one topic id inside a parent home fragment,
 * which owns the pull-to-refresh view. Loading starts in lazyInit; refresh fetches the page given
 * by pageIndex and pageSize, and setData either replaces or appends it. setData keeps mDate and
 * the adapter data in step. After each load it ends the parent's refresh through both parent
 * types. Tapping an item opens a live room built from the live entries in mDate, or the author's
 * page.
 */
package com.branotia.shots.video.module.home.fragment

import android.content.Intent
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.live.activity.AudienceLiveActivity
import com.branotia.live.activity.AudienceLiveTRTCActivity
import com.branotia.live.model.LiveModel
import com.branotia.shots.video.R
import com.branotia.shots.video.module.bottom_tab.TabHomeFragment
import com.branotia.shots.video.module.home.adapter.HomeLiveAdapter
import com.branotia.shots.video.util.Util
import com.quarenia.common.base.BasePullRefreshFragment
import com.quarenia.common.model.LiveBean
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.glide.CacheImgUtils

/**
 * 直播列表
 */
class LiveFragment(
    val liveTopicId: Int,
) : BasePullRefreshFragment<LiveBean>() {

    /**
     * Android recreates fragments through a no-argument constructor, and that path sets
     * liveTopicId to 0.
     */
    constructor() : this(0)

    /**
     * Returns false; the first request is made from lazyInit instead.
     */
    override fun firstLoad(): Boolean {
        return false
    }

    override fun initData() {
    }

    override fun enabledLoadMore(): Boolean {
        return true
    }

    /**
     * This fragment's own refresh is off, and initView hands smartRefreshLayout to a
     * TabHomeFragment parent instead.
     */
    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        // Only a TabHomeFragment parent receives the refresh view; under any other parent the
        // layout stays unattached.
        val fragment = parentFragment
        if (fragment is TabHomeFragment) {
            fragment.setRefreshView(smartRefreshLayout)
        }
        CacheImgUtils.cacheLevelIcon()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_live
    }

    override fun setAdapter() = HomeLiveAdapter()

    /**
     * The span count of 2 must match the span count passed to GridSpacingItemDecoration below, or
     * the spacing is applied per the wrong column.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2)
    }

    override fun setPageSize(): Int {
        return 20
    }

    override fun getEmptyView(): Int {
        return R.layout.layout_status_not_data_live_new
    }

    @EventAnnotation(code = "L0102", page = "HomeLiveFragment", sb = false)
    override fun refresh() {
        // The block runs in lifecycleScope, so it waits while the fragment is below CREATED and is
        // cancelled with the fragment's lifecycle.
        lifecycleScope.launchWhenCreated {
            val liveList = LiveModel.getLiveRecommendList(
                mContext,
                isFirst,
                pageIndex,
                pageSize,
                liveTopicId
            )
            // A null result keeps the current list and isFirst unchanged, steps a failed next
            // page back so load-more can try it again, and ends the parent's refresh.
            if (liveList == null) {
                if (pageIndex > 1) {
                    pageIndex--
                    mAdapter.loadMoreModule.loadMoreFail()
                }
                stopRefresh()
                if (parentFragment is HomeLiveFragment) {
                    (parentFragment as HomeLiveFragment).stopRefresh()
                }
            } else {
                // After the first successful load isFirst stays false, so later pages and reloads
                // pass false to the request.
                isFirst = false
                setData(liveList.livePropertyResultList)
                uiManager.restoreLayout()
                // A HomeLiveFragment parent is told to stop refreshing on success as well as on
                // failure.
                if (parentFragment is HomeLiveFragment) {
                    (parentFragment as HomeLiveFragment).stopRefresh()
                }
            }
        }
    }

    @EventAnnotation(code = "L0103", page = "HomeLiveFragment", sb = false)
    override fun loadMore() {
        super.loadMore()
    }

    override fun stopRefresh() {
        if (parentFragment is TabHomeFragment) {
            (parentFragment as TabHomeFragment).stopRefresh()
        }
    }

    /**
     * Page 1 replaces both mDate and the adapter list, even when it is empty. Later pages append
     * only when non-empty. Example: page 1 with 0 items clears the grid and shows the empty view.
     * Page 3 with 0 items keeps the list and only ends load-more.
     */
    override fun setData(datas: List<LiveBean>) {
        val size = datas.size
        if (pageIndex == 1) {
            mDate!!.clear()
            mDate!!.addAll(datas)
            mAdapter.setList(datas)
        } else if (size > 0) {
            mAdapter.addData(datas)
            mDate!!.addAll(datas)
        }
        // An empty page marks load-more as ended, and a non-empty one completes it so the next
        // page can be requested.
        if (size == 0) {
            if (enabledLoadMore()) {
                mAdapter.loadMoreModule.loadMoreEnd(false)
            }
        } else {
            if (enabledLoadMore()) {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // This layout is normally not refreshing, since refresh is disabled here, and the parent's
        // refresh is ended through stopRefresh just after.
        if (smartRefreshLayout?.isRefreshing == true) {
            smartRefreshLayout?.finishRefresh()
        }
        stopRefresh()
        // The check is on the adapter's total, so an empty later page never shows the empty view
        // while earlier items remain.
        if (mAdapter.data.size == 0) {
            mAdapter.setEmptyView(getEmptyView())
            if (removeDecoration()) {
                // Only the decoration at index 0 is removed, and only if one is present.
                if ((recyclerView?.itemDecorationCount ?: 0) > 0) {
                    recyclerView?.removeItemDecorationAt(0)
                }
            }
        }
    }

    override fun getGridItemDecoration(): GridSpacingItemDecoration? {
        return GridSpacingItemDecoration(2, UIUtils.dp2px(mContext, 10f), false);
    }


    @EventAnnotation(code = "L0101", page = "LiveFragment", sb = false)
    override fun lazyInit() {
        super.lazyInit()
        // Runs the first fetch once the base lazy initialisation is done.
        refresh()
    }


    override fun onItemClickListener(data: LiveBean, position: Int, view: View) {
        EventPointUtil.setEvent(view, "L0104", "", "liveId" to data.liveId, "authorId" to data.userId)
        // The room activity is chosen by trtcAllowed: 0 opens AudienceLiveActivity, and any other
        // value opens AudienceLiveTRTCActivity.
        if (data.isLive) {
            val list = ArrayList<LiveBean>()
            // Only live entries are passed to the room list, so the position is the item's index there.
            list.addAll(mDate!!.filter { it.isLive })
            val intent = Intent(
                context,
                if (ConfigurationModel.instance.trtcAllowed == 0) AudienceLiveActivity::class.java else AudienceLiveTRTCActivity::class.java
            )
            intent.putExtra("room_owner_id", data.userId)
            intent.putExtra("room_page", "live_room_list")
            intent.putExtra("room_id", data.liveId)
            intent.putExtra("room_name", data.liveName)
            intent.putExtra("room_owner_name", data.nickname)
            intent.putExtra("room_debug_info", data.debugInfoResult)
            // Example: mDate holds [A live, B offline, C live] and C is tapped. The list passed is
            // [A, C] and live_position is 1.
            intent.putExtra("live_position", list.indexOf(data))
            intent.putParcelableArrayListExtra("live_list", list)
            startActivity(intent)
        } else {
            // Entries that are not live open the author's page instead of a room.
            Util.startAuthorPage(mContext, data.userId)
        }

    }
}
