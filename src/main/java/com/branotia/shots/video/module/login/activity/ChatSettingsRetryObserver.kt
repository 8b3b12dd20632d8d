/*
 * Used when the chat-server login fails, it still caches mute and pin flags per conversation
 * target from a successful settings response. Both its success and error paths end by calling
 * doCall on the LoginActivity.
 */
package com.branotia.shots.video.module.login.activity

import com.hyphenate.easeui.utils.LogUtil
import com.quarenia.common.model.BeanChatManageList
import com.quarenia.common.network.base.BaseResponses
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.utils.SpUtils

class ChatSettingsRetryObserver(
    private val activity: LoginActivity
) : BaseObserver<BaseResponses<BeanChatManageList>>() {
    override fun doOnNext(responses: BaseResponses<BeanChatManageList>) {
        if (responses.isSucceed) {
            LogUtil.e("环信----聊天设置获取-------: 成功")
            responses.data?.chatSetList?.forEach {
                // Keys are the prefix plus the target, so target 42 yields
                // SWITCH_CHAT_MUTE_NOTIFICATIONS42 and SWITCH_CHAT_PIN_TO_TOP42.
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
