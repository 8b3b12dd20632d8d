/*
 * Shows a dimmed dialog where the user accepts or declines star activation, and each choice calls
 * UserStarModel inside lifecycleScope. An activation result of 1 sets the local user's star value
 * to 1 and runs callback. Any other non-null result shows a quota toast, and the dialog dismisses
 * once the request returns. Declining runs callback and dismisses only on a non-null result, so a
 * null leaves the dialog open.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.branotia.shots.video.databinding.DialogFragmentStarActivationBinding
import com.branotia.shots.video.module.mine.model.UserStarModel
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.ToastUtils

/**
 *    desc   : 激活弹窗
 */
class StarActivationDialogFragment : BaseDialogFragment() {

    override fun getDimAmount(): Float {
        return  0.44f
    }

    private lateinit var mLayout: DialogFragmentStarActivationBinding
    /**
     * Runs after a successful activation or a completed rejection, and does nothing by default.
     */
    var callback: () -> Unit = {}

    override fun getLayoutId(): Int {
        // Returns 0 because the view comes from the binding in getLayoutView, which also assigns
        // mLayout before initView reads it.
        return 0
    }

    override fun getLayoutView(): View? {
        return DialogFragmentStarActivationBinding.inflate(layoutInflater).let {
            mLayout = it
            it.root
        }
    }

    override fun initView() {

        mLayout.tvActivation.setOnClickListener {
            activation()
            StatisticHelper.viewOnClick(it)
        }
        mLayout.tvReject.setOnClickListener {
            rejectPopUp()
            StatisticHelper.viewOnClick(it)
        }
        mLayout.ivClose.setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }
    }

    /*
     激活，结果：
     1:激活成功
     其他:当天激活名额满
    */
    fun activation(){
        lifecycleScope.launchWhenCreated {
            val result = UserStarModel.activation()
            result?.let {
                if(result == 1){
                    UserModel.getInstance().updateUserStar(1)
                    callback()
                }else{
                    ToastUtils.showSmallToast("Sorry, today's quota has been taken up, please come again tomorrow.")
                }
            }
            dismiss()
        }
    }

    // 拒绝激活，请求有结果后回调并关闭弹窗
    fun rejectPopUp(){
        lifecycleScope.launchWhenCreated {
            val result = UserStarModel.rejectPopUp()
            result?.let {
                callback()
                dismiss()
            }
        }
    }



}
