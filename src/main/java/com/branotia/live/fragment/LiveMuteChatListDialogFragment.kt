/*
 * Shows a bottom dialog listing muted chat users, fetched page by page from LiveModel.getMuteList,
 * where each row's button mutes or unmutes that user in roomId. initView builds the adapter, wires
 * load-more to advance pageIndex and loads the first page. getMuteList replaces or appends rows
 * and sets the title from the server's total and maximum. A row tap goes through
 * requestMuteOrRevert, which adjusts mTotal locally and redraws the title and button. pageIndex is
 * shared by load-more and the fetch, and failLoadMore steps it back when a later page fails.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentMuteListBinding
import com.branotia.live.model.LiveModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.launchWhenResumed
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils

class LiveMuteChatListDialogFragment : BaseDialogFragment() {
    /**
     * Starts at 1; page 1 replaces the rows, later pages append.
     */
    private var pageIndex = 1
    private val pageSize = 15

    /**
     * Muted count in the title, reset from each page response and then nudged by row toggles.
     */
    var mTotal = 0
    /**
     * Upper bound from the response's maxBanned; local increments of mTotal stop here.
     */
    var mMax = 0

    /**
     * Used only as the room argument of the add and remove mute requests.
     */
    var roomId = ""

    private var mAdapter: BaseSimpleAdapter<LiveUserInfo>? = null

    lateinit var mLayout: DialogFragmentMuteListBinding

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutView(): View? {
        mLayout = DialogFragmentMuteListBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getHeight(): Int {
        // Dialog height is 45% of the screen, e.g. 2000 px gives 900 px.
        return (BaseApplication.screenHeight * 0.45).toInt()
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun initView() {
        // Shows 0 of 0 until the first response arrives.
        mLayout.tvCount.text = getTitle(0, 0)

        mAdapter = BaseSimpleAdapter(R.layout.item_live_mute_chat_list,
            listener = { holder: BaseViewHolder, item: LiveUserInfo ->
                holder.setText(R.id.tv_name, item.nickname)
                holder.setText(R.id.tv_time, item.createAt)
                holder.setText(R.id.tv_level, item.level.toString())

                holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
                holder.getView<ImageView>(R.id.iv_level).loadImg(item.levelIcon)

                val view = holder.getView<ViewGroup>(R.id.layout_level)
                val gd = GradientDrawable()
                gd.cornerRadius = UIUtils.dp2px(requireContext(), 7f).toFloat()
                if (item.iconColorRange.isNotEmpty()) {
                    val colors = item.levelBgColors.map {
                        Color.parseColor(it)
                    }.toIntArray()

                    // Colors become a gradient over the rounded background; Color.parseColor
                    // throws IllegalArgumentException on a string it cannot parse.
                    gd.colors = colors
                }
                view.background = gd

                val tv = holder.getView<TextView>(R.id.tv_btn)
                setMuteStatus(tv, item)
            })

        // pageIndex is raised before fetching, so a failed page must undo it in failLoadMore.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            pageIndex++
            getMuteList()
        }

        mLayout.recycler.run {
            adapter = mAdapter
            layoutManager = LinearLayoutManagerTry(context)
        }

        getMuteList()
    }

    fun showMuteList(activity: FragmentActivity) {
        showDialog(activity)
    }

    private fun getMuteList() {
        launchWhenCreated {
            val result = LiveModel.getMuteList(pageIndex, pageSize)
            // A null result stops here; failLoadMore acts only past page 1, so a failed first load
            // leaves the list untouched.
            result ?: run { failLoadMore(); return@launchWhenCreated }
            this@LiveMuteChatListDialogFragment.mTotal = result.total
            mMax = result.maxBanned
            // The title is refreshed before the list check, so counts update even when the list is
            // null.
            mLayout.tvCount.text = getTitle(result.total, result.maxBanned)

            val list = result.bannedUserInfoResultList ?: run { failLoadMore(); return@launchWhenCreated }
            mAdapter?.let {
                // Clearing on page 1 keeps a fresh load from duplicating rows.
                if (pageIndex == 1) it.data.clear()
                it.addData(list)
                it.loadMoreModule.loadMoreComplete()

                // A short page means the end, e.g. 9 rows against a page size of 15 stops
                // load-more.
                if (list.isNullOrEmpty() || list.size < pageSize) {
                    it.loadMoreModule.loadMoreEnd()
                }

                // The empty layout is set only when no rows exist across all pages.
                if (it.data.isEmpty()) {
                    it.setEmptyView(R.layout.empty_live_mute_chat_list)
                }
            }
        }

    }

    private fun failLoadMore() {
        if (pageIndex > 1) {
            pageIndex--
            mAdapter?.loadMoreModule?.loadMoreFail()
        }
    }

    fun getTitle(mutedCount: Int, maxCount: Int): SpannableString {
        val text =
            String.format(getString(R.string.live_dialog_mute_list_count), mutedCount, maxCount)
        val ss = SpannableString(text)
        // Start of the colored tail, taken as both numbers, one joining character and two more;
        // for 3 and 20 the last 6 characters get colorWhite50.
        val pos = ss.length - (mutedCount.toString().length + maxCount.toString().length + 1 + 2)
        ss.setSpan(
            ForegroundColorSpan(StringUtils.getColor(R.color.colorWhite50)),
            pos,
            ss.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    /*
    禁言列表控制按钮 切换禁言状态
     */
    fun setMuteStatus(tv: TextView, item: LiveUserInfo) {
        // Label, color and background follow isMute; this runs at bind time and again after each
        // request.
        tv.text = if (item.isMute.not()) "Disable" else "Enable"
        tv.setTextColor(if (item.isMute.not()) StringUtils.getColor(R.color.color_F8F8F8) else StringUtils.getColor(
            R.color.color_FAFAFA
        ))
        tv.setBackgroundResource(if (item.isMute.not()) R.drawable.global_rectangle_button_color_gradation else R.drawable.shape_btn_dp5_474354)
        tv.setOnClickListener {
            // The event code differs by whether the tap mutes or unmutes.
            PointEventHelper.insertEvent(if (item.isMute.not()) "L0306060602" else "L0306060603")

            requestMuteOrRevert(tv, item)

            StatisticHelper.viewOnClick(it)
        }
    }

    private fun requestMuteOrRevert(tv: TextView, item: LiveUserInfo) {
        // A false result leaves isMute and mTotal unchanged, but the title and button are still
        // redrawn.
        launchWhenResumed {
            if (item.isMute.not()) {
                val result = LiveModel.addMuteUser(item.userId, roomId)
                if (result) {
                    item.isMute = true
                    // The count is clamped locally rather than refetched, e.g. mTotal 5 with mMax
                    // 5 stays 5.
                    if (mTotal < mMax) mTotal++
                }
            } else {
                val result = LiveModel.removeMuteUser(item.userId, roomId)
                if (result) {
                    item.isMute = false
                    if (mTotal > 0) mTotal--
                }
            }
            mLayout.tvCount.text = getTitle(mTotal, mMax)
            // Rebinding replaces the click listener so the next tap reads the updated isMute.
            setMuteStatus(tv, item)
        }
    }
}
