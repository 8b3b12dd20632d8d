package com.hyphenate.easeui.modules.chat.model

import com.hyphenate.EMMessageListener

/**
 * A message listener whose callbacks do nothing, to override only those needed.
 */
abstract class ChatMessageListenerAdapter : EMMessageListener
