/*
 * Binds backpack gift records into a list where at most one row is marked selected at a time.
 * Tapping an unselected row shows its floating overlay, clears the previous selection and reports
 * onSelect. Tapping the row that is already selected reports onSend and plays a one-second sweep
 * rotation while the combo button runs; the item stays disabled until that animation ends.
 * preSelectedItemHolder, preBeanDataGift, mAnim and animatorListener carry this state between
 * taps, and reset() clears it. A payload rebind lowers the shown quantity by one without redrawing
 * the row.
 */
package com.quarenia.common.widget.dialog.gift.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jakewharton.rxbinding2.view.RxView
import com.quarenia.common.R
import com.quarenia.common.utils.TimeUtil
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.ComboPressButton
import com.quarenia.common.widget.dialog.gift.data.OnBackpackGiftItemListener
import com.quarenia.common.widget.dialog.gift.data.OnBackpackGiftItemStatusListener
import com.quarenia.common.widget.dialog.gift.data.RecordBean
import java.util.concurrent.TimeUnit

class ItemGiftBackpackAdapter() :
    BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.item_recycler_backpack_gift),
    LoadMoreModule {

    /**
     * Holder whose overlay is currently shown; updateSelected and reset hide its overlay when the
     * selection moves or is cleared.
     */
    private var preSelectedItemHolder: BaseViewHolder? = null

    private var preBeanDataGift: RecordBean? = null

    private var onGiftItemListener: OnBackpackGiftItemListener? = null

    private var onGiftItemStatusListener: OnBackpackGiftItemStatusListener? = null

    private var mAnim: ObjectAnimator? = null

    private var preIvSweep: View? = null

    /**
     * Layout position of the last tapped row, or -1 after reset; notifyGiftData checks it against
     * the data bounds.
     */
    private var currentSelectedPosition = -1

    fun setOnGiftItemListener(onGiftItemListener: OnBackpackGiftItemListener?) {
        this.onGiftItemListener = onGiftItemListener
    }

    fun setOnGiftItemStatusListener(onGiftItemStatusListener: OnBackpackGiftItemStatusListener?) {
        this.onGiftItemStatusListener = onGiftItemStatusListener
    }

    /**
     * Full bind: icon, title, expiry label and count are always set, and the overlay is shown only
     * for the bean whose selected flag is set.
     */
    override fun convert(holder: BaseViewHolder, item: RecordBean) {
        GlideUtils.loadGiftImage(context, item.cover, holder.getView(R.id.iv_item_gift_icon))
        holder.setText(R.id.tv_item_gift_title, item.title)
        updateExpireDate(holder.getView(R.id.tv_item_gift_expiry_date), item)
        holder.setText(R.id.tv_gift_num, "x" + item.quantity)

        val floatView = holder.getView<ViewGroup>(R.id.float_view)
        // The selected flag lives on the bean, so rebinding the selected item records this holder
        // again as the current selection, and a later tap elsewhere can hide its overlay.
        if (item.selected) {
            preSelectedItemHolder = holder
            preBeanDataGift = item
            floatView.visibility = View.VISIBLE
            holder.setText(R.id.tv_gift_num_float, "x" + item.quantity)

            updateExpireDate(
                floatView.findViewById(R.id.tv_item_gift_expiry_date_float),
                item
            )
            GlideUtils.loadGiftImage(
                floatView.context,
                item.cover,
                floatView.findViewById(R.id.iv_item_gift_icon_float)
            )
        } else {
            // Hides the overlay and starts a new Glide load into its icon, which replaces any
            // earlier request on that view from a previous binding of this holder.
            floatView.visibility = View.INVISIBLE
            Glide.with(holder.itemView.context)
                .load("")
                .into(floatView.findViewById(R.id.iv_item_gift_icon_float))
        }

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap cannot send twice or select and then send.
        RxView.clicks(holder.itemView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                updateSelected(holder, item)
            }
    }

    /**
     * An empty payload list falls back to the full bind; otherwise the first payload is read as a
     * Boolean, and true lowers quantity by one and refreshes only the overlay count, e.g. 3
     * becomes "x2".
     */
    override fun convert(holder: BaseViewHolder, item: RecordBean, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            super.convert(holder, item, payloads)
        } else {
            if (payloads[0] as Boolean) {
                item.quantity -= 1
                holder.setText(R.id.tv_gift_num_float, "x" + item.quantity)
            }
        }
    }

    /**
     * Whether the tapped bean is already selected decides the branch: selected means send,
     * unselected means move the selection here.
     */
    private fun updateSelected(
        holder: BaseViewHolder,
        item: RecordBean,
        isLongClick: Boolean = false
    ) {
        currentSelectedPosition = holder.layoutPosition
        if (item.selected) {
            if (isLongClick) {
                onGiftItemListener?.onLongSelect(
                    item,
                    holder.itemView
                )
                onGiftItemStatusListener?.isEnable(
                    item,
                    true
                )
            } else {
                // The item is disabled before the animation starts and is re-enabled only from
                // onAnimationEnd below.
                onGiftItemListener?.onSend(item, holder.itemView)
                onGiftItemStatusListener?.isEnable(item, false)
                // The old listener is detached before cancel, because Android calls onAnimationEnd
                // on cancel too and would otherwise re-enable and stop the combo of the previous
                // send.
                mAnim?.removeListener(animatorListener)
                mAnim?.cancel()
                preIvSweep = holder.getView(R.id.iv_sweep)

                // One full turn, 0 to 360 degrees, over 1000 ms.
                mAnim = ObjectAnimator.ofFloat(preIvSweep!!, "rotation", 0F, 360F)
                mAnim?.duration = 1000
                //需要动画执行成功才能 允许用户再次点击
                animatorListener = object : AnimatorListenerAdapter() {
                    // Also runs when the animation is cancelled, which is how the selection branch
                    // below re-enables the item that was being sent.
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        onGiftItemStatusListener?.isEnable(item, true)

                        val comboPressButton = holder.getView<ComboPressButton>(R.id.combo_view)
                        comboPressButton.stop()
                        preIvSweep?.visibility = View.INVISIBLE
                    }
                }
                mAnim?.addListener(animatorListener)

                holder.getView<ComboPressButton>(R.id.combo_view).start()

                holder.getView<View>(R.id.iv_sweep).visibility = View.VISIBLE
                mAnim?.start()
            }
        } else {
            // 展示 float view 重新记录 preSelectedHolder & item
            val floatView = holder.getView<ViewGroup>(R.id.float_view)
            floatView.visibility = View.VISIBLE

            updateExpireDate(
                floatView.findViewById(R.id.tv_item_gift_expiry_date_float),
                item
            )
            holder.setText(R.id.tv_gift_num_float, "x" + item.quantity)
            GlideUtils.loadGiftImage(
                floatView.context,
                item.cover,
                floatView.findViewById(R.id.iv_item_gift_icon_float)
            )

// 重置上一个 bean、floatView 状态 & 重新记录 selected 、preSelectedHolder、preItem
            item.selected = true
            // Hides the previous overlay and replaces its icon load; the previous bean's flag is
            // cleared next, so only the new bean stays selected.
            preSelectedItemHolder?.getView<ViewGroup>(R.id.float_view)?.let {
                it.visibility = View.INVISIBLE
                Glide.with(holder.itemView.context)
                    .load("")
                    .into(it.findViewById(R.id.iv_item_gift_icon_float))
            }
            preBeanDataGift?.selected = false
            // A running sweep is cancelled so its end listener re-enables the item it was sending;
            // with no sweep running, the newly selected item is enabled directly.
            if (mAnim != null && mAnim!!.isRunning) {
                mAnim?.cancel()
            } else {
                onGiftItemStatusListener?.isEnable(item, true)
            }
            preSelectedItemHolder = holder
            preBeanDataGift = item
            if (isLongClick) {
                onGiftItemListener?.onLongSelect(
                    item,
                    holder.itemView
                )
            } else {
                onGiftItemListener?.onSelect(item, holder.itemView)
            }
        }
    }

    /**
     * Listener of the current mAnim, kept so it can be detached before the animation is replaced.
     */
    private var animatorListener: AnimatorListenerAdapter? = null

    /**
     * Clears the selection so the next tap on any row goes through the select branch; counts and
     * row contents are left as they are.
     */
    fun reset() {
        currentSelectedPosition = -1

        preBeanDataGift?.selected = false
        //恢复上一个连击的view
        preSelectedItemHolder?.getView<ViewGroup>(R.id.float_view)?.let {
            (it.findViewById(R.id.iv_item_gift_icon_float) as ImageView).setImageDrawable(null)
            it.visibility = View.INVISIBLE
        }
        // Cancelling lets the end listener restore enable for the item being sent; with nothing
        // running, the last selected bean is enabled here.
        if (mAnim != null && mAnim!!.isRunning) {
            mAnim?.cancel()
        } else {
            // 连击状态中 需要把当前reset为enable状态
            preBeanDataGift?.let {
                onGiftItemStatusListener?.isEnable(it, true)
            }
        }
        preBeanDataGift = null
        preSelectedItemHolder = null
    }

    /**
     * Label rule: a non-permanent item that has an expiration time shows "Expired in " plus
     * TimeUtil's MM/dd result; when that result is "today", the span colors the prefix, e.g. 16
     * characters minus 5 gives 0 to 11, "Expired in ".
     */
    private fun updateExpireDate(textView: TextView?, item: RecordBean) {

        if (item.isPermanent != 1 && !item.expirationTime.isNullOrEmpty()) {
            val formatDate = TimeUtil.formatTime(item.expirationTime, "MM/dd")
            if (formatDate == "today") {
                val spannable =
                    SpannableString("Expired in $formatDate")
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F3618D")),
                    0,
                    spannable.length - formatDate.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                textView?.text = spannable
            } else {
                textView?.text = "Expired in $formatDate"
            }
        } else {
            // Reached when isPermanent is 1 or expirationTime is null or empty.
            textView?.text = "permanent"
        }
    }

    fun notifyGiftData() {
        // Returns early when no row is selected (-1) or the position is past the current data,
        // e.g. after the list shrank.
        if (currentSelectedPosition >= data.size || currentSelectedPosition < 0) {
            return
        }
        val item = data[currentSelectedPosition]
    }
}
