package com.branotia.shots.video.module.mine.fragment

import com.branotia.shots.video.util.VerifyTime
import java.lang.ref.WeakReference

/**
 * The SMS-code countdown of SmsCodeInvalidateFragment: each tick records the seconds left for the
 * phone number and shows them on the send button; at the end the number may be sent a code again.
 * The fragment is held weakly, so a running countdown doesn't keep a closed screen alive.
 */
class VerifyTimeListener(fragment: SmsCodeInvalidateFragment) : VerifyTime.OnVerifyTimeListener {

    private val fragmentRef = WeakReference(fragment)

    override fun onTick(time: Long) {
        val fragment = fragmentRef.get() ?: return
        if (fragment.view == null) return
        fragment.mMap[fragment.mViewModel.phoneNum] = time.toInt()
        fragment.mLayout.tvObtain.text = String.format("(%d)", time)
    }

    override fun onFinish() {
        val fragment = fragmentRef.get() ?: return
        if (fragment.view == null) return
        fragment.mMap.remove(fragment.mViewModel.phoneNum)
        fragment.mLayout.tvObtain.isEnabled = true
    }
}
