/*
 * Turns each star-coin and mission request of UserStarApiService into a suspend function that
 * returns the response payload or null. Every method follows one path: NetWorkManager builds the
 * service, the request's Observable goes through WeakObservableTransformer, a BaseObserver
 * subscribes, and suspendCoroutine holds the caller until doOnNext or doOnError resumes it. The
 * methods share no state and need no call order. The two that send an id or a token first put it
 * into a one-entry map and turn that map into a request body with RequestParamUtil.toBody.
 */
package com.branotia.shots.video.module.mine.model

import android.content.Context
import com.branotia.shots.video.network.api.UserStarApiService
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.base.BaseResponsesAsList
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.RequestParamUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Kept as a stateless object, so any coroutine can call these functions without creating or
 * holding an instance.
 */
object UserStarModel {

    /**
     * 激活
     */
    suspend fun activation(): Int? =
        suspendCoroutine {
            // A new service proxy is requested on every call. The continuation is resumed only
            // from the two observer callbacks, so the caller stays suspended until one of them
            // runs. Because suspendCoroutine is not cancellable, cancelling the caller does not
            // end that wait.
            NetWorkManager.create(UserStarApiService::class.java)
                .activation()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {
                    override fun doOnNext(responses: BaseResponses<Int>) {
                        // Both the success flag and a non-null payload are required. A failed
                        // response, a missing payload and a thrown error all become null, so
                        // callers cannot tell them apart from the return value.
                        if (responses.isSucceed && responses.data != null)
                            // A continuation may be resumed only once, so this relies on the
                            // request delivering a single response. A second doOnNext, or
                            // doOnError after doOnNext, would throw IllegalStateException.
                            it.resume(responses.data)
                        else it.resume(null)
                    }

                    // Errors are turned into null rather than rethrown, so the waiting coroutine
                    // never receives an exception from this request.
                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(null)
                    }
                })
                .disposable()
        }

    /**
     * 获取激励状态
     */
    suspend fun getMotivationStatus(): MotivationStatus? =
        suspendCoroutine {
            // Same bridge as activation, but the payload is a MotivationStatus object, returned as
            // it is when present.
            NetWorkManager.create(UserStarApiService::class.java)
                .getMotivationStatus()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<MotivationStatus>>() {
                    override fun doOnNext(responses: BaseResponses<MotivationStatus>) {
                        if (responses.isSucceed && responses.data != null)
                            it.resume(responses.data)
                        else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(null)
                    }
                })
                .disposable()
        }

    /**
     * 用户拒绝弹框
     */
    suspend fun rejectPopUp(): Int? =
        suspendCoroutine {
            // Same shape as activation: only the endpoint differs, and the Int payload is passed
            // through unchanged.
            NetWorkManager.create(UserStarApiService::class.java)
                .rejectPopUp()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {
                    override fun doOnNext(responses: BaseResponses<Int>) {
                        if (responses.isSucceed && responses.data != null)
                            it.resume(responses.data)
                        else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(null)
                    }
                })
                .disposable()
        }


    /**
     * 获取用户星星币数量
     */
    suspend fun getStarCoinsNums(): Int? =
        suspendCoroutine {
            // A real count of zero still comes back as 0, since only a missing payload or a
            // failure maps to null.
            NetWorkManager.create(UserStarApiService::class.java)
                .getStarCoinsNums()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {
                    override fun doOnNext(responses: BaseResponses<Int>) {
                        if (responses.isSucceed && responses.data != null)
                            it.resume(responses.data)
                        else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(null)
                    }
                })
                .disposable()
        }

    /**
     * 获取用户星币任务列表
     */
    suspend fun userStarMission(): List<BeanStarMission>? =
        suspendCoroutine {
            NetWorkManager.create(UserStarApiService::class.java)
                .userStarMission()
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponsesAsList<BeanStarMission>>() {
                    override fun doOnNext(responses: BaseResponsesAsList<BeanStarMission>) {
                        // The list is returned as delivered, so an empty list stays empty and is
                        // distinct from null, which means failure or no data.
                        if (responses.isSucceed && responses.data != null) {
                            it.resume(responses.data)
                        } else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(null)
                    }
                })
                .disposable()
        }

    /**
     * 领取星币任务
     */
    suspend fun receiveStarMission(missionId: Int): Int? {
        // The mission id travels in the body under the key id. For example, missionId 7 becomes
        // the map {id=7} before RequestParamUtil.toBody turns it into the body.
        val map = hashMapOf<String, Any>()
        map["id"] = missionId
        return suspendCoroutine {
            NetWorkManager.create(UserStarApiService::class.java)
                .receiveStarMission(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<Int>>() {
                    override fun doOnNext(responses: BaseResponses<Int>) {
                        if (responses.isSucceed && responses.data != null)
                            it.resume(responses.data)
                        else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(null)
                    }
                })
                .disposable()
        }
    }

    /**
     * 领取星币任务额外奖励
     */
    suspend fun receiveStarMissionExtraReward(context: Context, missionId: Int): Int? {
        // Built the same way as in receiveStarMission, so both endpoints receive an identically
        // shaped body for the same id.
        val map = hashMapOf<String, Any>()
        map["id"] = missionId
        return suspendCoroutine {
            NetWorkManager.create(UserStarApiService::class.java)
                .receiveStarMissionExtraReward(RequestParamUtil.toBody(map))
                .compose(WeakObservableTransformer())
                .subscribeWith(object : BaseObserver<BaseResponses<Int>>(context, true) {
                    override fun doOnNext(responses: BaseResponses<Int>) {
                        if (responses.isSucceed && responses.data != null)
                            it.resume(responses.data)
                        else it.resume(null)
                    }

                    override fun doOnError(t: Throwable, isNull: Boolean) {
                        it.resume(null)
                    }
                })
                .disposable()
        }
    }

    /**
     * 初始化浏览视频任务
     */
    suspend fun initBrowseVideoMission(): BrowseVideoMission? =
        suspendCoroutine { continuation ->
            NetWorkManager.create(UserStarApiService::class.java)
                    .initBrowseVideoMission()
                    .compose(WeakObservableTransformer())
                    .subscribeWith(object : BaseObserver<BaseResponses<BrowseVideoMission>>() {
                        // Names the continuation explicitly but otherwise resumes exactly as the
                        // earlier methods do.
                        override fun doOnNext(responses: BaseResponses<BrowseVideoMission>) {
                            if (responses.isSucceed && responses.data != null)
                                continuation.resume(responses.data)
                            else continuation.resume(null)
                        }

                        override fun doOnError(t: Throwable, isNull: Boolean) {
                            continuation.resume(null)
                        }
                    })
                    .disposable()
        }

    /**
     * 浏览视频任务完成后领取
     */
    suspend fun receiveBrowseVideoMission(token: String): BrowseVideoMission? {
        val map = hashMapOf<String, Any>()
        // Unlike the id-based calls, the body key here is token, and the string is passed on
        // without any check.
        map["token"] = token
        return suspendCoroutine { continuation ->
            NetWorkManager.create(UserStarApiService::class.java)
                    .receiveBrowseVideoMission(RequestParamUtil.toBody(map))
                    .compose(WeakObservableTransformer())
                    .subscribeWith(object : BaseObserver<BaseResponses<BrowseVideoMission>>() {
                        // Returns the same BrowseVideoMission type as initBrowseVideoMission, so
                        // callers handle the start response and the claim response with one type.
                        override fun doOnNext(responses: BaseResponses<BrowseVideoMission>) {
                            if (responses.isSucceed && responses.data != null)
                                continuation.resume(responses.data)
                            else continuation.resume(null)
                        }

                        override fun doOnError(t: Throwable, isNull: Boolean) {
                            continuation.resume(null)
                        }
                    })
                    .disposable()
        }
    }

}
