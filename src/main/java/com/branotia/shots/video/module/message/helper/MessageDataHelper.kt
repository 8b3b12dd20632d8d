package com.branotia.shots.video.module.message.helper

import com.branotia.shots.video.network.api.MessageApiService
import com.quarenia.common.model.BeanMessageUnRead
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer

/**
 * Unread messages for the Inbox badge: the server's notification counts are stored by
 * UserModel.setMessageUnRead; posting them again once stored (UserModel.getMessageUnRead) makes
 * MainActivity add the chat SDK's unread count and refresh the badge.
 */
object MessageDataHelper {
    fun getUnreadMessageCount() {
        if (!UserModel.getInstance().isLogin) return
        NetWorkManager.create(MessageApiService::class.java).getUnreadMessageCount()
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponses<BeanMessageUnRead>>() {
                override fun doOnNext(t: BaseResponses<BeanMessageUnRead>) {
                    if (t.isSucceed && t.data != null) {
                        UserModel.getInstance().setMessageUnRead(t.data)
                        UserModel.getInstance().messageUnRead
                    }
                }

                override fun doOnError(t: Throwable, isNetWorkError: Boolean) {}
            }).disposable()
    }
}
