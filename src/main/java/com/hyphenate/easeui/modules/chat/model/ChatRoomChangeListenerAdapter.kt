package com.hyphenate.easeui.modules.chat.model

import com.hyphenate.EMChatRoomChangeListener

/**
 * A chat-room listener whose callbacks do nothing, to override only those needed.
 */
abstract class ChatRoomChangeListenerAdapter : EMChatRoomChangeListener
