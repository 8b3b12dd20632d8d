/*
 * Shows the viewer's bottom-sheet menu in a live room, with report, share, quality and close
 * entries, and passes choices to a LiveRoomListener. instance stores the listener, the ids and the
 * quality flag. initView uses the flag to show or hide tvQuality and binds one click listener to
 * all four views. Report and share first check login through isLogin; if the user is not logged
 * in, the action stops. Report, quality and close dismiss the dialog, while share leaves it open.
 */
package com.branotia.live.fragment

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.branotia.live.R
import com.branotia.live.databinding.DialogFragmentLiveMoreAudienceBinding
import com.branotia.live.interfaces.LiveRoomListener
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.model.BaseActionEvent
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.StatisticHelper
import org.greenrobot.eventbus.EventBus

class LiveMoreAudienceDialogFragment : BaseDialogFragment() {

    private lateinit var mLayout: DialogFragmentLiveMoreAudienceBinding

    /**
     * instance takes a non-null listener, but the field stays nullable, so calls go through ?.
     */
    private var mLiveRoomListener: LiveRoomListener? = null

    private var mLiveId: String = ""
    private var mLiveUserId: String = ""

    //是否显示切换画质按钮
    private var mIsShowQuality = false

    companion object {
        /**
         * Besides setShowQuality, this is the only code that sets the fields. The ids become the
         * liveId and authorId pairs of the report event.
         */
        fun instance(
            liveRoomListener: LiveRoomListener,
            liveId: String,
            liveUserid: String,
            isShowQuality: Boolean
        ): LiveMoreAudienceDialogFragment {
            val dialogFragment = LiveMoreAudienceDialogFragment()
            dialogFragment.mLiveRoomListener = liveRoomListener
            dialogFragment.mLiveId = liveId
            dialogFragment.mLiveUserId = liveUserid
            dialogFragment.mIsShowQuality = isShowQuality
            return dialogFragment
        }
    }

    override fun getLayoutView(): View? {
        mLayout = DialogFragmentLiveMoreAudienceBinding.inflate(layoutInflater)
        return mLayout.root
    }

    @EventAnnotation(code = "L020801", page = "LiveMoreAudienceDialogFragment", sb = false)
    override fun initView() {
        StatisticHelper.eventAnnotation(this, "L020801", "LiveMoreAudienceDialogFragment", false)
        // The flag is read only here, when the view is built.
        if (mIsShowQuality){
            mLayout.tvQuality.visibility = View.VISIBLE
        }else{
            mLayout.tvQuality.visibility = View.GONE
        }
        mLayout.tvReport.setOnClickListener(click)
        mLayout.tvShare.setOnClickListener(click)
        mLayout.tvQuality.setOnClickListener(click)
        mLayout.ivClose.setOnClickListener(click)
    }

    /**
     * Each branch either returns early after StatisticHelper.viewOnClick or reaches the call at
     * the end, so viewOnClick runs once per tap.
     */
    private val click = View.OnClickListener { v ->
        when (v!!.id) {
            R.id.tv_report -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                // The dialog is dismissed before report is called, and report always receives an
                // empty string.
                EventPointUtil.setEvent(v, "L020802", "", Pair("liveId", mLiveId), Pair("authorId", mLiveUserId))
                dismiss()
                mLiveRoomListener?.report("")
            }
            R.id.tv_share -> {
                if (!isLogin()) {
                    StatisticHelper.viewOnClick(v)
                    return@OnClickListener
                }
                // Tags the view with an event code under view_event_code before the same view is
                // passed to the trailing StatisticHelper.viewOnClick.
                mLayout.tvShare.setTag(R.id.view_event_code,"L03060605")
                mLiveRoomListener?.share()
            }
            R.id.tv_quality -> {
                dismiss()
                mLiveRoomListener?.quality()
            }
            R.id.iv_close -> {
                dismiss()
            }
        }
        StatisticHelper.viewOnClick(v)
    }

    /**
     * When not logged in, the false result makes report and share only log the tap, after the
     * login event has been posted.
     */
    private fun isLogin(): Boolean {
        if (UserModel.getInstance().isLogin) {
            return true
        } else {
            EventBus.getDefault().post(BaseActionEvent("event_login"))
            return false
        }
    }

    /**
     * Affects the sheet only if called before initView, since tvQuality's visibility is set there
     * once and never refreshed.
     */
    fun setShowQuality(mIsShowQuality: Boolean) {
        this.mIsShowQuality = mIsShowQuality
    }

    /**
     * Returns 0 because the content view is supplied by getLayoutView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Together with the overrides below, gives an undimmed sheet pinned to the bottom, sized to
     * its content, that a tap outside closes.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }
}
