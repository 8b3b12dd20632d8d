/*
 * Shows a dialog where the user writes a message for a gift reward and sends it to the server.
 * Message templates come from the factory or are fetched in initView, and the change button cycles
 * through them into the input field. A show overload must set rewardRecordId first, because -1
 * blocks sending. The send button posts the record id with the trimmed text, then on success or
 * error shows a toast, re-enables itself and dismisses the dialog, and dismissal notifies the
 * optional listener.
 */
package com.quarenia.common.widget.dialog.gift

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.databinding.DialogLayoutGiftLeaveBinding
import com.quarenia.common.interfaces.GiftApiService
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.RequestParamUtil
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils
import com.quarenia.common.widget.dialog.gift.data.GiftModel

class GiftLeaveDialogFragment : BaseDialogFragment() {

    override fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getLayoutId(): Int = 0

    override fun getLayoutView(): View {
        // mLayout is lateinit, so any access to it before this assignment throws.
        mLayout = DialogLayoutGiftLeaveBinding.inflate(layoutInflater)
        return mLayout.root
    }

    private lateinit var mLayout: DialogLayoutGiftLeaveBinding

    /**
     * Templates are read in insertion order by changeLeaveMsg.
     */
    private val mLeaveMsgTemplateList: MutableList<String> by lazy { mutableListOf<String>() }

    private var giftIcon: String? = null

    /**
     * 奖励记录id
     */
    private var rewardRecordId: Int = -1

    /**
     * 礼物数量
     */
    private var giftCount: Int = 1

    override fun initView() {
        // Templates supplied by instance are shown at once. Otherwise they are fetched inside the
        // lifecycle scope, which stops early if the fragment has no context, and a null result
        // leaves the list empty.
        if (mLeaveMsgTemplateList.isEmpty()) {
            lifecycleScope.launchWhenCreated {
                val context = context ?: return@launchWhenCreated
                val list = GiftModel.getGiftRewardTemplate(context)
                if (list != null) {
                    mLeaveMsgTemplateList.addAll(list)
                    changeLeaveMsg()
                }
            }
        } else {
            changeLeaveMsg()
        }
        mLayout.ivCloseBtn.setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }

        mLayout.flChangeBtn.setOnClickListener {
            changeLeaveMsg()
            StatisticHelper.viewOnClick(it)
        }

        mLayout.tvSendBtn.setOnClickListener {
            StatisticHelper.viewOnClick(it)
        }

        mLayout.tvSendBtn.setOnClickListener {
            // 防止快速点击
            it.isEnabled = false
            var content = mLayout.etInput.text.toString()
            // After trimming, whitespace-only input counts as empty and is refused.
            content = content.trim()
            if (rewardRecordId != -1 && content.isNotEmpty()) {
                // 赠送
                NetWorkManager
                    .create(GiftApiService::class.java)
                    .giveGiftByLeaveMsg(
                        RequestParamUtil.toBody(
                            hashMapOf(
                                "rewardRecordId" to rewardRecordId,
                                "content" to content
                            )
                        )
                    )
                    .compose(WeakObservableTransformer())
                    .subscribeWith(object : BaseObserver<BaseResponse>() {
                        override fun doOnNext(responses: BaseResponse) {
                            if (responses.isSuccess) ToastUtils.showSmallToast("Successfully")
                            else ToastUtils.showSmallToast("Message failed!")
                            // Both result paths re-enable the button before dismissing.
                            mLayout.tvSendBtn.isEnabled = true
                            dismiss()
                        }

                        override fun doOnError(t: Throwable, isNull: Boolean) {
                            LogUtils.e("giveGiftByLeaveMsg", "${t.message}")
                            ToastUtils.showSmallToast("Message failed!")
                            mLayout.tvSendBtn.isEnabled = true
                            dismiss()
                        }
                    })
                    .disposable()
            } else {
                ToastUtils.showSmallToast("\"rewardRecordId\" is null or \"content\" empty!")
                it.isEnabled = true
            }
            StatisticHelper.viewOnClick(it)
        }
        // This is the only place giftCount is read, so a count of 3 shows "x3", and a setGiftCount
        // call after initView leaves the label unchanged.
        mLayout.tvCount.text = "x%d".format(giftCount)
        mLayout.etInput.requestFocus()
    }

    /**
     * Holds the index of the next template to show and wraps back to 0 at the end of the list.
     */
    private var changeCount: Int = 0;

    private var mOnDismissListener: OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mOnDismissListener?.onDismiss()
    }

    /**
     * The icon rotation plays even when no templates exist, and then the method returns false.
     * With 3 templates and changeCount 3, the index resets to 0, template 0 is shown and
     * changeCount becomes 1.
     */
    private fun changeLeaveMsg(): Boolean {
        val animator = ObjectAnimator.ofFloat(mLayout.ivChange, "rotation", 0f, 180f)
        animator.duration = 1000
        animator.start()
        if (mLeaveMsgTemplateList.isEmpty()) {
            ToastUtils.showSmallToast("It's empty!")
            return false
        }
        changeCount = if (changeCount < mLeaveMsgTemplateList.size) {
            changeCount
        } else {
            0
        }
        val leaveMsg = mLeaveMsgTemplateList[changeCount]
        mLayout.etInput.setText(leaveMsg)
        // Places the cursor after the inserted text.
        mLayout.etInput.setSelection(leaveMsg.length)
        changeCount++
        return true
    }

    companion object {
        /**
         * The template list is copied element by element into the new fragment. A null or empty
         * list leaves it empty, so initView fetches templates instead.
         */
        fun instance(commentTemplate: List<String>?, dismissListener: OnDismissListener? = null): GiftLeaveDialogFragment {
            val giftRewardDialogFragment = GiftLeaveDialogFragment()
            giftRewardDialogFragment.mOnDismissListener = dismissListener
            if (!commentTemplate.isNullOrEmpty()) {
                giftRewardDialogFragment.mLeaveMsgTemplateList.addAll(commentTemplate)
            }
            return giftRewardDialogFragment
        }
    }

    /**
     * The reward id must be set before the dialog shows, because the send handler reads it.
     */
    fun show(activity: FragmentActivity, giftIcon: String?, rewardRecordId: Int) {
        this.giftIcon = giftIcon
        this.rewardRecordId = rewardRecordId
        showDialog(activity)
    }

    fun show(fragment: Fragment, giftIcon: String?, rewardRecordId: Int) {
        this.giftIcon = giftIcon
        this.rewardRecordId = rewardRecordId
        showDialog(fragment)
    }

    /**
     * Called from onDismiss after the base class has handled the dismissal.
     */
    interface OnDismissListener {
        fun onDismiss()
    }

    fun setGiftCount(count: Int) {
        this.giftCount = count
    }
}
