/*
 * Shows a centered registration-gift dialog that outside touches cannot close. initView connects
 * both images to one shared listener and starts a one-second countdown. Each tick rewrites the
 * expiry label, and when the countdown completes the dialog closes. The Disposable is kept in a
 * field so onDismiss can stop the countdown however the dialog closes.
 */
package com.branotia.shots.video.module.home.fragment

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.branotia.shots.video.R
import com.branotia.shots.video.databinding.DialogRegisterGiftShowBinding
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.utils.RouteUtils
import com.quarenia.common.utils.SpUtils
import com.quarenia.common.utils.StatisticHelper
import com.quarenia.common.utils.TimeUtil

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class RegisterGiftShowDialogFragment : BaseDialogFragment() {
    private lateinit var mLayout: DialogRegisterGiftShowBinding
    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun getLayoutView(): View {
        mLayout = DialogRegisterGiftShowBinding.inflate(layoutInflater)
        return mLayout.root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getDimAmount(): Float {
        return 0.44f
    }

    override fun initView() {
        mLayout.ivBg.setOnClickListener(click)
        mLayout.ivClose.setOnClickListener(click)
        // Count down the remaining gift time each second, then close the dialog
        disposable =  Flowable.intervalRange(0, BaseConfig.instance.registerGiftShutdown, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // intervalRange(0, n, 0, 1s) emits 0 to n-1 with no initial delay, so the label
                // shows n down to 1. With registerGiftShutdown 60, the first tick shows
                // secToTime(60) and the last shows secToTime(1). A count of 0 emits nothing and
                // completes at once.
                mLayout.tvShutDown.text = "Invalid in ${TimeUtil.secToTime(BaseConfig.instance.registerGiftShutdown - it)}"
            }.doOnComplete {
                // Completion can arrive after the fragment is detached, so dismiss only runs while
                // it is still added.
                if (isAdded) {
                    dismiss()
            }
            }.subscribe()
    }
/**
 * A background tap opens login and stores the flag before dismissing. Every click is reported to
 * StatisticHelper, including ids that match no branch.
 */
private val click: View.OnClickListener = View.OnClickListener {
    when (it.id) {
        R.id.iv_close-> {
            dismiss()
        }
        R.id.iv_bg->{
            RouteUtils.go2LoginActivity()
            SpUtils.put("register_gift_show",true)
        dismiss() }
    }
    StatisticHelper.viewOnClick(it)
}

    /**
     * Stays null until initView subscribes.
     */
    var disposable: Disposable? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing here stops ticks from touching the binding, and stops doOnComplete from firing
        // after the dialog has already closed.
        disposable?.dispose()
    }


}
