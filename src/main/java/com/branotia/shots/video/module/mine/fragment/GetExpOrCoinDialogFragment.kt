/*
 * Dialog that shows the coins and experience from a LevelBean and closes through its "get" button.
 * instance sets the bean and the dismiss callback before the dialog is shown; initView then fills
 * the labels from the bean once. setDate stores a new bean and posts EventBus actions for level-up
 * and gained coins, but it does not redraw the labels.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import android.widget.TextView
import com.branotia.shots.video.R
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.eventbus.BaseEventBus
import com.quarenia.common.model.LevelBean
import com.quarenia.common.utils.StatisticHelper
import org.greenrobot.eventbus.EventBus

class GetExpOrCoinDialogFragment : BaseDialogFragment() {

    var levelBean: LevelBean? = null
    /**
     * Must be set through instance or setDismiss before tvGet is tapped; otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dismissClick: () -> Unit

    companion object {

        fun instance(levelBean: LevelBean, click: () -> Unit = {}): GetExpOrCoinDialogFragment {

            return GetExpOrCoinDialogFragment().also {
                it.levelBean = levelBean
                it.dismissClick = click
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_exp_coin
    }

    override fun initView() {
        setUI()
    }

    fun setDate(levelBean: LevelBean) {
        this.levelBean = levelBean

        //等级想过了更新exp显示
        if (levelBean.levelUp) {
            EventBus.getDefault().post(BaseEventBus<Any>().apply { action = "update_exp" })
        }

        //似乎不低于0 只增加coin
        if (levelBean.coins > 0) {
            EventBus.getDefault().post(BaseEventBus<Any>().apply { action = "update_coin" })
        }
    }

    private fun setUI() {
        levelBean?.let {
            // Both labels are hidden first and shown only for positive amounts. For example, exp 0
            // and coins 5 shows only "5 Coins" with no separator line.
            getView()!!.findViewById<TextView>(R.id.tvCoin).text = "${it.coins} Coins"
            getView()!!.findViewById<TextView>(R.id.tvExp).text = "${it.exp} Exp"
            getView()!!.findViewById<TextView>(R.id.tvExp).visibility = View.GONE
            getView()!!.findViewById<TextView>(R.id.tvCoin).visibility = View.GONE
            getView()!!.findViewById<View>(R.id.vLine).visibility = View.GONE

            if (it.exp > 0) getView()!!.findViewById<TextView>(R.id.tvExp).visibility = View.VISIBLE

            if (it.coins > 0) getView()!!.findViewById<TextView>(R.id.tvCoin).visibility = View.VISIBLE

            if (it.exp > 0 && it.coins > 0) getView()!!.findViewById<View>(R.id.vLine).visibility = View.VISIBLE
        }

        getView()!!.findViewById<TextView>(R.id.tvGet).setOnClickListener {
            // The callback runs before dismiss, while the dialog is still attached.
            dismissClick()
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
    }

    fun setDismiss(click: () -> Unit) {
        dismissClick = click
    }

}
