/*
 * Builds Hyphenate chat messages for voice, image, text and video content and sends their JSON
 * payloads to the chat server. Each create method attaches a custom body under the event
 * "@message". Its params map pairs the current user's avatar and name, read from UserModel at call
 * time, with the peer's avatar and name plus one content field. The text, image and video builders
 * return that map as Gson JSON. sendMessage and sendPrivateMessage post such a string through
 * ChatApiService and report the outcome to an OnSendChatMessageCallback. getAvatar and getNickName
 * read those keys back, choosing the peer's side by message direction.
 */
package com.branotia.shots.video.util

import com.blankj.utilcode.util.GsonUtils
import com.branotia.shots.video.module.listener.OnSendChatMessageCallback
import com.branotia.shots.video.network.api.ChatApiService
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.LogUtil
import com.quarenia.common.model.SendVoiceEvent
import com.quarenia.common.model.UserModel
import com.quarenia.common.network.base.BaseResponse
import com.quarenia.common.network.NetWorkManager
import com.quarenia.common.network.PublicParamsHelper
import com.quarenia.common.network.rxjava.BaseObserver
import com.quarenia.common.network.rxjava.transformer.WeakObservableTransformer
import org.json.JSONException
import org.json.JSONObject

object ChatMessageHelper {


    /**
     * Fills the given message in place and returns nothing. The status is set to CREATE, the
     * custom body is attached with the oSSPath value under message_voice, the event's url goes to
     * the voiceLocal attribute, and the status ends as INPROGRESS.
     */
    fun createVoiceJson(
        message: EMMessage,
        type: String,
        conversationId: String?,
        avatar: String?,
        nick_name: String?,
        event: SendVoiceEvent?,
        oSSPath: String?
    ) {
        val body = EMCustomMessageBody("@message")
        message.status = EMMessage.Status.CREATE
        val map: MutableMap<String, String?> = mutableMapOf()
        // 发送方内容
        map["avatar_from"] = UserModel.getInstance().userAvatar
        map["nick_name_from"] = UserModel.getInstance().userName
        // 接收方内容
        map["avatar_to"] = avatar
        map["nick_name_to"] = nick_name
        map["chat_type"] = type
        // With a null event the safe call gives null, and toString turns it into the text "null";
        // a length of 12 is stored as "12".
        map["message_voice_length"] = event?.length.toString()
        map["message_voice"] = oSSPath
        body.setParams(map)
        message.addBody(body)

        message.to = conversationId
        message.setAttribute("voiceLocal", event?.url)

        message.status = EMMessage.Status.INPROGRESS
    }

    /**
     * Image variant of the text builder: ossPath goes under message_image, and the local path goes
     * into the message_image_local attribute, which sits outside the params map and so is absent
     * from the returned JSON.
     */
    fun createImageAttributeJson(
        message: EMMessage,
        type: String,
        conversationId: String?,
        avatar: String?,
        nick_name: String?,
        local: String?,
        ossPath: String?
    ): String {
        val body = EMCustomMessageBody("@message")
        message.status = EMMessage.Status.CREATE
        val map: MutableMap<String, String?> = mutableMapOf()
        // 发送方内容
        map["avatar_from"] = UserModel.getInstance().userAvatar
        map["nick_name_from"] = UserModel.getInstance().userName
        // 接收方内容
        map["avatar_to"] = avatar
        map["nick_name_to"] = nick_name
        map["chat_type"] = type
        map["message_image"] = ossPath
        body.setParams(map)
        message.addBody(body)

        message.setAttribute("message_image_local", local)
        message.to = conversationId
        val s = GsonUtils.toJson(map)
        LogUtil.e("环信------------发送文字---------map:$s")
        return s
    }

    /**
     * The only builder that adds offline-push attributes, using content as the notification text.
     * It returns the params map as Gson JSON, a string that can be passed as ext to sendMessage or
     * sendPrivateMessage.
     */
    fun createTxtAttributeJson(
        message: EMMessage,
        type: String,
        conversationId: String?,
        avatar: String?,
        nick_name: String?,
        content: String
    ): String {
        val body = EMCustomMessageBody("@message")
        message.status = EMMessage.Status.CREATE
        val map: MutableMap<String, String?> = mutableMapOf()
        // 发送方内容
        map["avatar_from"] = UserModel.getInstance().userAvatar
        map["nick_name_from"] = UserModel.getInstance().userName
        // 接收方内容
        map["avatar_to"] = avatar
        map["nick_name_to"] = nick_name
        map["chat_type"] = type
        map["message_content"] = content
        body.setParams(map)
        message.addBody(body)
        addNotificationAttrs(message,content)
        message.to = conversationId
        val s = GsonUtils.toJson(map)
        LogUtil.e("环信------------发送文字---------map:$s")
        return s
    }

