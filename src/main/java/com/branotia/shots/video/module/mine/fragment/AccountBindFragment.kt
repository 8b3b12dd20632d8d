/*
 * Shows the user's bound phone and, when no account arrives in the arguments, a row that opens
 * SmsCodeInvalidateFragment to bind one. initView sets that row's visibility from the "account"
 * argument. onResume then rereads the stored "user_phone" value, so a phone saved while the SMS
 * screen was open hides the row on return. getContentLayoutView must run first, since both later
 * steps use mLayout.
 */
package com.branotia.shots.video.module.mine.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.branotia.shots.video.databinding.FragmentAccountBindBinding
import com.branotia.shots.video.util.Util
import com.branotia.shots.video.util.isEmptyOrNull
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper

class AccountBindFragment : BaseFragment() {

    private lateinit var mLayout: FragmentAccountBindBinding

    override fun getContentLayoutId(): Int {
        return 0
    }

    override fun getContentLayoutView(): LinearLayout {
        mLayout = FragmentAccountBindBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun initData() {

    }

    @EventAnnotation(code = "F100201")
    override fun initView(view: View) {
        StatisticHelper.eventAnnotation(this, "F100201", "BlackAccountFragment", false)

        // with makes the nullable argument the receiver, so isEmptyOrNull covers both a missing
        // argument and an empty string.
        with(arguments?.getString("account")) {
            if (isEmptyOrNull()) {
                mLayout.itemBindPhone.isVisible = true
                EventPointUtil.setEvent(mLayout.itemBindPhone, "F100202")
                mLayout.itemBindPhone.setOnClickListener {
                    Util.startFragment(context, SmsCodeInvalidateFragment::class.java, isActionbar = true)
                }
            } else {
                mLayout.itemBindPhone.isVisible = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // An empty stored phone changes nothing, so the row keeps the visibility initView gave it.
        with(SpUtils.get("user_phone", "") as String) {
            if (isNotEmptyOrNull()) {
                mLayout.tvPhone.text = String.format("+91 %s", this)
                mLayout.itemBindPhone.isVisible = false
            }
        }
    }
}
