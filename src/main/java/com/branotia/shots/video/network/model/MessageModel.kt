package com.branotia.shots.video.network.model

import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.shots.video.network.api.UserConfigApiService
import com.google.firebase.messaging.FirebaseMessaging
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils

/**
 * The device's push token: kept under SP "push_token" (sent again at login) and recorded on the
 * server for the user, or for the device (ctid) while logged out.
 */
object MessageModel {
    private const val SP_PUSH_TOKEN = "push_token"

    /** Asks Firebase for the current token and records it. */
    fun getPushToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful && !task.result.isNullOrEmpty()) {
                uploadPushToken(task.result)
            }
        }
    }

    /** Records the stored token again, e.g. after the user signed in or out. */
    fun updatePushToken() {
        val token = SpUtils.get(SP_PUSH_TOKEN, "").toString()
        if (token.isEmpty()) {
            getPushToken()
        } else {
            uploadPushToken(token)
        }
    }

    fun uploadPushToken(token: String) {
        SpUtils.put(SP_PUSH_TOKEN, token)
        val owner = if (UserModel.getInstance().isLogin) UserModel.getInstance().userUid
        else ConfigurationModel.getInstance().ctid
        NetWorkManager.create(UserConfigApiService::class.java).sendPushToken(owner, token)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(t: BaseResponse) {
                    LogUtils.d("push", "token recorded: " + t.code)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    LogUtils.e("push", "token not recorded: " + t.message)
                }
            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }
}
