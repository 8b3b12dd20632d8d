/*
 * Binds each gift row and keeps one selection across the grid through the item's selected flag
 * plus selectedGift and selectedHolder. select() handles every tap: a first tap moves the
 * selection, a repeat tap on the selected row sends the gift and starts a one-second sweep, and a
 * long press reports onLongSelect. A single shared animator, mAnim, means at most one sweep runs
 * at a time. Status callbacks disable the gift while its sweep turns and enable it again when the
 * sweep ends.
 */
package com.quarenia.common.widget.dialog.gift.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quarenia.common.R
import com.quarenia.common.utils.glide.GlideUtils
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.OnGiftItemListener
import com.quarenia.common.widget.dialog.gift.data.OnGiftItemStatusListener

/**
 * The gift grid of one tab ([giftType], e.g. "Popular" priced in coins, "Star" in stars). A tap
 * selects a gift; a tap on the selected gift sends it, and sending stays blocked until its sweep
 * animation ends. A long press selects it for a combo count.
 */
class ItemGiftAdapter(private val giftType: String) :
    BaseQuickAdapter<BeanDataGift, BaseViewHolder>(R.layout.item_recycler_gift) {

    private var onGiftItemListener: OnGiftItemListener? = null
    private var onGiftItemStatusListener: OnGiftItemStatusListener? = null
    private var selectedHolder: BaseViewHolder? = null
    private var selectedGift: BeanDataGift? = null
    private var mAnim: ObjectAnimator? = null

    fun setOnGiftItemListener(listener: OnGiftItemListener?) {
        onGiftItemListener = listener
    }

    fun setOnGiftItemStatusListener(listener: OnGiftItemStatusListener?) {
        onGiftItemStatusListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: BeanDataGift) {
        GlideUtils.loadGiftImage(context, item.skuImg, holder.getView(R.id.iv_item_gift_icon))
        holder.setText(R.id.tv_item_gift_title, item.skuName)
        // The "Star" tab labels prices in stars and every other tab in coins: a price of 50 on any
        // other tab reads "50 Coins".
        holder.setText(R.id.tv_item_gift_price, "${item.price} ${if (giftType == "Star") "Stars" else "Coins"}")
        // Selection lives on the data item, so a rebound row gets its highlight back and becomes
        // the recorded holder again.
        holder.itemView.isSelected = item.selected
        if (item.selected) {
            selectedHolder = holder
            selectedGift = item
        }
        holder.itemView.setOnClickListener { select(holder, item, false) }
        holder.itemView.setOnLongClickListener {
            select(holder, item, true)
            true
        }
    }

    private fun select(holder: BaseViewHolder, item: BeanDataGift, isLongClick: Boolean) {
        if (item.selected) {
            if (isLongClick) {
                onGiftItemListener?.onLongSelect(item, holder.itemView)
                return
            }
            val sweep = holder.getView<View>(R.id.iv_sweep)
            // Ignores a repeat tap while this row's own sweep is still turning, so one sweep sends
            // at most once. A sweep on another row does not block this one.
            if (mAnim?.isRunning == true && mAnim?.target === sweep) return
            onGiftItemListener?.onSend(item, holder.itemView)
            onGiftItemStatusListener?.isEnable(item, false)
            // Cancelling a sweep on another row runs its end listener, which hides that sweep and
            // re-enables its gift before this one starts.
            mAnim?.cancel()
            sweep.visibility = View.VISIBLE
            mAnim = ObjectAnimator.ofFloat(sweep, "rotation", 0f, 360f).apply {
                duration = 1000
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        sweep.visibility = View.INVISIBLE
                        // Also runs when the animator is cancelled, so each disable is matched by
                        // an enable.
                        onGiftItemStatusListener?.isEnable(item, true)
                    }
                })
                start()
            }
            return
        }
        // Clears the old selection on both the data and its row view before marking the new one,
        // so only one gift stays selected.
        selectedGift?.selected = false
        selectedHolder?.itemView?.isSelected = false
        item.selected = true
        holder.itemView.isSelected = true
        selectedHolder = holder
        selectedGift = item
        if (isLongClick) onGiftItemListener?.onLongSelect(item, holder.itemView)
        else onGiftItemListener?.onSelect(item, holder.itemView)
    }

    /**
     * Redraws the selected gift (e.g. after its price or count changed).
     */
    fun notifyGiftData() {
        // The position is -1 when nothing is selected or the gift is no longer in data, and then
        // nothing is redrawn.
        val position = selectedGift?.let { data.indexOf(it) } ?: -1
        if (position >= 0) notifyItemChanged(position)
    }

    /**
     * Clears the selection; a send in progress is released.
     */
    fun reset() {
        // Cancelling runs the end listener, so a running sweep is hidden and its gift re-enabled.
        mAnim?.cancel()
        selectedGift?.selected = false
        selectedHolder?.itemView?.isSelected = false
        selectedGift = null
        selectedHolder = null
    }
}
