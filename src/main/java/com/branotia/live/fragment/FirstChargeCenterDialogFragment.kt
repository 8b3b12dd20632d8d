/*
 * Shows a centered dialog listing first-charge rewards in a three-column grid, and takes the user
 * to the backpack on accept. initView builds the grid and adapter, then calls getData, which picks
 * a fetch by rewardType from the arguments and hands the result to the adapter. The accept button
 * posts an event_my_backpack action through EventBus, then dismisses.
 */
package com.branotia.live.fragment

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.branotia.live.R
import com.branotia.live.adapter.FirstChargeListAdapter
import com.branotia.live.databinding.DialogFirstChargeCenterBinding
import com.branotia.live.model.LiveModel
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.dp2px
import com.quarenia.common.utils.loadRoundedCornersImage
import org.greenrobot.eventbus.EventBus

class FirstChargeCenterDialogFragment() : BaseDialogFragment() {

    // Both are kept in the arguments, so a dialog the system recreates still has them.
    constructor(promotionActivityId: String, rewardType: Int) : this() {
        arguments = bundleOf("promotionActivityId" to promotionActivityId, "rewardType" to rewardType)
    }

    /**
     * Read from the arguments on each access and gives an empty string when the key is missing;
     * requireArguments throws if the no-argument constructor was used and no arguments were ever
     * set.
     */
    val promotionActivityId: String get() = requireArguments().getString("promotionActivityId", "")
    /**
     * A missing key reads as 0, which sends getData down the promotion-activity path.
     */
    val rewardType: Int get() = requireArguments().getInt("rewardType")

    private lateinit var mLayout: DialogFirstChargeCenterBinding

    /**
     * Only tv_accept has an action, but every click, whatever the view, is still reported to
     * StatisticHelper after the when.
     */
    private val click: View.OnClickListener = View.OnClickListener {
        when (it.id) {
            R.id.tv_accept -> {
                EventBus.getDefault().post(BaseActionEvent("event_my_backpack"))
                dismiss()
            }
        }

        StatisticHelper.viewOnClick(it)
    }

    private var mAdapter: FirstChargeListAdapter? = null

    override fun getLayoutId(): Int = 0

    override fun getLayoutView(): View {
        mLayout = DialogFirstChargeCenterBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initView() {
        mLayout.recycler.layoutManager = GridLayoutManager(context, 3)
        mAdapter = FirstChargeListAdapter()
        mLayout.recycler.adapter = mAdapter

        mLayout.tvAccept.setOnClickListener(click)

        mLayout.ivBg.loadRoundedCornersImage(R.drawable.bg_first_charge, 20.dp2px())

        // Must come after the adapter is assigned: getData writes through mAdapter, and a null
        // adapter would drop the list silently.
        getData()
    }

    fun getData() {
        // Runs in the fragment's lifecycleScope, so the request is cancelled once the fragment is
        // destroyed.
        lifecycleScope.launchWhenCreated {
            // Type 0 loads the promotion activity and shows its infoList; any other value loads a
            // system reward gift bag, whose result is the list itself. A null result on either
            // path leaves the grid empty.
            if (rewardType == 0) {
                val promotionActivityBean =
                    LiveModel.getPromotionActivityById(promotionActivityId) ?: return@launchWhenCreated
                mAdapter?.setList(promotionActivityBean.infoList)
            } else {
                val promotionActivityBean =
                    LiveModel.getSystemRewardGiftBag(promotionActivityId)
                if (promotionActivityBean != null)
                    mAdapter?.setList(promotionActivityBean)
            }
        }
    }

    override fun getCanceledOnTouchOutside(): Boolean = true

    override fun getDimAmount(): Float = 0f

    override fun getGravity(): Int = Gravity.CENTER

    override fun getHeight(): Int = ConstraintLayout.LayoutParams.WRAP_CONTENT


}
