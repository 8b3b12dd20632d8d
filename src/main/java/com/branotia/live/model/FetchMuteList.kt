/*
 * Suspends a coroutine on an RxJava request for one page of the mute list, then resumes it with
 * that page's data or with null. Before the data is handed back, every user in its banned list is
 * flagged as muted in place.
 */
package com.branotia.live.model

import com.branotia.live.api.LiveApiService
import com.quarenia.common.model.LiveMuteUserBean
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 获取禁言列表
 */
suspend fun fetchMuteList(pageIndex: Int, pageSize: Int): LiveMuteUserBean? {
    // Each callback below resumes this continuation; a second resume on the same suspendCoroutine
    // continuation would throw IllegalStateException.
    return suspendCoroutine { cope ->
        NetWorkManager.create(LiveApiService::class.java)
            .getMuteList(pageIndex, pageSize)
            .compose(WeakObservableTransformer())
            .subscribeWith(object :
                BaseObserver<BaseResponses<LiveMuteUserBean>>() {
                override fun doOnNext(responses: BaseResponses<LiveMuteUserBean>) {
                    // every user in the banned list is marked as muted
                    val bannedList = responses.data?.bannedUserInfoResultList
                    if (bannedList != null) {
                        for (userBean in bannedList) {
                            userBean.isMute = true
                        }
                    }
                    cope.resume(responses.data)
                }

                // Any failure yields null, the same result as a response with no data, so callers
                // cannot tell the two apart.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    cope.resume(null)
                }
            })
            .disposable()
    }
}
