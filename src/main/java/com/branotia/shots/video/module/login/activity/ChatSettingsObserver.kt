/*
 * Receives the chat-settings response and caches each conversation's mute and pin flags in
 * SpUtils. It then hands control back to the LoginActivity through doCall, whether the request
 * succeeded, failed or returned nothing.
 */
package com.branotia.shots.video.module.login.activity

import com.hyphenate.easeui.utils.LogUtil
import com.quarenia.common.model.BeanChatManageList
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.SpUtils

class ChatSettingsObserver(
    private val activity: LoginActivity
) : BaseObserver<BaseResponses<BeanChatManageList>>() {
    override fun doOnNext(responses: BaseResponses<BeanChatManageList>) {
        if (responses.isSucceed) {
            LogUtil.e("环信----聊天设置获取-------: 成功")
            // A null data or list stores nothing, and a repeated target overwrites the earlier
            // entry's flags.
            responses.data?.chatSetList?.forEach {
                SpUtils.put("SWITCH_CHAT_MUTE_NOTIFICATIONS" + it.target, it.disturb)
                SpUtils.put("SWITCH_CHAT_PIN_TO_TOP" + it.target, it.top)
            }
        }
        activity.doCall()
    }

    override fun doOnError(t: Throwable, isNull: Boolean) {
        LogUtil.e("环信----聊天设置获取---t: ${t.message}")
        activity.doCall()
    }
}
