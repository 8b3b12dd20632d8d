/*
 * Turns each live PK and co-host network call into a suspend function by bridging an RxJava
 * observable into a coroutine with suspendCoroutine. Every function builds the API service through
 * NetWorkManager, applies WeakObservableTransformer, subscribes a BaseObserver, and resumes the
 * suspended caller from either doOnNext or doOnError. Failures come back as null rather than as
 * thrown exceptions, so callers must null-check; userGetPkResult instead returns a fallback
 * LivePKInfo whose victory is -10. The object keeps no state of its own, so its functions can be
 * called in any order.
 */
package com.branotia.live.model

import com.branotia.live.api.LivePKApiService
import com.quarenia.common.model.LiveInviteInfo
import com.quarenia.common.model.LiveLeaderboardInfo
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.ToastUtils
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Stateless singleton; each function call starts its own request and its own subscription, and
 * nothing is cached between calls.
 */
object LivePKModel {

    /**
     * 匹配PK
     */
    suspend fun matchAnchor(destUid: String): LivePKInfo? = suspendCoroutine {
        // The service is created anew on every call. The caller stays suspended until doOnNext or
        // doOnError calls resume, and because suspendCoroutine is not cancellable, cancelling the
        // caller's coroutine does not end this wait.
        NetWorkManager.create(LivePKApiService::class.java)
            .matchAnchor(destUid)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<LivePKInfo>>() {
                override fun doOnNext(responses: BaseResponses<LivePKInfo>) {
                    // Success needs both the isSucceed flag and a non-null payload; a succeeded
                    // response with null data falls through to the else branch.
                    if (responses.isSucceed && responses.data != null) {
                        it.resume(responses.data)
                    } else {
                        // Only a non-200 code shows the server message as a toast. A response with
                        // code 200 but no data, or one whose isSucceed is false, resumes with null
                        // silently, so the caller cannot tell these cases apart from the return
                        // value.
                        if (responses.code != 200) {
                            ToastUtils.showLongToast(responses.msg)
                            it.resume(null)
                        } else {
                            it.resume(null)
                        }
                    }
                }

                // Transport or parse errors are swallowed here: both the throwable and the isNull
                // flag are ignored and the caller just gets null.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 同意被匹配
     */
    suspend fun enableAcceptMatch(acceptMatch: Int): BaseResponse? = suspendCoroutine {
        // acceptMatch is forwarded unchanged; this function does not check its range.
        NetWorkManager.create(LivePKApiService::class.java)
            .enableAcceptMatch(acceptMatch)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    // Only code 200 counts as success, and the whole response is returned so the
                    // caller can read its code, message or data itself; any other code gives null
                    // with no toast.
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                // Errors map to the same null as a non-200 code, so a null result does not say
                // whether the request reached the server.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 允许定向邀请连麦
     */
    suspend fun directionalInviteMatch(inviteMatch: Int): BaseResponse? = suspendCoroutine {
        // inviteMatch is forwarded as given; the result handling is the same as in
        // enableAcceptMatch.
        NetWorkManager.create(LivePKApiService::class.java)
            .directionalInviteMatch(inviteMatch)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 发起邀请
     */
    suspend fun invitePK(destUid: String, linkId: String): String? = suspendCoroutine {
        // The API method used here is startPK, under a different name from this wrapper.
        NetWorkManager.create(LivePKApiService::class.java)
            .startPK(destUid, linkId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<String>>() {
                override fun doOnNext(responses: BaseResponses<String>) {
                    // Code 200 returns only the data string, which may itself be null, so a null
                    // result can mean either failure or a successful response without data.
                    if (responses.code == 200) {
                        it.resume(responses.data)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 挂断
     */
    suspend fun closeLinkMic(destUid: String, linkId: String): BaseResponse? = suspendCoroutine {
        // Both ids go to the server unchanged; like the other BaseResponse wrappers, only code 200
        // yields a non-null result.
        NetWorkManager.create(LivePKApiService::class.java)
            .closeLinkMic(destUid, linkId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 同意邀请
     */
    suspend fun acceptPK(pkId: String): BaseResponse? = suspendCoroutine {
        // Accepting and refusing each take only pkId, so that id must come from an earlier
        // invitation or match.
        NetWorkManager.create(LivePKApiService::class.java)
            .acceptPK(pkId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 拒绝邀请
     */
    suspend fun refusedPK(pkId: String): BaseResponse? = suspendCoroutine {
        // Same response handling as acceptPK: a rejected or failed call resolves to null without
        // any message shown.
        NetWorkManager.create(LivePKApiService::class.java)
            .refusedPK(pkId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 关闭pk
     */
    suspend fun closePK(pkId: String): BaseResponse? = suspendCoroutine {
        // closePK ends a PK by pkId, while closeLinkMic takes destUid and linkId, so callers need
        // to keep both kinds of id.
        NetWorkManager.create(LivePKApiService::class.java)
            .closePK(pkId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 查询关注状态
     */
    suspend fun getFollowStatusByUid(destUid: String): BaseResponse? = suspendCoroutine {
        // The follow status is not parsed here; callers read it from the returned BaseResponse,
        // which is null unless the code is 200.
        NetWorkManager.create(LivePKApiService::class.java)
            .qryFollowStatus(destUid)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 查询是否可以PK/连麦
     */
    suspend fun checkPKStatus(type: String, pkId: String): BaseResponse? = suspendCoroutine {
        // type and pkId are sent as given; the answer about whether the action is allowed is
        // carried inside the returned response.
        NetWorkManager.create(LivePKApiService::class.java)
            .checkPKStatus(type, pkId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 查询随机匹配是否成功
     */
    suspend fun checkMatchStatus(linkId: String): BaseResponse? = suspendCoroutine {
        // linkId must match the one from the random match request, and callers read whether the
        // match succeeded from the returned response.
        NetWorkManager.create(LivePKApiService::class.java)
            .checkMatchStatus(linkId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(responses: BaseResponse) {
                    if (responses.code == 200) {
                        it.resume(responses)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 拉取pk结果
     */
    suspend fun userGetPkResult(userId: String): LivePKInfo? = suspendCoroutine {
        // Unlike the other calls, this one never resumes with null because of failure; a code of
        // 200 can still give null if the response has no data.
        NetWorkManager.create(LivePKApiService::class.java)
            .userGetPkResult(userId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<LivePKInfo>>() {
                override fun doOnNext(responses: BaseResponses<LivePKInfo>) {
                    if (responses.code == 200) {
                        it.resume(responses.data)
                    } else {
                        // On a non-200 code, a LivePKInfo from getSelfPKInfo is returned in place
                        // of server data.
                        val livePKInfo = LivePKInfo.getSelfPKInfo()
                        // The victory value -10 marks this as a fallback result; callers can
                        // compare against -10 to tell it apart from a server result, so changing
                        // the number means changing those checks too.
                        livePKInfo.victory = -10
                        it.resume(livePKInfo)
                    }
                }

                // Errors give the same -10 fallback as a non-200 code, so callers handle both
                // failures on one path.
                override fun doOnError(t: Throwable, isNull: Boolean) {
                    val livePKInfo = LivePKInfo.getSelfPKInfo()
                    livePKInfo.victory = -10
                    it.resume(livePKInfo)
                }
            })
            .disposable()
    }

    /**
     * 获取pk排行榜列表
     */
    suspend fun getPKLeaderboardList(
        userId: String,
        pkId: String,
        pageIndex: Int,
        pageSize: Int
    ): List<LiveLeaderboardInfo>? = suspendCoroutine {
        // pageIndex and pageSize are passed through unchanged; the paging base and any limits are
        // set by the server.
        NetWorkManager.create(LivePKApiService::class.java)
            .getPKLiveLeaderboardList(userId, pkId, pageIndex, pageSize)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<LiveLeaderboardInfo>>() {
                override fun doOnNext(responses: BaseResponsesAsList<LiveLeaderboardInfo>) {
                    // A non-null empty list passes this check and is returned as is, so an empty
                    // list means no more rows while null means failure.
                    if (responses.isSucceed && responses.data != null) {
                        it.resume(responses.data)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

    /**
     * 获取定向邀请的主播数据列表
     */
    suspend fun getDirectionalInviteList(
        pageIndex: Int,
        pageSize: Int
    ): List<LiveInviteInfo>? = suspendCoroutine {
        // Paging parameters are forwarded unchanged; the result handling is the same as in
        // getPKLeaderboardList.
        NetWorkManager.create(LivePKApiService::class.java)
            .getDirectionalInviteList(pageIndex, pageSize)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponsesAsList<LiveInviteInfo>>() {
                override fun doOnNext(responses: BaseResponsesAsList<LiveInviteInfo>) {
                    // An empty list is a valid success result here, while a false isSucceed, a
                    // null list or an error resolves to null.
                    if (responses.isSucceed && responses.data != null) {
                        it.resume(responses.data)
                    } else {
                        it.resume(null)
                    }
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    it.resume(null)
                }
            })
            .disposable()
    }

}
