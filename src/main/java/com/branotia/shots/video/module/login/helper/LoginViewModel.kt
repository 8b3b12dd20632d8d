package com.branotia.shots.video.module.login.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.branotia.shots.video.R
import com.quarenia.common.model.LoginSuccess
import com.quarenia.common.utils.ToastUtils

/**
 * State of the phone sign-in: whether the phone panel shows, whether the input takes the phone
 * number or the SMS code, and what was typed into each.
 */
class LoginViewModel : ViewModel() {
    private val phoneUI = MutableLiveData(false)
    private val phoneInput = MutableLiveData(true)
    private val phoneNumData = MutableLiveData("")
    private val smsData = MutableLiveData("")

    var phoneNum: String = ""
    var smsNum: String = ""

    fun setCurrentUIIsPhone(isPhone: Boolean) {
        if (isPhone) changeInputType(true)
        phoneUI.value = isPhone
    }

    fun currentUITypeIsPhone(): Boolean = phoneUI.value == true

    fun currentInputTypeIsPhone(): Boolean = phoneInput.value == true

    /** true: the input takes the phone number; false: the SMS code. */
    fun changeInputType(isPhone: Boolean) {
        phoneInput.value = isPhone
    }

    fun registerChangeByPhoneUI(owner: LifecycleOwner, block: (Boolean) -> Unit) {
        phoneUI.observe(owner) { block(it) }
    }

    fun registerChangeByPhoneInput(owner: LifecycleOwner, block: (Boolean) -> Unit) {
        phoneInput.observe(owner) { block(it) }
    }

    fun registerChangeByPhoneNum(owner: LifecycleOwner, block: (String) -> Unit) {
        phoneNumData.observe(owner) { block(it) }
    }

    fun registerChangeByPhoneSms(owner: LifecycleOwner, block: (String) -> Unit) {
        smsData.observe(owner) { block(it) }
    }

    fun onInputChanged(text: String) {
        if (currentInputTypeIsPhone()) {
            phoneNum = text
            phoneNumData.value = text
        } else {
            smsNum = text
            smsData.value = text
        }
    }

    /** Whether the text can be sent: a phone number of 6 to 15 digits, or a 6-digit code. */
    fun checkInput(text: String, isPhone: Boolean): Boolean =
        if (isPhone) text.length in 6..15 && text.all { it.isDigit() }
        else text.length == SMS_LENGTH && text.all { it.isDigit() }

    /** true when the phone number can be used; otherwise the user is told to type it. */
    fun invalidPhoneNumber(): Boolean {
        if (checkInput(phoneNum, true)) return true
        ToastUtils.showSmallToast(StringUtils.getString(R.string.hint_input_phone))
        return false
    }

    /** The phone sign-in to send, once both the number and the code are complete. */
    fun isCanLogin(): LoginSuccess? {
        if (!checkInput(phoneNum, true) || !checkInput(smsNum, false)) {
            ToastUtils.showSmallToast(StringUtils.getString(R.string.hint_input_sms))
            return null
        }
        return LoginSuccess("mobile", phoneNum, phoneNum, smsNum, "")
    }

    companion object {
        private const val SMS_LENGTH = 6
    }
}
