/*
 * Wraps the Hyphenate chat SDK for chat-room use behind one stateless singleton: registering
 * listeners, joining, leaving, looking up, creating and destroying rooms, and sending messages.
 * Most calls go through ChatHelper's managers, while connection listeners and room creation use
 * EMClient directly. Both send methods serialize the whole RoomMessage to JSON, so receivers must
 * decode that JSON. Each add method has a matching remove method that takes the listener instance
 * to unregister.
 */
package com.hyphenate.easeui.modules.chat.presenter

import com.hyphenate.EMChatRoomChangeListener
import com.hyphenate.EMConnectionListener
import com.hyphenate.EMMessageListener
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.hyphenate.easeui.model.RoomMessage
import com.hyphenate.easeui.utils.ChatHelper
import com.hyphenate.exceptions.HyphenateException
import com.quarenia.common.model.UserModel
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.toJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ChatRoomPresenterImpl {

    /**
     * 添加聊天连接状态监听
     */
    fun addConnectionListener(listener: EMConnectionListener) {
        EMClient.getInstance().addConnectionListener(listener)
    }

    /**
     * 移除聊天连接状态监听
     */
    fun removeConnectionListener(listener: EMConnectionListener) {
        EMClient.getInstance().removeConnectionListener(listener)
    }

    /**
     * 添加聊天消息监听
     */
    fun addMessageChangeListener(listener: EMMessageListener) {
        ChatHelper.chatManager.addMessageListener(listener)
    }

    /**
     * 移除聊天消息监听
     */
    fun removeMessageChangeListener(listener: EMMessageListener) {
        ChatHelper.chatManager.removeMessageListener(listener)
    }

    /**
     * 加入聊天室
     */
    fun joinChatRoom(chatRoomId: String, callBack: EMValueCallBack<EMChatRoom>) {
        ChatHelper.chatRoomManager.joinChatRoom(
            chatRoomId,
            callBack
        )
    }

    /**
     * 离开聊天室
     */
    fun leaveChatRoom(roomId: String) {
        ChatHelper.chatRoomManager.leaveChatRoom(roomId)
    }

    /**
     * 获取聊天室对象
     */
    fun getChatRoom(chatRoomId: String): EMChatRoom? {
        return ChatHelper.chatRoomManager.getChatRoom(chatRoomId)
    }

    /**
     * 获取聊天室人数
     */
    fun getChatRoomTotalCount(chatRoomId: String): Int {
        // Returns 0 when the manager holds no room for this id, which cannot be told apart from an
        // empty room.
        return ChatHelper.chatRoomManager.getChatRoom(chatRoomId)?.memberCount ?: 0
    }

    /**
     * 发送消息到聊天室
     */
    fun sendMessage(msg: RoomMessage, toRoomId: String) {
        // The text given here is replaced by the JSON body below, and to and chatType are then
        // overridden so the message goes to the room as a chat-room message.
        val message = EMMessage.createTxtSendMessage(msg.content, UserModel.getInstance().userUid)
        message.to = toRoomId
        message.chatType = EMMessage.ChatType.ChatRoom
        // Receivers must parse this JSON to get content and any other RoomMessage fields.
        message.body = EMTextMessageBody(msg.toJson())
        ChatHelper.chatManager.sendMessage(message)
    }

    /**
     * 发送自定义消息到聊天室
     */
    fun sendCustomMessage(msg: RoomMessage, toRoomId: String) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CUSTOM)
        LogUtils.e("xxx","==========sendCustomMessage=========@$toRoomId")
        message.to = toRoomId
        message.chatType = EMMessage.ChatType.ChatRoom
        // The event becomes the custom event name, and the JSON travels under the single params
        // key, which both ends must agree on.
        val body = EMCustomMessageBody(msg.event)
        body.params = hashMapOf(
            "params" to msg.toJson(),
        )
        message.body = body
        ChatHelper.chatManager.sendMessage(message)
    }

    /**
     * 添加聊天室监听
     */
    fun addChatRoomChangeListener(listener: EMChatRoomChangeListener) {
        ChatHelper.chatRoomManager.addChatRoomChangeListener(listener)
    }

    /**
     * 移除聊天室监听
     */
    fun removeChatRoomChangeListener(listener: EMChatRoomChangeListener) {
        ChatHelper.chatRoomManager.removeChatRoomListener(listener)
    }

    /**
     * 创建聊天室
     */
    @Throws(HyphenateException::class)
    suspend fun createChatRoom(
        roomName: String,
        welcomeMessage: String = "",
        roomDesc: String = "",
        maxUserCount: Int = 5000,
        members: List<String>? = null,
    ): EMChatRoom {
        // The SDK call runs on the Default dispatcher, and any HyphenateException reaches the
        // caller; the manager takes description before welcome message, the reverse of this
        // function's parameter order.
        return withContext(Dispatchers.Default) {
            EMClient.getInstance().chatroomManager().createChatRoom(
                roomName, roomDesc, welcomeMessage, maxUserCount, members,
            )
        }
    }

    /**
     * 销毁聊天室
     */
    fun destroyChatRoom(chatRoomId: String) {
        // With no callback, the result of the asynchronous destroy is not reported.
        ChatHelper.chatRoomManager.asyncDestroyChatRoom(chatRoomId, null)
    }
}
