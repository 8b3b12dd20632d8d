/*
 * Supplies empty connection callbacks so subclasses override only the events they need.
 */
package com.hyphenate.easeui.modules.chat.model

import com.hyphenate.EMConnectionListener

abstract class ChatConnectionListenerAdapter : EMConnectionListener {
    override fun onConnected() {}
    override fun onDisconnected(errorCode: Int) {}
}
