/*
 * Shows a bottom dialog that lists a live room's admins page by page under a partly colored count
 * title, and lets each row switch admin status on or off. initView builds the adapter and loads
 * page 1. The load-more listener raises pageIndex and fetches again, and getMuteList replaces or
 * appends the rows. mTotal and mMax come from the server and are then changed by row toggles,
 * which redraw the title. mLiveUserId is sent with every request, so it must be set before the
 * dialog shows.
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
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentMuteListBinding
import com.branotia.live.model.LiveModel
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.base.BaseApplication
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.LiveUserInfo
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils
import com.quarenia.common.utils.UIUtils
import com.quarenia.common.utils.launchWhenCreated
import com.quarenia.common.utils.launchWhenResumed
import com.quarenia.common.utils.loadAvatar
import com.quarenia.common.utils.loadImg

class LiveAdminListDialogFragment : BaseDialogFragment() {

    /**
     * Page 1 replaces the adapter's rows and later pages append to them. A failed later page moves
     * this back one step so it can be retried.
     */
    private var pageIndex = 1

    private val pageSize = 15

    private var mAdapter: BaseSimpleAdapter<LiveUserInfo>? = null

    /**
     * Local toggles keep this between 0 and mMax. A server response overwrites it with the
     * server's total.
     */
    var mTotal = 0

    var mMax = 0

    var mLiveUserId = ""

    override fun getLayoutView(): View {
        mLayout = DialogFragmentMuteListBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        mLayout.tvCount.text = getTitle(0, 0)
        mLayout.tvTitle.text = "Admin"

        // Each bind sets the row's text, images, level badge and toggle button from the item.
        mAdapter = BaseSimpleAdapter(R.layout.item_live_mute_chat_list) { holder, item ->
            holder.setText(R.id.tv_name, item.nickname)
            holder.setText(R.id.tv_time, item.updateTime)
            holder.setText(R.id.tv_level, item.level.toString())
            holder.getView<ImageView>(R.id.iv_avatar).loadAvatar(item.avatar)
            holder.getView<ImageView>(R.id.iv_level).loadImg(item.levelIcon)
            holder.getView<ViewGroup>(R.id.layout_level).background = GradientDrawable().apply {
                cornerRadius = UIUtils.dp2px(requireContext(), 7f).toFloat()
                // Without colors the drawable has only rounded corners. Color.parseColor throws on
                // a string it cannot parse.
                if (item.iconColorRange.isNotEmpty()) {
                    colors = item.levelBgColors.map { Color.parseColor(it) }.toIntArray()
                }
            }

            // The click listener is set again on every bind, so a recycled view acts on its
            // current item.
            setUserStatus(holder.getView(R.id.tv_btn), item)
        }
        mAdapter?.loadMoreModule?.setOnLoadMoreListener {
            pageIndex++
            getMuteList()
        }
        mLayout.recycler.adapter = mAdapter
        mLayout.recycler.layoutManager = LinearLayoutManagerTry(mLayout.recycler.context)

        getMuteList()
    }

    fun showMuteList(activity: FragmentActivity) {
        showDialog(activity)
    }

    private fun getMuteList() {
        launchWhenCreated {
            // A null result leaves the list and the title unchanged. A failed later page is
            // marked failed, so it can be loaded again.
            val live = LiveModel.getLiveRoomAdminList(context, mLiveUserId, pageIndex, pageSize)
            if (live == null && pageIndex > 1) {
                pageIndex--
                mAdapter?.loadMoreModule?.loadMoreFail()
            }
            live?.let { movie ->
                mTotal = movie.total
                mMax = movie.limitQuantity
                mLayout.tvCount.text = getTitle(movie.total, movie.limitQuantity)
                movie.liveRoomAdminResults?.let { list ->
                    list.forEach {
                        // Every fetched row gets 3, the same value a successful addAdmin sets.
                        // cancelAdmin sets 0.
                        it.userStatus = 3
                    }
                    mAdapter?.run {
                        if (pageIndex == 1) this.data.clear()
                        this.addData(list)
                        loadMoreModule.loadMoreComplete()
                        // A short page ends paging. For example, 7 rows with pageSize 15 calls
                        // loadMoreEnd, so the listener stops firing.
                        if (list.isEmpty() || list.size < pageSize) {
                            loadMoreModule.loadMoreEnd()
                        }
                        // The empty view depends on all rows loaded so far, not only on this page.
                        if (this.data.isEmpty())
                            this.setEmptyView(R.layout.empty_live_mute_chat_list)
                    }

                }
            }
        }
    }

    /**
     * Assigned in getLayoutView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLayout: DialogFragmentMuteListBinding

    /**
     * 显示 总人数和最大管理员数
     */
    private fun getTitle(mutedCount: Int, maxCount: Int): SpannableString {
        val str = getString(R.string.live_dialog_admin_list_count)
        val ss = SpannableString(String.format(str, mutedCount, maxCount))
        // Colors a tail as long as both numbers' digits plus 3. For example, total 3 and max 10
        // gives 1 + 2 + 1 + 2 = 6, so the last six characters take colorWhite50.
        val start = ss.length - (mutedCount.toString().length + maxCount.toString().length + 1 + 2)
        ss.setSpan(
            ForegroundColorSpan(StringUtils.getColor(R.color.colorWhite50)),
            start,
            ss.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ss
    }

    private fun setUserStatus(tv: TextView, item: LiveUserInfo) {
        // The label, text color and background all follow item.isAdmin(), so one call redraws the
        // button after any status change.
        tv.setText(if (item.isAdmin()) "Enable" else "Disable");
        tv.setTextColor(
            StringUtils.getColor(if (item.isAdmin()) R.color.color_FAFAFA else R.color.color_F8F8F8)
        )
        tv.setBackgroundResource(
            if (item.isAdmin()) R.drawable.shape_btn_dp5_474354 else R.drawable.global_rectangle_button_color_gradation
        )
        tv.setOnClickListener {
            requestAdminOrRevert(tv, item)
            StatisticHelper.viewOnClick(it)
        }
    }

    private fun requestAdminOrRevert(tv: TextView, item: LiveUserInfo) {
        launchWhenResumed {
            PointEventHelper.insertEvent("L03060801")
            // If the request fails, success stays false and the item and count are left as they
            // were. The title and button are still redrawn with those unchanged values.
            var success = false
            if (!item.isAdmin()) {
                success = LiveModel.addAdmin(
                    context,
                    item.userId,
                    mLiveUserId,
                    item.nickname
                )
                if (success) {
                    item.userStatus = 3
                    // The count never goes past mMax, even if a server call succeeds at the limit.
                    if (mTotal < mMax) {
                        mTotal++
                    }
                }
            } else {
                success = LiveModel.cancelAdmin(
                    context,
                    item.userId,
                    mLiveUserId,
                    item.nickname
                )
                if (success) {
                    item.userStatus = 0
                    if (mTotal > 0) {
                        mTotal--
                    }
                }
            }
            // The title is redrawn from the local counts, with no new fetch.
            mLayout.tvCount.text = getTitle(mTotal, mMax)
            setUserStatus(tv, item)
        }

    }

    /**
     * For example, a screen height of 2000 px gives a dialog 900 px tall.
     */
    override fun getHeight(): Int = (BaseApplication.screenHeight * 0.45).toInt()

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }


}
