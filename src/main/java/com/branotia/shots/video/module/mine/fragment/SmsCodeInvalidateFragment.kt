/*
 * Lets the user bind a new phone number in two stages on one input field: first the number, then
 * an SMS code, with LoginViewModel deciding which stage is active and holding both entries. Typed
 * text goes to the view model, whose callbacks restyle the field and enable the submit button. In
 * the number stage, submit triggers the send-code button, and a successful send moves the view
 * model to the code stage and starts a 60-second VerifyTime countdown. In the code stage, submit
 * sends the number and code through LoginHelper and, on success, saves the number and closes the
 * activity.
 */
package com.branotia.shots.video.module.mine.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.FragmentSmsInvalidateBinding
import com.branotia.shots.video.module.login.helper.LoginHelper
import com.branotia.shots.video.module.login.helper.LoginViewModel
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.branotia.shots.video.util.VerifyTime
import com.quarenia.common.base.BaseFragment
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EventAnnotation
import com.quarenia.common.utils.EventPointUtil
import com.quarenia.common.utils.setMaxLength
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.StringUtils

class SmsCodeInvalidateFragment : BaseFragment() {

    /**
     * Created in getContentLayoutView; because it is lateinit, any access before that inflation
     * throws.
     */
    lateinit var mLayout: FragmentSmsInvalidateBinding

    /**
     * Scoped to this fragment, so the entered number and code live in the view model rather than
     * in the views.
     */
    internal val mViewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    private var mVerifyTime: VerifyTime? = null

    // Phone numbers that already had a code sent, mapped to the countdown in seconds
    internal val mMap by lazy { HashMap<String, Int>() }
    private var smsCodeIsError = false

