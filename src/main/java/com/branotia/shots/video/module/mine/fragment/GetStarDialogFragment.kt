/*
 * Shows a short dialog announcing how many stars were earned, using mNum for the text. It closes
 * on a tap on its root, on a touch outside it, or by itself 1.5 seconds after initView starts a
 * timer. onDismiss disposes that timer.
 */
package com.branotia.shots.video.module.mine.fragment

import android.content.DialogInterface
import android.view.View
import com.branotia.shots.video.databinding.DialogFragmentStarGetBinding
import com.quarenia.common.base.BaseDialogFragment
import com.quarenia.common.utils.StatisticHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class GetStarDialogFragment : BaseDialogFragment() {

    /**
     * Set this before the view is built, since initView writes the text only once: 5 gives "5
     * Stars Earned!".
     */
    var mNum = 0

    var callback: () -> Unit = {}

    private lateinit var mLayout: DialogFragmentStarGetBinding

    var disposable: Disposable? = null

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutView(): View {

        mLayout = DialogFragmentStarGetBinding.inflate(layoutInflater)


        return mLayout.root
    }

    override fun getCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun initView() {
        mLayout.tvNum.text = "$mNum Stars Earned!"

        mLayout.root.setOnClickListener {
            dismiss()
            StatisticHelper.viewOnClick(it)
        }


        // The timer emits once after 1500 ms and then completes. Completion is observed on the
        // main thread, so dismiss runs there.
        disposable = Flowable.timer(1500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                dismiss()
            }.subscribe()
    }

    override fun getDimAmount(): Float {
        return 0.44f
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing stops a pending timer, so it does not call dismiss again after a tap has
        // already closed the dialog.
        disposable?.dispose()
    }


}
