/*
 * Shows a bottom dialog that lists blocked users page by page from LiveModel.getBlackList, with a
 * per-row button that blocks or unblocks through LiveModel.addOrRemoveBlock. initView builds the
 * adapter and loads page 1, and each load-more raises pageIndex and fetches again. getMuteList and
 * requestAdminOrRevert share mTotal and mMax, so the header count is updated locally after a
 * toggle without a refetch. instance stores the id passed as the first argument of every toggle
 * request.
 */
package com.branotia.live.fragment

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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

class LiveBlockListDialogFragment : BaseDialogFragment() {

    private lateinit var mLayout: DialogFragmentMuteListBinding
    private var pageIndex = 1
    private val pageSize = 15
    private var mAdapter: BaseSimpleAdapter<LiveUserInfo>? = null

    var mLiveUserId = ""
    var mTotal = 0
    var mMax = 0

    /**
     * The view comes from the binding in getLayoutView, not from a layout resource id.
     */
    override fun getLayoutId(): Int  = 0

    override fun getLayoutView(): View? {
        mLayout = DialogFragmentMuteListBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * With a screenHeight of 2000 px, for example, the dialog is 900 px tall.
     */
    override fun getHeight(): Int {
        return (BaseApplication.screenHeight * 0.45).toInt()
    }

    override fun initView() {
        // The header reads (0/0) until the first page arrives.
        mLayout.tvCount.text = getTitle(0, 0)
        mLayout.tvTitle.text = "Block user"
        mAdapter = BaseSimpleAdapter(R.layout.item_live_mute_chat_list, null) { holder, item ->
            holder.setText(R.id.tv_name, item.nickname)
            holder.setText(R.id.tv_time, item.updateTime)
            holder.setText(R.id.tv_level, item.level.toString())
            holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
            holder.getView<ImageView>(R.id.iv_level).loadImg(item.levelIcon)
            val levelLayout = holder.getView<ViewGroup>(R.id.layout_level)
            val iconCornerBackground = GradientDrawable()
            iconCornerBackground.cornerRadius = UIUtils.dp2px(requireContext(), 7F).toFloat()
            // Gradient colors are set only when iconColorRange is non-empty. Otherwise the
            // drawable keeps just the 7dp rounded corners.
            if (item.iconColorRange.isNotEmpty()) {
                iconCornerBackground.colors = item.levelBgColors.map { Color.parseColor(it) }.toIntArray()
            }
            levelLayout.background = iconCornerBackground
            val btn = holder.getView<TextView>(R.id.tv_btn)
            setUserStatus(btn, item)
        }
        // pageIndex is raised before the fetch, so getMuteList reads the next page number.
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            pageIndex ++
            getMuteList()
        }
        mLayout.recycler.apply {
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
            // A null result leaves the list, the counters and the header as they were.
            val data = LiveModel.getBlackList(context,pageNo = pageIndex, pageSize = pageSize) ?: return@launchWhenCreated
            mTotal = data.total
            mMax = data.limitQuantity
            mLayout.tvCount.text = getTitle(data.total, data.limitQuantity)
            // Every returned row starts as blocked, so its button shows the "Enable" style.
            data.userBlackListInformations?.forEach { it.isMute = true }
            data.userBlackListInformations?.let {
                mAdapter?.apply {
                    // Page 1 replaces the rows instead of appending, so a reload from the start
                    // cannot duplicate entries.
                    if (pageIndex == 1) {
                        this.data.clear()

                    }
                    addData(it)
                }
                mAdapter?.loadMoreModule?.loadMoreComplete()
                // A short page ends paging. With pageSize 15, a page of 15 rows allows another
                // load, while 9 rows or 0 rows stops it.
                if (it.isEmpty() || it.size < pageSize) {
                    mAdapter?.loadMoreModule?.loadMoreEnd()
                }

                // The empty view depends on all loaded rows, not on the current page alone.
                if (mAdapter?.data?.isEmpty() == true) {
                    mAdapter?.setEmptyView(R.layout.empty_live_mute_chat_list)
                }
            }
        }
    }

    private fun getTitle(mutedCount: Int, maxCount: Int): SpannableString {
        var textD = String.format(getString(R.string.live_dialog_block_list_count), mutedCount, maxCount)
        val spannableString = SpannableString(textD)
        // Colors the trailing "(count/max)" part
        val spanText = "($mutedCount/$maxCount)"
        // The colored range is the tail of the formatted text, the same length as spanText. For
        // count 3 and max 50, spanText is "(3/50)", so the last 6 characters are colored.
        val startIndex = textD.length - spanText.length
        spannableString.setSpan(
            ForegroundColorSpan(StringUtils.getColor(R.color.colorWhite50)),
            startIndex,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString;
    }

    /**
     * A blocked user (isMute true) gets the "Enable" label with the FAFAFA text and 474354 shape.
     * Otherwise it gets "Disable" with the gradient background. The click listener is replaced
     * each time this runs.
     */
    private fun setUserStatus(tv: TextView, item: LiveUserInfo) {
        tv.text = if(item.isMute) "Enable" else "Disable"
        tv.setTextColor(if (item.isMute) StringUtils.getColor(R.color.color_FAFAFA) else StringUtils.getColor(R.color.color_F8F8F8))
        tv.setBackgroundResource(if (item.isMute)  R.drawable.shape_btn_dp5_474354 else R.drawable.global_rectangle_button_color_gradation)
        tv.setOnClickListener {
            requestAdminOrRevert(tv, item)
            StatisticHelper.viewOnClick(it)
        }
    }

    // Blocks or unblocks the user, then refreshes the count and the button
    private fun requestAdminOrRevert(tv: TextView, item: LiveUserInfo) {
        launchWhenResumed {
            // A user not yet blocked is blocked, and a blocked user is unblocked. Each branch logs
            // its own event code first.
            if (!item.isMute) {
                PointEventHelper.insertEvent("L0306060701")
                if (LiveModel.addOrRemoveBlock(mLiveUserId, item.userId, true)) {
                    item.isMute = true
                    // mTotal never exceeds mMax. At 50/50, a successful block leaves the count at
                    // 50.
                    if (mTotal < mMax)
                        mTotal++
                }

            } else {
                PointEventHelper.insertEvent("L0306060702")
                if (LiveModel.addOrRemoveBlock(mLiveUserId, item.userId, false)) {
                    item.isMute = false
                    // mTotal never drops below 0.
                    if (mTotal > 0)
                        mTotal--
                }
            }
            // This runs even when the request fails, redrawing the header and button with
            // unchanged values.
            mLayout.tvCount.text = getTitle(mTotal, mMax)
            setUserStatus(tv, item)


        }
    }

    companion object {
        /**
         * The fragment is created with its mLiveUserId already set before it is shown.
         */
        fun instance(liveUserId:String): LiveBlockListDialogFragment {
            val fragment = LiveBlockListDialogFragment()
            fragment.mLiveUserId = liveUserId
            return fragment
        }
    }
}