    @EventAnnotation(code = "F10020201")
    override fun initView(view: View) {
        StatisticHelper.eventAnnotation(this, "F10020201", "MyIncomeActivity", false)

        mLayout.root.setOnClickListener { StatisticHelper.viewOnClick(it) }

        mLayout.ivClearInput.setOnClickListener {
            val string = mLayout.inputEdit.toString()
            if (string.trim().isNotEmptyOrNull()) mLayout.inputEdit.setText("")
            StatisticHelper.viewOnClick(it)
        }

        // True means the number stage: the field is limited to 10 characters and refilled with the
        // stored number. False means the code stage: the limit is 6, the field is refilled with
        // the stored code, and the send button is shown. setText here fires the text watcher, so
        // the view model receives the refilled value again.
        mViewModel.registerChangeByPhoneInput(this) {
            if (it) {
                mLayout.viewSplit.visibility = View.GONE
                mLayout.tvObtain.visibility = View.GONE
                mLayout.tvCode.visibility = View.VISIBLE
                mLayout.tvPhoneNumber.visibility = View.INVISIBLE
                mLayout.inputEdit.setMaxLength(10)
                mLayout.inputEdit.setHint(R.string.hint_input_phone)
                mLayout.inputEdit.setText(mViewModel.phoneNum)
                mLayout.ivPhoneTitle.setImageResource(R.mipmap.login_phone_input)
                mLayout.tvLand.text = StringUtils.getString(R.string.login_btn_next)
            } else {
                mLayout.viewSplit.visibility = View.VISIBLE
                mLayout.tvObtain.visibility = View.VISIBLE
                mLayout.tvCode.visibility = View.INVISIBLE
                mLayout.tvPhoneNumber.visibility = View.VISIBLE

                if (smsCodeIsError) {
                    mViewModel.smsNum = ""
                }

                mLayout.inputEdit.setMaxLength(6)
                mLayout.inputEdit.setText(mViewModel.smsNum)
                mLayout.inputEdit.setHint(R.string.hint_input_sms)
                mLayout.ivPhoneTitle.setImageResource(R.mipmap.sms_send_tip)
                mLayout.tvLand.text = StringUtils.getString(R.string.login_btn_done)
            }
        }

        // Each number change is copied into the label shown during the code stage and re-checks
        // whether submit may be enabled.
        mViewModel.registerChangeByPhoneNum(this) {
            mLayout.tvPhoneNumber.text = it
            mLayout.tvLand.isEnabled = mViewModel.checkInput(it, true)
        }
        mViewModel.registerChangeByPhoneSms(this) { mLayout.tvLand.isEnabled = mViewModel.checkInput(it, false) }


        // In the number stage the click continues only when invalidPhoneNumber() returns true, and
        // then reuses the send-code button's handler; otherwise only the click is logged.
        mLayout.tvLand.setOnClickListener {
            val eventCode: String
            if (mViewModel.currentInputTypeIsPhone()) {
                if (!mViewModel.invalidPhoneNumber()) {
                    StatisticHelper.viewOnClick(it)
                    return@setOnClickListener
                }
                eventCode = "F10020202"
                mLayout.tvObtain.performClick()
            } else {
                eventCode = "F10020205"
                if (mViewModel.isCanLogin() != null) {
                    // Blocked while the bind request is pending so repeated taps cannot send it
                    // twice; the callback restores it whatever the outcome.
                    mLayout.tvLand.isClickable = false
                    LoginHelper.requestBindPhone(mContext, mViewModel.phoneNum, mViewModel.smsNum) { isOK ->
                        // 更换手机成功
                        if (isOK) {
                            SpUtils.put("user_phone", mViewModel.phoneNum)
                            activity?.finish()
                        }
                        mLayout.tvLand.isClickable = true
                    }
                }
            }
            EventPointUtil.setEvent(it, eventCode)
            StatisticHelper.viewOnClick(it)
        }

        EventPointUtil.setEvent(mLayout.tvObtain, "F10020204")
        mLayout.tvObtain.setOnClickListener {
            onSendSmsCode()
            StatisticHelper.viewOnClick(it)
        }

        // Passes the trimmed text to the view model and shows the clear icon only while something
        // non-blank remains.
        mLayout.inputEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.onInputChanged(s.toString().trim())
                mLayout.ivClearInput.setVisibility(if (s.toString().trim().isNotEmptyOrNull()) View.VISIBLE else View.GONE)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Records the event only when focus enters the field during the code stage.
        mLayout.inputEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && !mViewModel.currentInputTypeIsPhone()) {
                PointEventHelper.insertEvent("F10020203")
            }
        }
    }

    /**
     * Does nothing for an empty number. A number already in mMap had a code sent before, so it
     * goes straight to the code stage without a new request. Otherwise the request runs, and only
     * on success is the number recorded with 60 and the countdown started. The button is disabled
     * up front and re-enabled only when a request fails.
     */
    private fun onSendSmsCode() {
        if (mViewModel.phoneNum.isEmpty()) return

        mLayout.tvObtain.isEnabled = false
        if (mMap[mViewModel.phoneNum] == null) {
            LoginHelper.requestSendSmsCode(mContext, mViewModel.phoneNum, true) { result ->
                mLayout.tvObtain.isEnabled = !result
                if (!result) return@requestSendSmsCode

                mMap[mViewModel.phoneNum] = 60

                mLayout.tvObtain.text = String.format("(%d)", 60)
                mViewModel.changeInputType(false)
                // Counts from 60 in steps of 1 for this number, with VerifyTimeListener given this
                // fragment.
                mVerifyTime = VerifyTime(mViewModel.phoneNum, 60L, 1L)
                mVerifyTime?.setOnVerifyTimeListener(VerifyTimeListener(this))
                mVerifyTime?.start()
            }
        } else {
            mViewModel.changeInputType(false)
        }
    }

    override fun getContentLayoutView(): ConstraintLayout {
        // Inflates the binding stored in mLayout, through which every view access in initView
        // goes.
        mLayout = FragmentSmsInvalidateBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_account_management
    }

    override fun initData() {
    }

}
