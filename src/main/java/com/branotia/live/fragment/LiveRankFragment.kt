/*
 * Shows a paged leaderboard for one live room in a RecyclerView: either the current ranking or,
 * when isTotal is set, an overall ranking whose first three entries move into a separate header.
 * lazyInit starts the first fetch. The adapter's load-more listener then advances pageIndex and
 * calls getLeaderboardData again for each further page. A pinned row for the logged-in user is
 * filled by setMeItem from page one's nowUserInfo and kept in mMyInfo. That row is shown or hidden
 * after each page loads and on every scroll, depending on whether the user's own list row is on
 * screen. Taps on list, header and pinned rows all go through onGotoAuthorPageClick.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.branotia.live.R
import com.branotia.live.databinding.FragmentLiveLeaderboardBinding
import com.branotia.live.databinding.LayoutLiveRankBinding
import com.branotia.live.model.LiveModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg
import com.quarenia.common.utils.loadLevelImg
import com.quarenia.common.utils.glide.GlideUtils

import org.greenrobot.eventbus.EventBus

/**
 * liveUserId selects which room's ranking is fetched. isAnchor turns profile taps into a toast.
 * isTotal switches to the overall ranking with its three-entry header and an always-visible pinned
 * row.
 */
class LiveRankFragment @JvmOverloads constructor(
    var liveUserId: String = "",
    var isAnchor: Boolean = false,
    var isTotal: Boolean = false
) : BaseFragment() {
    private lateinit var mLayout: FragmentLiveLeaderboardBinding
    private lateinit var mLinearLayoutManager: LinearLayoutManagerTry
    private var mAdapter: BaseSimpleAdapter<LiveLeaderboardInfo>? = null
    /**
     * The logged-in user's own entry from the most recent first page; stays null until page one
     * returns a nowUserInfo.
     */
    private var mMyInfo: LiveLeaderboardInfo? = null
    /**
     * Entries shown in the header slots of the total ranking; cleared on each first-page load and
     * capped in display to three by setTotalRankHead.
     */
    private val mHeadList by lazy { mutableListOf<LiveLeaderboardInfo>() }
    /**
     * One-based page number sent to LiveModel; incremented before a load-more request and
     * decremented again if that request returns no list.
     */
    var pageIndex = 1
    private var pageSize = 20

    /**
     * Returns 0 because the view comes from the binding built in getContentLayoutView instead of a
     * layout resource id.
     */
    override fun getContentLayoutId(): Int = 0

    override fun getContentLayoutView(): View {
        mLayout = FragmentLiveLeaderboardBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView(view: View) {
        val adapter =
            BaseSimpleAdapter<LiveLeaderboardInfo>(R.layout.item_live_leaderboard, listener = { holder, item ->
                holder.setText(R.id.tv_name, item.nickname)
                holder.setText(R.id.tv_gold, Utils.getFormatExp(item.diamondsTotal))
                holder.setText(R.id.tv_level, item.level)
                holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
                FrameUtil.setFrame(
                    item.avatarFrame,
                    holder.getView(R.id.iv_avatar_frame),
                    holder.getView(R.id.svga),
                    75f
                )
                GlideUtils.loadLevelImage(mContext, item.levelIcon, holder.getView(R.id.iv_level))
                val tvRank = holder.getView<TextView>(R.id.tv_rank)
                tvRank.text = ""
                when (item.nowUserRank) {
                    1 -> {
                        tvRank.setBackgroundResource(R.drawable.ic_live_rank_1)
                    }
                    2 -> {
                        tvRank.setBackgroundResource(R.drawable.ic_live_rank_2)
                    }
                    3 -> {
                        tvRank.setBackgroundResource(R.drawable.ic_live_rank_3)
                    }
                    else -> {
                        tvRank.background = null
                        tvRank.text = "${item.nowUserRank}"
                    }
                }
                holder.itemView.setOnClickListener(onGotoAuthorPageClick(item.userId))
                val layoutLevel = holder.getView<ViewGroup>(R.id.layout_level)
                layoutLevel.background = GradientDrawable().apply {
                    cornerRadius = 7.dp2px().toFloat()
                    colors = item.levelBgColors.map {
                        Color.parseColor(it)
                    }.toIntArray()
                }
            })
        // Pages are requested one after another: pageIndex is bumped first so getLeaderboardData
        // fetches the next page, and it rolls the number back on failure.
        adapter.loadMoreModule.setOnLoadMoreListener {
            pageIndex++
            getLeaderboardData()
        }
        mAdapter = adapter
        mLayout.recycler.adapter = adapter
        mLinearLayoutManager = LinearLayoutManagerTry(mLayout.recycler.context)
        mLayout.recycler.layoutManager = mLinearLayoutManager
        mLayout.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The pinned row belongs to the logged-in user, so scrolling never changes it for
                // guests.
                if (!UserModel.getInstance().isLogin()) {
                    return
                }
                // With no own entry loaded yet, the pinned row is forced visible rather than left
                // hidden.
                if (mMyInfo == null) {
                    if (mLayout.includeItem.root.visibility != View.VISIBLE) {
                        mLayout.includeItem.root.visibility = View.VISIBLE
                    }
                } else {
                    // Rank r sits at adapter position r - 1. For example, rank 8 with positions 0
                    // to 5 on screen gives last 5 < 7, so the pinned row shows; once positions 4
                    // to 10 are visible it hides. Rank 0 means unranked and always shows the row.
                    val first = mLinearLayoutManager.findFirstVisibleItemPosition()
                    val last = mLinearLayoutManager.findLastVisibleItemPosition()
                    // Show the pinned "me" row only while the user's own row is off screen
                    val isVisible = (mMyInfo!!.nowUserRank == 0 || first > mMyInfo!!.nowUserRank - 1) ||
                            last < mMyInfo!!.nowUserRank - 1
                    // In the total ranking the pinned row stays visible regardless of scroll
                    // position.
                    mLayout.includeItem.root.visibility = if (isVisible || isTotal) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        })
    }

    /**
     * The first page is fetched here, not in initView, so loading starts only when lazyInit runs.
     */
    override fun lazyInit() {
        super.lazyInit()
        getLeaderboardData()
    }

    override fun initData() {

    }

    private fun getLeaderboardData() {
        launchWhenCreated {
            val data = LiveModel.getLiveLeaderboardList(liveUserId, pageIndex, pageSize, isTotal)
            // A missing list on a later page undoes the pageIndex increment so the next load-more
            // retries the same page. A missing list on page one falls through instead, and the
            // list step below is skipped.
            if (data?.liveRankingInfoResultList == null && pageIndex > 1) {
                pageIndex--
                mAdapter?.let { it.loadMoreModule.loadMoreFail() }
                return@launchWhenCreated
            }
            if (data != null) {
                // The pinned row and mMyInfo are refreshed only from the first page, so later
                // pages cannot overwrite them.
                if (pageIndex == 1) {
                    mMyInfo = data.nowUserInfo
                    data.nowUserInfo?.let {
                        setMeItem(it)
                    }
                }

                if (!isTotal) {
                    // The audience count is passed up only in the current ranking and only when
                    // the parent is the rank dialog.
                    parentFragment?.let {
                        if (it is LiveUserRankDialogFragment) {
                            it.updateUserOnlineTitle(data.audienceTotal)
                        }
                    }
                }

                // A mutable copy is taken because header entries are removed from it before it
                // reaches the adapter.
                data.liveRankingInfoResultList?.toMutableList()?.let { list ->
                    val size = list.size
                    // An empty first page for a logged-in user still shows the pinned row, since
                    // no list row can represent them.
                    if (pageIndex == 1 && size == 0 && UserModel.getInstance().isLogin()) {
                        mLayout.includeItem.root.visibility = View.VISIBLE
                    }
                    mAdapter?.let { adapter ->
                        if (pageIndex == 1) {
                            adapter.data.clear()
                            mHeadList.clear()
                        }
                        // In the total ranking the top three are shown in the header instead of the list
                        if (isTotal && list.isNotEmpty() && mHeadList.size < 3) {
                            mLayout.split.visibility = View.VISIBLE
                            mHeadList.addAll(list.filterIndexed { index, liveLeaderboardInfo ->
                                index < 3
                            })
                            setTotalRankHead(mHeadList)
                            for (i in 0 until mHeadList.size) {
                                if (list.size > 0){
                                    list.removeAt(0)
                                }
                            }
                        } else if (!isTotal || mHeadList.isEmpty()) {
                            mLayout.split.visibility = View.GONE
                            mLayout.includeRank1.root.visibility = View.GONE
                            mLayout.includeRank2.root.visibility = View.GONE
                            mLayout.includeRank3.root.visibility = View.GONE
                        }

                        adapter.addData(list)
                        adapter.loadMoreModule.loadMoreComplete()

                        if (UserModel.getInstance().isLogin()) {
                            if (!isTotal) {
                                // After each page the pinned row is shown if the user is unranked
                                // or their position lies below the last visible row, matching the
                                // scroll listener's rule.
                                data.nowUserInfo?.let { curr ->
                                    mLayout.includeItem.root.visibility =
                                        if (mLinearLayoutManager.findLastVisibleItemPosition() < curr.nowUserRank - 1 || curr.nowUserRank == 0) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                }
                            } else {
                                mLayout.includeItem.root.visibility = View.VISIBLE
                            }
                        }

                        // size was taken before header removal, so a 20-entry first page that lost
                        // three rows to the header still counts as full. Only a page shorter than
                        // pageSize, or nothing left to add, ends loading more.
                        if (list.isEmpty() || size < pageSize) {
                            adapter.loadMoreModule.loadMoreEnd()
                        }
                    }
                }
            }
        }
    }

    /**
     * All three slots are hidden first and then refilled by index, so a list shorter than three
     * leaves the unused slots hidden; entries beyond index 2 are ignored.
     */
    private fun setTotalRankHead(list: MutableList<LiveLeaderboardInfo>) {
        mLayout.includeRank1.root.visibility = View.GONE
        mLayout.includeRank2.root.visibility = View.GONE
        mLayout.includeRank3.root.visibility = View.GONE
        list.forEachIndexed { index, liveLeaderboardInfo ->
            when (index) {
                0 -> {
                    setHeadItem(liveLeaderboardInfo, mLayout.includeRank1)
                }
                1 -> {
                    setHeadItem(liveLeaderboardInfo, mLayout.includeRank2)
                }
                2 -> {
                    setHeadItem(liveLeaderboardInfo, mLayout.includeRank3)
                }
            }

        }

    }

    private fun setHeadItem(item: LiveLeaderboardInfo, includeRank: LayoutLiveRankBinding) {
        includeRank.root.visibility = View.VISIBLE
        includeRank.tvName.text = item.nickname
        includeRank.tvGold.text = Utils.getFormatExp(item.diamondsTotal)
        includeRank.tvLevel.text = item.level
        includeRank.ivAvatar.loadAvatar(item.avatar)
        includeRank.ivLevel.loadLevelImg(item.levelIcon)
        // Ranks 1 to 3 get a 2 dp oval ring in their own colour plus a frame image; other ranks
        // leave the avatar background and frame as they were.
        when (item.nowUserRank) {
            1 -> {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL
                drawable.setStroke(
                    2.dp2px(),
                    Color.parseColor("#F0D35C")
                )
                includeRank.ivAvatar.background = drawable

                includeRank.ivFrame.loadImg(R.drawable.bg_live_rank_1)
            }
            2 -> {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL
                drawable.setStroke(
                    2.dp2px(),
                    Color.parseColor("#92ADC6")
                )
                includeRank.ivAvatar.background = drawable

                includeRank.ivFrame.loadImg(R.drawable.bg_live_rank_2)
            }
            3 -> {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.OVAL
                drawable.setStroke(
                    2.dp2px(),
                    Color.parseColor("#995F41")
                )
                includeRank.ivAvatar.background = drawable

                includeRank.ivFrame.loadImg(R.drawable.bg_live_rank_3)
            }
        }
        includeRank.root.setOnClickListener(onGotoAuthorPageClick(item.userId))
        includeRank.layoutLevel.background = GradientDrawable().apply {
            cornerRadius = 7.dp2px().toFloat()
            colors = item.levelBgColors.map {
                Color.parseColor(it)
            }.toIntArray()
        }
    }

    private fun setMeItem(item: LiveLeaderboardInfo) {
        // Guests get no pinned row at all, and none of its views are filled.
        if (!UserModel.getInstance().isLogin()) {
            mLayout.includeItem.root.visibility = View.GONE
            return
        }
        mLayout.includeItem.root.setBackgroundResource(R.drawable.bg_live_leaderboard_me)
        mLayout.includeItem.tvName.text = item.nickname
        mLayout.includeItem.ivAvatar.loadAvatar(item.avatar)
        FrameUtil.setFrame(
            item.avatarFrame,
            mLayout.includeItem.ivAvatarFrame,
            mLayout.includeItem.svga,
            75f
        )
        mLayout.includeItem.layoutLevel.background = GradientDrawable().apply {
            cornerRadius = 7.dp2px().toFloat()
            colors = item.levelBgColors.map {
                Color.parseColor(it)
            }.toIntArray()
        }
        mLayout.includeItem.tvLevel.text = item.level
        mLayout.includeItem.ivLevel.loadLevelImg(item.levelIcon)

        // Rank 0 means the user is not ranked: a dash replaces the rank, the gold and level views
        // are swapped for a send-gift action, and tapping it closes the rank dialog and posts the
        // likeGift event.
        if (item.nowUserRank == 0) {
            mLayout.includeItem.tvRank.text = "-"
            mLayout.includeItem.tvRank.background = null
            mLayout.includeItem.tvRank.visibility = View.VISIBLE
            mLayout.includeItem.tvGold.visibility = View.GONE
            mLayout.includeItem.tvSendGift.visibility = View.VISIBLE
            mLayout.includeItem.layoutLevel.visibility = View.GONE
            mLayout.includeItem.layoutGiftSend.visibility = View.VISIBLE
            mLayout.includeItem.tvSendGift.setOnClickListener {
                (parentFragment as? LiveUserRankDialogFragment)?.let {
                    it.dismiss()
                    EventBus.getDefault().post(BaseEventBus<String>("likeGift"))
                }
            }
        } else {
            mLayout.includeItem.tvGold.visibility = View.VISIBLE
            mLayout.includeItem.tvSendGift.visibility = View.GONE
            mLayout.includeItem.layoutLevel.visibility = View.VISIBLE
            mLayout.includeItem.layoutGiftSend.visibility = View.GONE
            mLayout.includeItem.tvGold.text = item.diamondsTotal
            // Ranks 1 to 3 pass a medal drawable. Any other rank sets its number as text and
            // passes resource 0, which clears the background.
            mLayout.includeItem.tvRank.setBackgroundResource(
                when (item.nowUserRank) {
                    1 -> R.drawable.ic_live_rank_1
                    2 -> R.drawable.ic_live_rank_2
                    3 -> R.drawable.ic_live_rank_3
                    else -> {
                        mLayout.includeItem.tvRank.text = "${item.nowUserRank}"
                        mLayout.includeItem.tvRank.background = null
                        0
                    }
                }
            )
        }

        mLayout.includeItem.root.setOnClickListener(onGotoAuthorPageClick(item.userId))
    }

    /**
     * Returns a click handler shared by list rows, header slots and the pinned row: the anchor
     * sees a toast, and anyone else triggers an event_author event carrying the user id.
     */
    private fun onGotoAuthorPageClick(userId: String): (View) -> Unit = {
        if (isAnchor){
            ToastUtils.showSmallToast(getString(R.string.live_no_router_tip))
        }else{
            EventBus.getDefault().post(BaseActionEvent("event_author", userId))
        }
    }
}
