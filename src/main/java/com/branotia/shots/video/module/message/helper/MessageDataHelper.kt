package com.branotia.shots.video.module.message.helper

import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.SpUtils

/**
 * Unread messages for the Inbox badge. The notification counts are the ones last stored by
 * UserModel; posting them again (UserModel.getMessageUnRead) makes MainActivity add the chat
 * SDK's unread count and refresh the badge.
 */
object MessageDataHelper {
    fun getUnreadMessageCount() {
        if (!UserModel.getInstance().isLogin) return
        val stored = SpUtils.get("message_un_read", "").toString()
        if (stored.isNotEmpty()) {
            UserModel.getInstance().messageUnRead
        }
    }
}
