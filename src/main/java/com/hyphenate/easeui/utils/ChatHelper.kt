package com.hyphenate.easeui.utils

import com.hyphenate.chat.EMChatManager
import com.hyphenate.chat.EMChatRoomManager
import com.hyphenate.chat.EMClient

/**
 * Shortcuts to the IM client's managers.
 */
object ChatHelper {

    val chatManager: EMChatManager
        get() = EMClient.getInstance().chatManager()

    val chatRoomManager: EMChatRoomManager
        get() = EMClient.getInstance().chatroomManager()
}
