/*
 * Confirmation dialog shown before sending a gift, with a checkbox. Confirming logs an event and
 * writes to SP_GIFT_LIKE_TIP the negation of the checkbox state. Cancelling only logs an event.
 * The title and both click handlers are set in init, before any view exists.
 */
package com.branotia.live.fragment

import android.view.View
import com.branotia.live.R
import com.branotia.live.databinding.LayoutGiftTipDialogCheckTextBinding
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils

class SendGiftTipDialogFragment : CommonDialogFragment() {
    private lateinit var mLayout: LayoutGiftTipDialogCheckTextBinding
    override var title: String = ""
    override var confirmClick: () -> Unit = {}
    override var cancelClick: () -> Unit = {}
    /**
     * Stays true until the checkbox reports a change, so confirming without touching the box
     * stores false.
     */
    private var isCheck = true


    init {
        title = StringUtils.getString(R.string.live_leaderboard_send_gift_tip)
        confirmClick = {
            PointEventHelper.insertEvent("L021002")
            SpUtils.put(SP_GIFT_LIKE_TIP, !isCheck)
        }
        cancelClick = {
            PointEventHelper.insertEvent("L021003")
        }

    }

    @EventAnnotation(code = "L021001")
    override fun setUI() {
        StatisticHelper.eventAnnotation(this, "L021001", "SendGiftTipDialogFragment", false)
        super.setUI()
        // Only changes update isCheck. The box's starting state in the layout is never read.
        mLayout.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            isCheck = isChecked
        }
    }

    override fun getChildView(): View {
        mLayout = LayoutGiftTipDialogCheckTextBinding.inflate(layoutInflater)
        return mLayout.root
    }

    companion object {
        /**
         * Preference key that holds whether the tip should be shown again, written on confirm.
         */
        const val SP_GIFT_LIKE_TIP = "gift_like_tip_next_need"
    }


}
