/*
 * Shows a bottom dialog that lists a PK leaderboard one page at a time, styling the first row as a
 * side header and the top three ranks with medal images. The companion factory stores the owner
 * id, PK id, anchor flag, member count and side before the dialog is shown. initView builds the
 * adapter, wires load-more and requests the first page. getLeaderboardData fetches the page named
 * by pageIndex, replacing the list on page 1 and appending later pages. Tapping a row shows a
 * toast for anchors and otherwise posts an event carrying the tapped user's id.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLivePkRankBinding
import com.branotia.live.model.LivePKModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.utils.loadAvatar
import org.greenrobot.eventbus.EventBus

class LivePKRankDialogFragment : BaseDialogFragment() {

    private lateinit var mLayout: DialogFragmentLivePkRankBinding
    private var mOwnerId: String = ""
        set(value) {
            field = value
        }
    private var mPkId: String = ""
        set(value) {
            field = value
        }

    private var mMemberCount: Int = 0
        set(value) {
            field = value
        }

    private var mAdapter: BaseSimpleAdapter<LiveLeaderboardInfo>? = null
    private var mLinearLayoutManager: LinearLayoutManagerTry? = null

    /**
     * 1-based page number sent with each request. Load-more increments it before fetching, and it
     * is rolled back when a later page comes back null, so a retry asks for the same page.
     */
    var pageIndex = 1
    /**
     * A page shorter than this is treated as the last one and ends load-more.
     */
    private var pageSize = 20

    private var isAnchor = false

    /**
     * Picks between the my-side and opposite-side header and background for the first row.
     */
    private var isMySide = false


    companion object {
        fun instance(
            ownerId: String,
            pkId: String,
            isAnchor: Boolean,
            memberCount: Int,
            isMySide: Boolean
        ): LivePKRankDialogFragment {
            val dialogFragment = LivePKRankDialogFragment()
            // setData runs right after construction, so the ids are already set when initView
            // makes its first request.
            dialogFragment.setData(ownerId, pkId, isAnchor, memberCount, isMySide)
            return dialogFragment
        }
    }

    fun setData(
        ownerId: String,
        pkId: String,
        isAnchor: Boolean,
        memberCount: Int,
        isMySide: Boolean
    ) {
        mPkId = pkId
        mOwnerId = ownerId
        this.isAnchor = isAnchor
        this.mMemberCount = memberCount
        this.isMySide = isMySide
    }

    override fun getLayoutView(): View {
        mLayout = DialogFragmentLivePkRankBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getLayoutId(): Int {
        return 0;
    }

    override fun getHeight(): Int {
        // For example, a 2000 px screen gives 1300 px; toInt drops any fraction.
        return (DisplayUtil.getScreenHeight(context) * 0.65).toInt()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }


    override fun initView() {
        mAdapter = BaseSimpleAdapter(R.layout.item_pk_leaderboard, listener = { helper: BaseViewHolder, item: LiveLeaderboardInfo ->

            if (item.userId == mAdapter?.data?.get(0)?.userId) {
                helper.getView<TextView>(R.id.tv_page_title)?.visibility = View.VISIBLE

                if (isMySide) {
                    helper.getView<TextView>(R.id.tv_page_title)?.setBackgroundResource(R.drawable.str_my_side)
                    helper.itemView.setBackgroundResource(R.drawable.bg_my_side)
                } else {
                    helper.getView<TextView>(R.id.tv_page_title)?.setBackgroundResource(R.drawable.str_opp_side)
                    helper.itemView.setBackgroundResource(R.drawable.bg_opp_side)
                }

            } else {
                // Rows outside the header case reset both the title and the background, because a
                // recycled view may still carry the header styling.
                helper.getView<TextView>(R.id.tv_page_title)?.visibility = View.GONE
                helper.itemView.setBackgroundColor(Color.parseColor("#2B2236"))
            }

            helper.setText(R.id.tv_name, item.nickname)
            helper.setText(R.id.tv_gold, Utils.getFormatExp(item.diamondsTotal))
            helper.setText(R.id.tv_level, item.level)
            helper.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
            FrameUtil.setFrame(
                item.avatarFrame,
                helper.getView(R.id.iv_avatar_frame),
                helper.getView(R.id.svga),
                75f
            )

            GlideUtils.loadLevelImage(context, item.levelIcon, helper.getView(R.id.iv_level))
            val rankTextView = helper.getView<TextView>(R.id.tv_rank)
            rankTextView.text = ""
            when (item.nowUserRank) {
                1 -> rankTextView.setBackgroundResource(R.drawable.ic_live_rank_1)
                2 -> rankTextView.setBackgroundResource(R.drawable.ic_live_rank_2)
                3 -> rankTextView.setBackgroundResource(R.drawable.ic_live_rank_3)
                else -> {
                    rankTextView.background = null
                    rankTextView.text = item.nowUserRank.toString()
                }
            }
            val onClick = onGotoAuthorPageClick(item.userId)
            helper.itemView.setOnClickListener {
                onClick(it)
                StatisticHelper.viewOnClick(it)
            }
            val levelLayout = helper.getView<ViewGroup>(R.id.layout_level)
            val drawable = GradientDrawable()
            drawable.cornerRadius = dp2px(7).toFloat()
            drawable.colors = item.levelBgColors.map {
                Color.parseColor(it)
            }.toIntArray()
            levelLayout.background = drawable
        })
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            // The page is advanced before the fetch. getLeaderboardData reads pageIndex to pick
            // what to load.
            pageIndex++
            getLeaderboardData()
        }

        mLayout.recycler.adapter = mAdapter
        mLinearLayoutManager = LinearLayoutManagerTry(mLayout.recycler.context)
        mLayout.recycler.layoutManager = mLinearLayoutManager

        // Loads page 1 once the adapter and layout manager are attached.
        getLeaderboardData()
    }

    private fun getLeaderboardData() {
        // launchWhenCreated runs the block only while the lifecycle is at least CREATED, and
        // lifecycleScope cancels it when the fragment is destroyed.
        lifecycleScope.launchWhenCreated {
            val givingList = LivePKModel.getPKLeaderboardList(mOwnerId, mPkId, pageIndex, pageSize)
            val listSize = givingList?.size ?: 0
            // A null result leaves the list unchanged. A failed later page is marked failed, so
            // it can be loaded again.
            if (givingList == null && pageIndex > 1) {
                pageIndex--
                mAdapter?.loadMoreModule?.loadMoreFail()
            }
            if (givingList != null) {
                mAdapter?.let {
                    // Page 1 replaces the current rows. The empty view is set only when that first
                    // page has no entries.
                    if (pageIndex == 1) {
                        it.data.clear()
                        if (givingList.isEmpty()) {
                            it.setEmptyView(R.layout.empty_live_mute_chat_list)
                        }
                    }
                    it.addData(givingList)
                    it.loadMoreModule.loadMoreComplete()
                    // With pageSize 20, a page of 12 gets loadMoreComplete and then loadMoreEnd. A
                    // full page of 20 leaves load-more open for the next page.
                    if (givingList.isEmpty() || listSize < pageSize) {
                        it.loadMoreModule.loadMoreEnd()
                    }
                }
            }

        }
    }

    /**
     * 去个人信息
     */
    private fun onGotoAuthorPageClick(userId: String) = { view: View ->
        if (isAnchor)
            ToastUtils.showSmallToast(getString(R.string.live_no_router_tip))
        else {
            // For non-anchor viewers the tapped user's id goes out on the default EventBus with
            // the "event_author" key.
            EventBus.getDefault().post(BaseActionEvent("event_author", userId))
        }
    }

    override fun getDimAmount() = 0f
    override fun getCanceledOnTouchOutside() = true

}
