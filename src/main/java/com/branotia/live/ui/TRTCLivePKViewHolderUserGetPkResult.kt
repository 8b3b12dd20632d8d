/*
 * Fetches a user's PK result and ends the PK with it once it is ready. While the server reports
 * the result as not ready, it schedules another holder.userGetPkResult call after three seconds on
 * the main thread. Once holder.requestTimes reaches 2, it instead resets the counter, shows a
 * toast and hides the PK view.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.utils.ToastUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

suspend fun userGetPkResultRoutine(userId: String, holder: TRTCLivePKViewHolder) {
    val serverPKInfo = LivePKModel.userGetPkResult(userId)
    // A null response ends the polling without any message.
    serverPKInfo?.let {
        // -10 means the result is not ready yet; retry after a delay
        if (it.victory == -10) {
            if (holder.requestTimes >= 2) {
                holder.requestTimes = 0
                ToastUtils.showLongToast("Your network is abnormal, please check the network connection")
                holder.hidePKView()
                return
            }
            Flowable.timer(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { holder.userGetPkResult(userId) }
                .subscribe()
        } else {
            holder.isInResultPK = false
            holder.endPK(it)
        }
    }
}
