/*
 * Runs when a gift dialog is dismissed, but only if the index it was built with equals the
 * activity's mPosition. In that case it starts a 300 ms timer and stores its subscription in the
 * activity's disposable field, replacing any earlier one.
 */
package com.branotia.shots.video.module.smallvideo.activity

import com.quarenia.common.widget.dialog.gift.GiftLeaveDialogFragment

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SmallVideoPlayerGiftReplyDismissListener(private val index: Int, private val activity: SmallVideoPlayerActivity) : GiftLeaveDialogFragment.OnDismissListener {
    override fun onDismiss() {
        if (index == activity.mPosition) {
            activity.disposable = Flowable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
        }
    }
}
