/*
 * Fetches a user's PK result and either ends the PK with it or polls again three seconds later
 * while the server reports that the result is not ready; a null result does nothing.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.ToastUtils

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal suspend fun LivePKViewHolder.userGetPkResultRequest(userId: String) {
    val info = LivePKModel.userGetPkResult(userId)
    if (info != null) {
        // -10 means the result is not ready yet; retry after a delay
        if (info.victory == -10) {
            // Once requestTimes has reached 2, the counter goes back to 0 and the PK view is
            // hidden instead of scheduling another poll.
            if (requestTimes >= 2) {
                requestTimes = 0
                ToastUtils.showLongToast("Your network is abnormal, please check the network connection")
                hidePKView()
                return
            }
            Flowable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    userGetPkResult(userId)
                }.subscribe()
        } else {
            isInResultPK = false
            endPK(info)
        }
    }
}
