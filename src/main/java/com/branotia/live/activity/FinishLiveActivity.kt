/*
 * Shows a host's end-of-live summary: the current user's avatar, frame, name and description, plus
 * session stats from a FinishLiveBean. The bean comes from the "extra_live_result" intent extra.
 * If that extra is absent, the bottom section is hidden, and a non-empty "room_id" extra makes the
 * screen fetch the stats through LiveModel and show them when they arrive. Four views share one
 * listener that closes the screen, opens MoreDataActivity, or posts wallet or feedback events on
 * EventBus, and every click is also logged through StatisticHelper.
 */
package com.branotia.live.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.StringUtils
import com.branotia.live.R
import com.branotia.live.databinding.ActivityFinishLiveBinding
import com.branotia.live.model.LiveModel
import com.gyf.immersionbar.ImmersionBar
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.model.FinishLiveBean
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.FrameUtil
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.Utils
import com.quarenia.common.utils.glide.GlideUtils

import org.greenrobot.eventbus.EventBus

class FinishLiveActivity : BaseActivity() {

    private val TAG = "FinishLiveActivity"

    /**
     * Assigned in getContentLayoutView; initView, showData and the click listener all read it, so
     * they must run after that call.
     */
    lateinit var mLayout: ActivityFinishLiveBinding

    /**
     * Filled from the intent in initView or later by getLiveInfo; it stays null if neither
     * supplies a result.
     */
    var finishLiveBean: FinishLiveBean? = null
    private var liveId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏透明
        ImmersionBar.with(this).transparentStatusBar().init()
    }

    override fun getContentLayoutId(): Int =R.layout.activity_finish_live

    override fun getContentLayoutView(): ConstraintLayout {
        mLayout = ActivityFinishLiveBinding.inflate(LayoutInflater.from(this))
        return mLayout.root
    }

    override fun initView() {
        finishLiveBean =
            intent?.getParcelableExtra<FinishLiveBean>("extra_live_result")
        liveId = intent?.getStringExtra("room_id") ?: ""
        finishLiveBean?.let {
            showData(it)
            // Only a bean passed in the intent makes viewBottom visible; getLiveInfo fills the
            // numbers but leaves visibility unchanged.
            mLayout.viewBottom.setVisibility(View.VISIBLE)
        } ?: let {
            mLayout.viewBottom.setVisibility(View.GONE)
            if (!TextUtils.isEmpty(liveId)) {
                getLiveInfo(liveId)
            }
        }
        UserModel.getInstance()?.let {
            GlideUtils.loadAvatar(it.userAvatar, mLayout.ivAvatar)
            FrameUtil.setFrame(
                it.userAvatarFrame,
                mLayout.ivAvatarFrame,
                mLayout.svga,
                90f
            )
        }
        mLayout.tvNickname.text = UserModel.getInstance().userName
        // Falls back to str_default_user_des when userDes is null or empty.
        mLayout.tvLiveTips.text =
            if (StringUtils.isEmpty(UserModel.getInstance().userDes))
                getString(R.string.str_default_user_des) else UserModel.getInstance().userDes
        mLayout.ivClose.setOnClickListener(click)
        mLayout.itemMoreData.setOnClickListener(click)
        mLayout.itemMyWallet.setOnClickListener(click)
        mLayout.itemQuestionFeedback.setOnClickListener(click)
    }

    override fun loadData() {
    }

    /**
     * One listener serves all four views and dispatches on view id; StatisticHelper logs the click
     * after the action, including for close.
     */
    private val click = View.OnClickListener { view ->
        when (view.id) {
            R.id.iv_close -> finish()
            R.id.item_more_data -> RouteUtils.goToActivity(getContext(), MoreDataActivity::class.java)
            R.id.item_my_wallet -> EventBus.getDefault()
                .post(BaseActionEvent("event_my_wallet"))
            R.id.item_question_feedback -> EventBus.getDefault()
                .post(BaseActionEvent("event_feedback"))
        }
        StatisticHelper.viewOnClick(view)
    }

    fun showData(finishLiveBean: FinishLiveBean) {
        // The counts are formatted through Utils.getFormatExp, while liveTime is shown as
        // received.
        mLayout.tvDiamondHarvest.text = Utils.getFormatExp(finishLiveBean.diamonds)
        mLayout.tvAudienceSize.text = Utils.getFormatExp(finishLiveBean.audienceTotal)
        mLayout.tvFansNum.text = Utils.getFormatExp(finishLiveBean.fansNumber)
        mLayout.tvGiftGiversNum.text = Utils.getFormatExp(finishLiveBean.sendGiftTotal)
        mLayout.tvSpeakersNum.text = Utils.getFormatExp(finishLiveBean.toSpeakTotal)
        mLayout.tvLiveTime.text = finishLiveBean.liveTime
    }

    /**
     * Runs in lifecycleScope. A null result leaves finishLiveBean and the views untouched;
     * otherwise it stores the result and renders it.
     */
    private fun getLiveInfo(liveId: String) {
        lifecycleScope.launchWhenCreated {
            val result = LiveModel.getFinishLiveData(liveId)
            if (result != null) {
                finishLiveBean = result
                showData(finishLiveBean!!)
            }
        }
    }
}
