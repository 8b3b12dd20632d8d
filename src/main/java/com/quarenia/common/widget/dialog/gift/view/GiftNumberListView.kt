/*
 * Shows a horizontal row of gift multipliers, each labelled "X<n>", and turns taps on an item into
 * a combo count. The first tap of a burst enlarges the item, relabels it "Combo", starts its sweep
 * animation, dims the other visible items and schedules an end task for 2000 ms later. Each
 * further tap within 2000 ms of the previous one restarts the sweep and pushes the end task back.
 * The end task reports the tap count through onPackage, resets the counter and restores every
 * item. The fields batterNum, clickTime and pendingEndTask carry one combo's state across all of
 * these steps.
 */
package com.quarenia.common.widget.dialog.gift.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R
import com.quarenia.common.adapter.BaseSimpleAdapter
import com.quarenia.common.recyclerview.LinearLayoutManagerTry
import com.quarenia.common.recyclerview.MarginDecoration
import com.quarenia.common.utils.DisplayUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.widget.dialog.gift.data.OnGiftNumEffectAndPackage

/**
 * 礼物倍数效果列表
 *
 */
class GiftNumberListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * The adapter reads this same list, so updateNum changes it in place and then notifies the
     * adapter.
     */
    private val mList by lazy { ArrayList<Int>() }
    private var mOnClickListener: OnGiftNumEffectAndPackage? = null
    private var mAdapter: BaseSimpleAdapter<Int>? = null

    /*动画时长*/
    private val durationAnim = 250L

    /*倒计时时长*/
    private val durationCountdown = 2000L

    /*礼物ID*/
    private var giftId = -1

    /*点击时间*/
    private var clickTime = 0L

    /*礼物个数*/
    private var batterNum = 0

    /*待执行的结束任务*/
    private var pendingEndTask: Runnable? = null

    init {
        initAdapter()
        // 只允许横向滚动
        layoutManager = LinearLayoutManagerTry(getContext(), RecyclerView.HORIZONTAL)
    }

    /**
     * 初始化Adapter
     */
    private fun initAdapter() {
        // Adds 9 dp of spacing between items.
        addItemDecoration(MarginDecoration(DisplayUtil.dp2px(9f)))
        val adapter = BaseSimpleAdapter<Int>(
            R.layout.item_gift_number,
            mList, { holder, item ->
                holder.setText(R.id.tv_num, "X${item}")
                /*一个扫光动画，可添加图片，可设置半径*/
                val radarView = holder.getView<SweepView>(R.id.radar)
                /*动画结束*/
                val endAnimTask = Runnable {
                    // Cleared first, so updateNum does not run a combo that has already finished a
                    // second time.
                    pendingEndTask = null
                    // Reports the taps in the burst. For example, three taps each under 2 s apart
                    // report 3.
                    mOnClickListener?.onPackage(batterNum)
                    batterNum = 0
                    radarView.stop()
                    scaleAnim(holder, item, false)
                    itemEnable(holder.layoutPosition, true)
                }
                holder.itemView.setOnClickListener {
                    // Every tap counts, including the one that starts the burst.
                    ++batterNum
                    // 点击时通知界面播放特效
                    mOnClickListener?.onEffect(item, it)
                    // After a reset clickTime is 0, so the gap is huge and the first tap always
                    // takes the non-consecutive branch.
                    val currentTimeMillis = System.currentTimeMillis()
                    /*如果连续点击*/
                    if (currentTimeMillis - clickTime < durationCountdown) {
                        // Stopping before starting replays the sweep from the beginning.
                        radarView.stop()
                        radarView.start()
                        // 取消正在倒计时的结束任务
                        removeCallbacks(endAnimTask)
                        /*重新添加结束任务*/
                        postDelayed(endAnimTask, durationCountdown)
                        /*非连续点击*/
                    } else {
                        // Taps at 0 ms and 1500 ms form one burst. A third tap at 4000 ms lands
                        // here again, because its 2500 ms gap exceeds the countdown.
                        scaleAnim(holder, item, true)
                        // 线条往外扩动画
                        radarView.start()
                        // 其他条目不可点击
                        itemEnable(holder.layoutPosition, false)
                        // 播放动画，动画结束后触发回调
                        postDelayed(endAnimTask, durationCountdown)
                    }
                    // Saved after the branch, so each gap is measured from the previous tap and
                    // not from the start of the burst.
                    clickTime = currentTimeMillis
                    // Kept so that updateNum can end the combo early.
                    pendingEndTask = endAnimTask
                    StatisticHelper.viewOnClick(it)
                }
            })
        mAdapter = adapter
        setAdapter(adapter)
    }

    /**
     * 除了自己，其他的设置不可点击和透明
     */
    private fun itemEnable(position: Int, isEnable: Boolean) {
        // Loops up to the list size, but getChildAt returns null past the attached children, and
        // those indices are skipped.
        for (index in mList.indices) {
            val view: View? = getChildAt(index)
            if (null == view || getChildLayoutPosition(view) == position) continue
            view.isClickable = isEnable
            // Items that cannot be tapped are drawn at 0.6 alpha.
            view.alpha = if (isEnable) 1f else 0.6f
        }
    }

    /**
     * 缩放动画
     */
    private fun scaleAnim(holder: BaseViewHolder, item: Int, isZoom: Boolean) {
        val tvComboText = holder.getView<TextView>(R.id.tv_num)
        // Zooming in shows "Combo" in bold, and zooming out restores "X<n>" in the default face.
        tvComboText.text = if (isZoom) "Combo" else "X${item}"
        tvComboText.typeface = if (isZoom) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        val animatorX =
            ObjectAnimator.ofFloat(holder.itemView, "scaleX", if (isZoom) 1f else 1.1f, if (isZoom) 1.1f else 1f)
        animatorX.duration = durationAnim
        animatorX.start()

        val animatorY =
            ObjectAnimator.ofFloat(holder.itemView, "scaleY", if (isZoom) 1f else 1.2f, if (isZoom) 1.2f else 1f)
        animatorY.duration = durationAnim
        animatorY.start()
    }

    /**
     * 特效效果监听
     */
    fun setOnItemSelectListener(onClickListener: OnGiftNumEffectAndPackage?) {
        mOnClickListener = onClickListener
    }

    /**
     *  更新礼物个数列表
     */
    fun updateNum(giftId: Int, numList: List<Int>?) {
        this.giftId = giftId
        // A combo still counting down ends now, on the item it belongs to, before the list changes.
        pendingEndTask?.let { removeCallbacks(it); it.run() }
        // 重置点击次数
        batterNum = 0
        // Zeroing clickTime makes the next tap start a fresh burst.
        clickTime = 0L
        mList.clear()
        // If giftId is -1, or the list is null or empty, the row stays empty.
        if (giftId != -1 && !numList.isNullOrEmpty()) {
            mList.addAll(numList)
        }
        mAdapter?.notifyDataSetChanged()
    }
}
