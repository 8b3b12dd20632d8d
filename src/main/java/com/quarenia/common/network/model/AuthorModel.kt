/*
 * Runs follow and unfollow calls as suspend functions: each wraps a one-shot RxJava request in
 * suspendCoroutine and resumes with true only when the server's answer passes isSuccess. The
 * request runs on the io scheduler and its result arrives on the main thread through
 * WeakObservableTransformer. On a rejected answer the server's message is toasted, and on an error
 * the result is false with no toast. currentAuthorFollowStatus is changed only by
 * setCurrentAuthorIsFollow; neither request writes it.
 */
package com.quarenia.common.network.model

import android.content.Context
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.api.GlobalApiService
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Follows and unfollows authors for the signed-in user; a success is announced with
 * FollowStateNoticeEvent.
 */
object AuthorModel {

    /**
     * Follow state of the author whose page is open (1 followed, 0 not).
     */
    var currentAuthorFollowStatus = 0
        /**
         * The private setter means code outside this object must go through
         * setCurrentAuthorIsFollow.
         */
        private set

    fun setCurrentAuthorIsFollow(status: Int) {
        currentAuthorFollowStatus = status
    }

    /**
     * The coroutine stays suspended until doOnNext or doOnError calls resume.
     */
    suspend fun requestFollow(context: Context?, authorId: String?, source: String): Boolean =
        suspendCoroutine { continuation ->
            if (authorId.isNullOrEmpty()) {
                // A null or empty id gives false at once, and no request is sent.
                continuation.resume(false)
                return@suspendCoroutine
            }
            NetWorkManager.create(GlobalApiService::class.java)
                .addFollow(followUserId = authorId)
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponse>(context, false) {
                    override fun doOnNext(t: BaseResponse) {
                        if (t.isSuccess) {
                            EventBus.getDefault().post(FollowStateNoticeEvent(authorId, true))
                        } else {
                            ToastUtils.showSmallToast(t.msg)
                        }
                        // The same isSuccess value that chose between the event and the toast
                        // becomes the coroutine's result.
                        continuation.resume(t.isSuccess)
                    }

                    override fun doOnError(t: Throwable, isNetWorkError: Boolean) {
                        // Network and non-network errors are handled alike: the result is false
                        // and nothing is shown.
                        continuation.resume(false)
                    }
                }).disposable()
        }

    suspend fun requestCancelFollow(authorId: String?): Boolean = suspendCoroutine { continuation ->
        if (authorId.isNullOrEmpty()) {
            continuation.resume(false)
            return@suspendCoroutine
        }
        NetWorkManager.create(GlobalApiService::class.java)
            .cancelFollow(followUserId = authorId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(t: BaseResponse) {
                    if (t.isSuccess) {
                        // false marks the author as no longer followed for anyone who listens for
                        // the event.
                        EventBus.getDefault().post(FollowStateNoticeEvent(authorId, false))
                    } else {
                        ToastUtils.showSmallToast(t.msg)
                    }
                    continuation.resume(t.isSuccess)
                }

                override fun doOnError(t: Throwable, isNetWorkError: Boolean) {
                    continuation.resume(false)
                }
            }).disposable()
    }
}
