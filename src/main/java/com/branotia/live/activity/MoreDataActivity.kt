/*
 * Lists a host's live sessions for one month, grouped by date, under a month summary header with a
 * month picker. refresh() loads a page from LiveModel for currentMoth and flattens each date group
 * into a date item followed by its session items for the base pull-refresh list; on page 1 it also
 * fills the header. Picking a month or tapping tv_total reloads the list. Tapping a session opens
 * FinishLiveActivity with its room id, so that screen fetches the stats itself.
 */
package com.branotia.live.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.branotia.live.R
import com.branotia.live.adapter.LiveSessionListAdapter
import com.branotia.live.model.LiveModel
import com.donkingliang.imageselector.utils.DateUtils
import com.quarenia.common.base.BasePullRefreshActivity
import com.quarenia.common.model.ItemBeanLiveSession
import com.quarenia.common.model.LiveMonthSessionInfoBean
import com.quarenia.common.recyclerview.GridSpacingItemDecoration
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.utils.UIUtils

import java.text.SimpleDateFormat
import java.util.Calendar

class MoreDataActivity : BasePullRefreshActivity<ItemBeanLiveSession>() {

    /**
     * Used both as the query month for LiveModel and as the tv_select_date label. It is empty
     * until onCreate sets it, and the picker later replaces it in "yyyy-MM" form.
     */
    var currentMoth = ""

    companion object {
        const val TAG = "MoreDataActivity"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_more_data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds 10dp of spacing, converted to pixels, around list items; the cast requires
        // contentView to be a RecyclerView.
        currentMoth = DateUtils.getCurrentMonth()
        (contentView as RecyclerView).addItemDecoration(
            GridSpacingItemDecoration(
                1, UIUtils.dp2px(
                    context,
                    10f
                ), true
            )
        )
    }

    override fun setAdapter(): LiveSessionListAdapter {
        return LiveSessionListAdapter()
    }

    /**
     * isFirst is passed once and then cleared, so later loads send false. A null result leaves
     * both the list and the header unchanged.
     */
    override fun refresh() {
        lifecycleScope.launchWhenCreated {
            val bean = LiveModel.getLiveSessionList(
                context,
                isFirst,
                pageIndex,
                pageSize,
                currentMoth
            )
            isFirst = false
            bean?.let {
                if (pageIndex == 1) {
                    getMothInfo(bean.liveMonthSessionInfo)
                }
                // Flattens the date groups: two dates holding 2 and 3 sessions give 7 items, each
                // date item followed by its sessions.
                val list = arrayListOf<ItemBeanLiveSession>()
                it.liveSessionResults.forEach { result ->
                    list.add(ItemBeanLiveSession(result.sessionDate, 1))
                    list.addAll(result.sessionInfoList as MutableList<ItemBeanLiveSession>)
                }
                setData(list)
            }
        }
    }

    /**
     * Passes only the item's liveId, under "room_id"; FinishLiveActivity gets no result extra and
     * therefore fetches the data.
     */
    override fun onItemClickListener(data: ItemBeanLiveSession, position: Int) {
        super.onItemClickListener(data, position)
        RouteUtils.goToActivity(context, FinishLiveActivity::class.java, Bundle().apply { putString("room_id", data.liveId) })
    }

    /**
     * A null summary hides the header. Otherwise each label is its title string plus the raw
     * value, and the listeners are set again on each page-1 load, which replaces the earlier ones.
     */
    private fun getMothInfo(monthInfo: LiveMonthSessionInfoBean?) {
        if (monthInfo == null) {
            findViewById<View>(R.id.top_view_head).visibility = View.GONE
        } else {
            findViewById<View>(R.id.top_view_head).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_live_time).text =
                getString(R.string.live_more_data_live_time_title) + monthInfo.monthTotalLiveTime
            findViewById<TextView>(R.id.tv_vaild_live_time).text =
                getString(R.string.live_more_data_live_vaild_time_title) + monthInfo.monthTotalLiveTimeNoParty
            findViewById<TextView>(R.id.tv_diamonds_num).text =
                getString(R.string.live_more_data_diamonds_title) + monthInfo.monthTotalDimonds
            findViewById<TextView>(R.id.tv_live_num).text =
                getString(R.string.live_more_data_live_num_title) + monthInfo.monthTotalLive
            findViewById<TextView>(R.id.tv_valid_days).text =
                getString(R.string.live_more_data_valid_day_title) + monthInfo.monthValidDay
            findViewById<TextView>(R.id.tv_redeem_num).text =
                getString(R.string.live_more_data_redeem_title) + monthInfo.monthWithdraw

            findViewById<TextView>(R.id.tv_select_date).text = currentMoth
            findViewById<TextView>(R.id.tv_select_date).setOnClickListener {
                selectDate()
                StatisticHelper.viewOnClick(it)
            }
            findViewById<TextView>(R.id.tv_valid_days).setOnClickListener {
                ToastUtils.showLongToast(getString(R.string.live_more_data_valid_day_ecs))
                StatisticHelper.viewOnClick(it)
            }
            findViewById<TextView>(R.id.tv_total).setOnClickListener {
                refresh()
                StatisticHelper.viewOnClick(it)
            }
        }
    }

    /**
     * Year-month picker limited to 1 January 2021 through now. For example, confirming March 2024
     * stores "2024-03", updates the label and reloads.
     */
    private fun selectDate() {
        val currentTime = Calendar.getInstance()
        val minDate = Calendar.getInstance()
        val maxDate = Calendar.getInstance()
        minDate.set(2021, 0, 1)
        TimePickerBuilder(
            this
        ) { date, v ->
            val sdf = SimpleDateFormat("yyyy-MM")
            currentMoth = sdf.format(date)
            findViewById<TextView>(R.id.tv_select_date).text = sdf.format(date)
            refresh()
        }
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setDate(currentTime)
            .setRangDate(minDate, maxDate)
            .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
            .setCancelText("Cancel")
            .setCancelColor(ContextCompat.getColor(this, R.color.color_9D9DA6))
            .setSubmitText("Sure")
            .setSubmitColor(ContextCompat.getColor(this, R.color.color_pink))
            .setLabel("", "", "", "", "", "")
            .build()
            .show()
    }

    /**
     * Pull-to-refresh and load-more are both off, so reloads come only from refresh() calls in
     * this class.
     */
    override fun enabledRefresh(): Boolean {
        return false
    }

    override fun enabledLoadMore(): Boolean {
        return false
    }

    override fun getHeadTitle(): String {
        return "Detailed live data"
    }
}
