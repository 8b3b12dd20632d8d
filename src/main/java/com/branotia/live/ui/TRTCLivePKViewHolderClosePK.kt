/*
 * Closes the PK through the model, then waits three seconds and, on the main thread, requests the
 * PK result for the room's user.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.model.LivePKInfo
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

suspend fun closePKRoutine(pkInfo: LivePKInfo, holder: TRTCLivePKViewHolder) {
    val response = LivePKModel.closePK(pkInfo.pkId)
    Flowable.timer(3, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete {
            // The result request is skipped while isInResultPK is true.
            if (!holder.isInResultPK) {
                holder.userGetPkResult(holder.mRoomBean.userId)
            }
        }
        .subscribe()
}