    /**
     * Video variant: chat_type is the EMMessage.Type enum name, so Type.CUSTOM gives "CUSTOM".
     * videoInfo is stored unparsed under message_video_json, and the message status is not changed
     * here.
     */
    fun createAttributeJson(
        message: EMMessage,
        type: EMMessage.Type,
        conversationId: String?,
        avatar: String?,
        nick_name: String?,
        videoInfo: String?
    ): String {
        val body = EMCustomMessageBody("@message")
        val map: MutableMap<String, String?> = mutableMapOf()
        // 发送方内容
        map["avatar_from"] = UserModel.getInstance().userAvatar
        map["nick_name_from"] = UserModel.getInstance().userName
        // 接收方内容
        map["avatar_to"] = avatar
        map["nick_name_to"] = nick_name
        map["chat_type"] = type.toString()
        map["message_video_json"] = videoInfo
        body.setParams(map)
        message.addBody(body)
        message.to = conversationId
        val s = GsonUtils.toJson(map)
        LogUtil.e("环信------------发送文字---------map:$s")
        return s
    }

    /**
     * 环信离线推送扩展
     */
    fun addNotificationAttrs(message: EMMessage, content: String) {
        // If a put throws, the error is only printed and the keys added so far are still attached
        // below, so em_apns_ext and the force flag are set in every case.
        val apnsExt = JSONObject()
        try {
            var nick = UserModel.getInstance().userName
            if (nick.isNullOrEmpty()) {
                nick = "New message"
            }
            apnsExt.put("em_push_name", nick) //通知栏标题
            apnsExt.put("em_push_content", content) //通知栏内容
            apnsExt.put("em_push_channel_id", "chat")
        } catch (ignored: JSONException) {
            ignored.printStackTrace()
        }
        message.setAttribute("em_apns_ext", apnsExt)
        //强制推送开启
        message.setAttribute("em_force_notification", true)
    }

    /**
     * Posts the ext JSON with the fixed "users" argument. callback.success runs only when the
     * response's isSuccess is true; otherwise its code and msg are forwarded. Any stream error
     * becomes onError(-1, "") without using the throwable.
     */
    fun sendMessage(
        ext: String,
        conversationId: String?,
        callback: OnSendChatMessageCallback
    ) {
        NetWorkManager.create(ChatApiService::class.java)
            .sendMessage("users", ext, conversationId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(bean: BaseResponse) {
                    if (bean.isSuccess)
                        callback.success()
                    else
                        callback.onError(bean.code,bean.msg)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    callback.onError(-1,"")
                }

            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * Same flow as sendMessage but calls the API's sendPrivateMessage and logs isSuccess first;
     * each response or error triggers exactly one of success or onError.
     */
    fun sendPrivateMessage(
        ext: String,
        conversationId: String?,
        callback: OnSendChatMessageCallback
    ) {
        NetWorkManager
            .create(ChatApiService::class.java)
            .sendPrivateMessage("users", ext, conversationId)
            .compose(WeakObservableTransformer())
            .subscribeWith(object : BaseObserver<BaseResponse>() {
                override fun doOnNext(bean: BaseResponse) {
                    LogUtil.e("TIM--------发送-------------isSuccess:${bean.isSuccess}")
                    if (bean.isSuccess)
                        callback.success()
                    else
                        callback.onError(bean.code,bean.msg)
                }

                override fun doOnError(t: Throwable, isNull: Boolean) {
                    callback.onError(-1,"")
                }

            })
            .disposable(PublicParamsHelper.getWeakDisposable())
    }

    /**
     * For a message this user sent, the peer is the receiver, so avatar_to is read; received
     * messages, and a null message whose direction is null, fall to avatar_from.
     */
    fun getAvatar(lastMessage: EMMessage?): String? {
        return if (lastMessage?.direct() == EMMessage.Direct.SEND)
            EaseCommonUtils.getStringAttribute(lastMessage, "avatar_to")
        else
            EaseCommonUtils.getStringAttribute(lastMessage, "avatar_from")
    }

    /**
     * Same direction rule as getAvatar, using nick_name_to and nick_name_from.
     */
    fun getNickName(lastMessage: EMMessage?): String? {
        return if (lastMessage?.direct() == EMMessage.Direct.SEND)
            EaseCommonUtils.getStringAttribute(lastMessage, "nick_name_to")
        else
            EaseCommonUtils.getStringAttribute(lastMessage, "nick_name_from")
    }


}
