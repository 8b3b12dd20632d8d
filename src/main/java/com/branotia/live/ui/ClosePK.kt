/*
 * Closes the PK by its id, then after three seconds, on the main thread, asks for the PK result of
 * the room's user, unless isInResultPK is already set.
 */
package com.branotia.live.ui

import com.branotia.live.model.LivePKModel
import com.quarenia.common.model.LivePKInfo

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

internal suspend fun LivePKViewHolder.closePKRequest(pkInfo: LivePKInfo) {
    LivePKModel.closePK(pkInfo.pkId)
    // Fetch the result after a short delay unless it is already being fetched
    Flowable.timer(3, TimeUnit.SECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnComplete {
            if (!isInResultPK) {
                userGetPkResult(mRoomBean.userId)
            }
        }.subscribe()
}
