/*
 * Connects a live-room screen to a Tencent IM group. It logs in with a fetched signature, joins
 * the group named by imId, and then routes custom messages in both directions. Outgoing chat,
 * join, follow and gift messages are serialized to JSON, sent to the group and echoed into the
 * local chat list. Incoming custom messages are parsed by event name in dispatchCustomMessage and
 * passed to per-event handlers, which call LiveImListener, LinkMicListener or LivePKListener,
 * mostly on the UI thread. Gift messages in both directions pass through addMessage, which merges
 * repeats sharing a key and shows them after two quiet seconds; imId must be set before
 * joinChatRoom, and leaveRoom tears everything down.
 */
package com.branotia.live.ui

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.coroutineScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.live.R
import com.branotia.live.interfaces.LinkMicListener
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LivePKListener
import com.branotia.live.model.LiveModel
import com.google.gson.reflect.TypeToken
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.easeui.model.DataMuteChat
import com.hyphenate.easeui.model.RoomMessage
import com.hyphenate.easeui.model.RoomMessageForChat
import com.hyphenate.easeui.model.RoomMessageForDiamonds
import com.hyphenate.easeui.model.RoomMessageForFollow
import com.hyphenate.easeui.model.RoomMessageForGame
import com.hyphenate.easeui.model.RoomMessageForGameInList
import com.hyphenate.easeui.model.RoomMessageForGift
import com.hyphenate.easeui.model.RoomMessageForJoin
import com.hyphenate.easeui.model.RoomMessageForLink
import com.hyphenate.easeui.model.RoomMessageForLive
import com.hyphenate.easeui.model.RoomMessageForLiveInList
import com.hyphenate.easeui.model.RoomMessageForNetWork
import com.hyphenate.easeui.model.RoomMessageForPK
import com.hyphenate.easeui.model.RoomMessageForPrivate
import com.hyphenate.easeui.model.RoomMessageForSystem
import com.hyphenate.easeui.model.RoomMessageForWarning
import com.hyphenate.easeui.modules.chat.LiveRoomChatRecyclerView
import com.hyphenate.easeui.modules.chat.presenter.ChatRoomPresenterImpl
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.quarenia.common.base.BaseActivity
import com.quarenia.common.base.CommonDialogFragment
import com.quarenia.common.model.BaseConfig
import com.quarenia.common.model.LiveLinkInfo
import com.quarenia.common.model.LivePKInfo
import com.quarenia.common.model.UserModel
import com.quarenia.common.room.PointEventHelper
import com.quarenia.common.utils.EReport
import com.quarenia.common.utils.JsonUtils
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.jsonToClass
import com.quarenia.common.utils.toJson
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * mContext is cast to BaseActivity in many paths, so it must be a BaseActivity instance or those
 * paths throw ClassCastException. isMuteChatting starts from the caller's value and is later
 * updated from group member-info changes.
 */
class LiveTIMPresenter(
    val mContext: Context,
    val isAnchor: Boolean,
    val mChatList: LiveRoomChatRecyclerView,
    var isMuteChatting: Boolean,
    val mLiveImListener: LiveImListener,

    ) {

    /**
     * Counts failed join attempts; joinChatRoom compares it with 3 before retrying, and release
     * resets it to 0.
     */
    var mChatRetryCount: Int = 0
    /**
     * Assigned only after a successful, still-connected join, from
     * ChatRoomPresenterImpl.getChatRoom(imId); stays null before that.
     */
    var mChatRoom: EMChatRoom? = null
    private var mLinkMicListener: LinkMicListener? = null
    private var mLivePKListener: LivePKListener? = null
    /**
     * Copied into every outgoing chat, join, follow, gift and system message built in this class.
     */
    var userStatus: Int = 0
    /**
     * Group ID used for joining, quitting and every sendCustomMsg call, so it must be set before
     * joinChatRoom, the send methods or leaveRoom are used.
     */
    var imId: String = ""

    //是否已断开连接
    private var isDisConnected: Boolean = false


    /**
     * logcat打印日志的标签
     */
    private val tag = "TRTC"


    /**
     * 加入聊天室，失败时重试，重试超过3次后上报并弹窗
     */
    fun joinChatRoom() {
        // Joining needs a logged-in SDK; otherwise loginTIM fetches a signature and logs in, and
        // its success callback calls joinChatRoom again, so the join restarts from this check.
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            V2TIMManager.getInstance().joinGroup(imId, "join", object : V2TIMCallback {
                override fun onSuccess() {
                    // If a connection failure was reported while the join was in flight, the room
                    // is left unwired: no listeners, no notice and no join broadcast, although
                    // success is still logged.
                    if (!isDisConnected) {
                        mChatRoom = ChatRoomPresenterImpl.getChatRoom(imId)
                        // Incoming group messages are only dispatched once these listeners are
                        // registered, so nothing is handled before a join succeeds.
                        addChatListener()
                        // The configured room notice is shown locally only, as a system message of
                        // type "0"; it is never sent to the group.
                        addMessage(RoomMessageForSystem.createSystemChatMessage("0", BaseConfig.getInstance().liveChatRoomNotice, userStatus))

                        // Anchors and users whose integer uid is 0 do not announce their arrival.
                        if (!isAnchor && UserModel.getInstance().userUid2Int != 0) {
                            sendJoinMessage(mContext.getString(R.string.live_joined))
                        }
                    }
                    LogUtils.d(tag, "joinChatRoom: 加入聊天室成功>>")
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    LogUtils.d(tag, "joinChatRoom: 加入聊天室失败>>" + errorCode + " " + errorMsg)
                    // The counter is checked before it is incremented below, so failures at counts
                    // 0, 1 and 2 start resetIM and the failure at count 3 reports and shows the
                    // dialog. Example: four failures in a row give three logout/login/join cycles,
                    // then one report and one dialog.
                    if (mChatRetryCount < 3) {
                        // resetIM logs out and, on success, logs back in and rejoins through
                        // loginTIM and getTIMSign.
                        resetIM()
                    } else {

                        // 上报加入聊天室失败
                        val param: JSONArray = CTParamUtils.joinChatRoomError(imId)
                        EReport.reportEvent("family", param)

                        // Shown once the retry budget is spent; no further automatic retry is
                        // started from this branch.
                        CommonDialogFragment.instance(
                            "",
                            "Failed to join the chat room",
                            goneCancel = true
                        )
                            .showDialog(mContext as BaseActivity)
                    }
                    // Incremented on every failure, including those after the dialog, so any later
                    // failing join goes straight to the report and dialog until release resets the
                    // count.
                    mChatRetryCount++
                }
            })
        } else {
            loginTIM()
        }
    }


    /**
     * Logged-in users sign in with their uid; everyone else signs in with the ctid from
     * ConfigurationModel.
     */
    private fun loginTIM() {
        val userId: String = if (UserModel.getInstance().isLogin) {
            UserModel.getInstance().userUid
        } else {
            ConfigurationModel.getInstance().ctid
        }
        getTIMSign(userId)
    }

    /**
     * Runs in the activity's lifecycle coroutine scope, which waits until the lifecycle is at
     * least CREATED and is cancelled when it is destroyed. A null signature ends the chain
     * quietly, with no login, no join and no retry.
     */
    fun getTIMSign(userId: String) {

        (mContext as BaseActivity).lifecycle.coroutineScope.launchWhenCreated {
            val sign = LiveModel.getTRTCSign()
            if (sign != null) {
                // A successful login goes straight back into joinChatRoom, which now passes the
                // login-status check.
                V2TIMManager.getInstance().login(userId, sign, object : V2TIMCallback {
                    override fun onSuccess() {
                        joinChatRoom()
                    }

                    override fun onError(errorCode: Int, errorMsg: String) {
                        // Only these two codes restart with a fresh signature, and these restarts
                        // have no cap; any other login error stops the chain without calling
                        // joinChatRoom.
                        if (errorCode == 6206 || errorCode == 70001) {
                            getTIMSign(userId)
                        }
                    }

                })
            }
        }

    }

    /**
     * 退出登录后重新登录
     */
    fun resetIM() {
        // Re-login happens only after logout succeeds; if logout fails, the error is logged and no
        // further join attempt follows.
        V2TIMManager.getInstance().logout(object : V2TIMCallback {
            override fun onSuccess() {
                loginTIM()
                LogUtils.e(tag, "--------登录退出成功")
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                LogUtils.e(tag, "--------登录退出失败$errorCode$errorMsg")
            }
        })
    }

    /**
     * Optional; while null, link-mic commands and its diamond updates are dropped. leaveRoom sets
     * it back to null.
     */
    fun setLinkMicListener(listener: LinkMicListener?) {
        mLinkMicListener = listener
    }

    /**
     * Optional; PK message types 3 to 8 are dropped while it is null. leaveRoom sets it back to
     * null.
     */
    fun setLivePKListener(listener: LivePKListener?) {
        mLivePKListener = listener
    }

    /**
     * 离开房间
     */
    fun leaveRoom() {

        // Quitting is asynchronous and its result is only logged; the local teardown below runs at
        // once without waiting for it.
        V2TIMManager.getInstance().quitGroup(imId, object : V2TIMCallback {
            override fun onSuccess() {
                LogUtils.e(tag, "quit group success")
            }

            override fun onError(code: Int, desc: String?) {
                LogUtils.e(tag, "quit group error errorCode $code errorMsg $desc")
            }
        })

        mLinkMicListener = null
        mLivePKListener = null
        mChatList.clear()
        // release disposes pending gift timers and unregisters the SDK listeners, so merged gifts
        // still waiting are never shown and the handlers stop receiving messages.
        release()
    }

    /**
     * 发送聊天信息
     */
    fun sendChatMessage(content: String) {
        // sendCustomMsg only sends, so the addMessage call below is what makes the sender's own
        // line appear in the chat list.
        val message = RoomMessageForChat(
            UserModel.getInstance().userUid2Int,
            UserModel.getInstance().userName,
            UserModel.getInstance().userAvatar,
            UserModel.getInstance().level,
            UserModel.getInstance().levelIcon,
            UserModel.getInstance().levelBg,
            "chat",
            content,
            userStatus
        )

        sendCustomMsg(message, imId, V2TIMMessage.V2TIM_PRIORITY_NORMAL)
        addMessage(message)
    }

    /**
     * 发送加入房间的消息
     */
    private fun sendJoinMessage(content: String) {
        val message = RoomMessageForJoin(
            UserModel.getInstance().userUid2Int,
            UserModel.getInstance().userName,
            UserModel.getInstance().userAvatar,
            UserModel.getInstance().level,
            UserModel.getInstance().levelIcon,
            UserModel.getInstance().levelBg,
            "join",
            content,
            userStatus,
            UserModel.getInstance().liveEnterEffect,
            UserModel.getInstance().liveEnterEffectCover,
            UserModel.getInstance().liveEnterEffectName
        )
        // The enter effect plays locally before the broadcast. Received joins skip the chat list
        // when they carry an effect name, but the sender's own join message is always added.
        mLiveImListener.playEnterEffect(message)
        sendCustomMsg(message, imId, V2TIMMessage.V2TIM_PRIORITY_NORMAL)
        addMessage(message)
    }

    /**
     * 发送关注的消息
     */
    fun sendFollowMessage(content: String) {
        val message = RoomMessageForFollow(
            UserModel.getInstance().userUid2Int,
            UserModel.getInstance().userName,
            UserModel.getInstance().userAvatar,
            UserModel.getInstance().level,
            UserModel.getInstance().levelIcon,
            UserModel.getInstance().levelBg,
            "follow",
            content,
            userStatus
        )
        sendCustomMsg(message, imId, V2TIMMessage.V2TIM_PRIORITY_NORMAL)
        addMessage(message)
    }

    /**
     * 发送礼物消息，数量为0时按1个计
     */
    fun sendGiftMessage(content: String, data: BeanDataGift, toNickname: String?) {
        // A totalCount of 0 is sent as 1, and the cover falls back to skuImg when skuCover is
        // empty. The string joining uid, gift id and recipient nickname becomes "1001_7_null" for
        // uid "1001", id 7 and a null toNickname, because concatenating null yields "null".
        val message = RoomMessageForGift(
            UserModel.getInstance().userUid2Int,
            UserModel.getInstance().userName,
            UserModel.getInstance().userAvatar,
            UserModel.getInstance().level,
            UserModel.getInstance().levelIcon,
            UserModel.getInstance().levelBg,
            "gift",
            content,
            userStatus,
            data.id,
            data.price,
            if (!TextUtils.isEmpty(data.skuCover)) data.skuCover!! else data.skuImg,
            data.skuName,
            data.effect,
            data.currency,
            if (data.totalCount == 0) 1 else data.totalCount,
            data.showType,
            UserModel.getInstance().userUid + "_" + data.id + "_" + toNickname,
            toNickname
        )
        // Gifts go out with high priority, unlike chat, join and follow. The local copy passes
        // through addMessage, so it appears only after the two-second merge delay.
        sendCustomMsg(message, imId, V2TIMMessage.V2TIM_PRIORITY_HIGH)
        addMessage(message)
    }

    /**
     * 发送背包礼物消息，有效果文件时展示效果
     */
    fun sendBackpackGiftMessage(content: String, data: RecordBean, toNickname: String?) {
        // A record without an effect gets showType 0, otherwise 1. Price and currency are sent as
        // 0, and a count of 0 becomes 1, as in sendGiftMessage.
        val showType: Int = if (data.effect.isNullOrEmpty()) 0 else 1
        val message = RoomMessageForGift(
            UserModel.getInstance().userUid2Int,
            UserModel.getInstance().userName,
            UserModel.getInstance().userAvatar,
            UserModel.getInstance().level,
            UserModel.getInstance().levelIcon,
            UserModel.getInstance().levelBg,
            "gift",
            content,
            userStatus,
            data.id,
            0,
            data.cover,
            data.title,
            data.effect,
            0,
            if (data.totalCount == 0) 1 else data.totalCount,
            showType,
            UserModel.getInstance().userUid + "_" + data.id + "_" + toNickname,
            toNickname
        )
        sendCustomMsg(message, imId, V2TIMMessage.V2TIM_PRIORITY_HIGH)
        addMessage(message)
    }


    /**
     * 发送系统信息
     */
    private fun sendSystemMessage(type: String, content: String) {
        // Sent with high priority and echoed locally; system messages bypass the gift merge, so
        // they are shown at once.
        val message = RoomMessageForSystem.createSystemChatMessage(type, content, userStatus)
        sendCustomMsg(message, imId, V2TIMMessage.V2TIM_PRIORITY_HIGH)
        addMessage(message)
    }


    /**
     * 发送网络状况信息
     */
    fun sendNetWorkMessage() {
        // Only broadcast and never added to the local list; receivers handle it in
        // withNetworkMessage, which reports the sender's user id.
        val message =
            RoomMessageForNetWork.createNetworkMessage(UserModel.getInstance().userUid2Int, "net")
        LogUtils.d(tag, "==sendNetWorkMessage===+$message")
        sendCustomMsg(message, imId, V2TIMMessage.V2TIM_PRIORITY_NORMAL)
    }


    /**
     * 添加会话监听
     */
    private fun addChatListener() {
        // Removing first means a repeated successful join, such as one after resetIM, does not
        // register a second copy of each listener.
        removeChatListener()
        V2TIMManager.getInstance().addIMSDKListener(mTIMSDKListener)
        V2TIMManager.getInstance().addGroupListener(mTIMGroupListener)
        V2TIMManager.getInstance().addSimpleMsgListener(mTIMSimpleMsgListener)
    }

    /**
     * 移除会话监听
     */
    private fun removeChatListener() {
        V2TIMManager.getInstance().removeIMSDKListener(mTIMSDKListener)
        V2TIMManager.getInstance().removeGroupListener(mTIMGroupListener)
        V2TIMManager.getInstance().removeSimpleMsgListener(mTIMSimpleMsgListener)
    }


    /**
     * Pending merged gifts by giftKey; an entry lives from the first gift with that key until its
     * timer fires. It is read and written by addMessage and by the timer callback.
     */
    private val mGiftQue: HashMap<String, RoomMessageForGift> by lazy {
        HashMap()
    }


    /**
     * One timer per giftKey; sendGiftMessage disposes and replaces it on every new gift with that
     * key, and release disposes all of them.
     */
    private val mGiftDisposable: HashMap<String, Disposable> by lazy {
        HashMap()
    }


    /**
     * SDK 连接状态监听，记录是否断开连接
     */
    private val mTIMSDKListener = object : V2TIMSDKListener() {
        override fun onConnectSuccess() {
            super.onConnectSuccess()
            LogUtils.e(tag, "----已连接---onConnected-")
            // Clearing the flag lets the next successful join set up listeners and messages again.
            if (isDisConnected) {
                isDisConnected = false
            }
        }

        override fun onConnectFailed(code: Int, error: String?) {
            super.onConnectFailed(code, error)
            // Read by joinChatRoom's success callback; since this listener is registered only
            // after a join, it reflects connection failures seen after that point.
            isDisConnected = true
            LogUtils.e("TIM", "----断开连接---errorCode-$code")
        }
    }

    /**
     * 群监听
     */
    private val mTIMGroupListener = object : V2TIMGroupListener() {

        override fun onMemberEnter(groupID: String?, memberList: MutableList<V2TIMGroupMemberInfo>?) {
            super.onMemberEnter(groupID, memberList)
            // Only the first entry of memberList is read, and a null or empty list throws here.
            // That user id is passed to hostCreateLive on the UI thread.
            LogUtils.e(tag, "onMemberJoined: 新成员加入>>" + memberList!![0].userID)
            (mContext as BaseActivity).runOnUiThread {
                mLiveImListener.hostCreateLive(memberList!![0].userID)
            }
        }

        override fun onMemberLeave(groupID: String?, member: V2TIMGroupMemberInfo?) {
            super.onMemberLeave(groupID, member)
            LogUtils.e(tag, "onMemberExited: 成员退出>>" + member?.userID)
            (mContext as BaseActivity).runOnUiThread {
                // A null member gives hostCloseLive the string "null", because toString on a null
                // String? returns "null".
                mLiveImListener.hostCloseLive(member?.userID.toString())
            }

        }


        override fun onMemberInfoChanged(groupID: String?, v2TIMGroupMemberChangeInfoList: MutableList<V2TIMGroupMemberChangeInfo>?) {
            super.onMemberInfoChanged(groupID, v2TIMGroupMemberChangeInfoList)
            // Checked only while the user is not yet muted. Each change entry for the current uid
            // sets the flag from muteTime: a muteTime of 0 reports false, any positive value
            // reports true.
            if (!isMuteChatting) {
                v2TIMGroupMemberChangeInfoList?.forEach {
                    if (UserModel.getInstance().userUid == it.userID) {
                        isMuteChatting = it.muteTime > 0
                        mLiveImListener.muteChatting(isMuteChatting)
                    }
                }
            }
        }

        override fun onMemberKicked(
            groupID: String?,
            opUser: V2TIMGroupMemberInfo?,
            memberList: MutableList<V2TIMGroupMemberInfo>?
        ) {
            // Kicks produce no action beyond the base call.
            super.onMemberKicked(groupID, opUser, memberList)

        }
    }


    /**
     * 自定义消息监听
     */
    private val mTIMSimpleMsgListener = object : V2TIMSimpleMsgListener() {

        /**
         * 收到群自定义消息
         */
        override fun onRecvGroupCustomMessage(
            msgID: String?,
            groupID: String?,
            sender: V2TIMGroupMemberInfo?,
            customData: ByteArray?
        ) {
            super.onRecvGroupCustomMessage(msgID, groupID, sender, customData)
            // The handlers reached through dispatchCustomMessage also run inside this try, so a
            // null payload, malformed JSON or failing decode is logged and the message dropped.
            // Work the handlers post to the UI thread runs later, outside it.
            try {
            LogUtils.e(tag, "======onRecvGroupCustomMessage===$msgID=$groupID=${sender?.userID}=${String(customData!!)}")

            String(customData).let {
                if (it.isNotEmpty()) {
                    // The payload is parsed twice: as a JSONObject to read "event", and as a
                    // string-to-string map for the parameters. getString throws when "event" is
                    // missing, so such payloads end in the catch.
                    val backObject = JSONObject(it)

                    val backParams =
                        GsonUtils.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)

                    LogUtils.e(
                        tag,
                        "======onRecvGroupCustomMessage==event=${backObject.getString("event")}" +
                                "=params=${backParams}"
                    )
                    backObject.getString("event")?.let { it1 ->
                        dispatchCustomMessage(
                            it1, backParams
                        )
                    }

                }
            }
            } catch (e: Exception) {
                LogUtils.e(tag, "======onRecvGroupCustomMessage==parse error=${e.message}")
            }

        }

        override fun onRecvC2CCustomMessage(msgID: String?, sender: V2TIMUserInfo?, customData: ByteArray?) {
            super.onRecvC2CCustomMessage(msgID, sender, customData)
            // Peer-to-peer custom messages are only logged and never dispatched.
            LogUtils.e(tag, "======onRecvC2CCustomMessage======" + customData.contentToString())
        }
    }

    /**
     * 处理自定义消息透传信息
     */
    private fun dispatchCustomMessage(event: String?, params: Map<String, String>?) {
        var message: RoomMessageForWarning? = null
        var liveMessage: RoomMessageForLive? = null
        var linkMessage: RoomMessageForLink? = null
        var joinMessage: RoomMessageForJoin? = null
        var giftMessage: RoomMessageForGift? = null
        var networkMessage: RoomMessageForNetWork? = null
        var gameMessage: RoomMessageForGame? = null
        var pkMessage: RoomMessageForPK? = null
        var diamondsMessage: RoomMessageForDiamonds? = null
        var diamondVideoMessage: RoomMessageForPrivate? = null
        var systemMessage: RoomMessageForSystem? = null
        var resultMessage: RoomMessage? = null
        // Picks the JSON for the model: a non-empty "params" entry is used as is, otherwise the
        // whole map is serialized back to JSON. Example:
        // {"event":"chat","params":"{\"content\":\"hi\"}"} decodes the inner string, while
        // {"event":"net","userId":"5"} decodes the re-serialized map.
        val convertParamModels = params?.get("params")
        val paramModels = if (convertParamModels.isNullOrEmpty()) params?.toJson() else convertParamModels
        // Each branch decodes into its own model type and hands it on. A null paramModels yields
        // null, which every branch treats as nothing to do. Event names without a branch are
        // ignored.
        when (event) {
            "net" -> {
                networkMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForNetWork::class.java)
                } else {
                    null
                }
                resultMessage = networkMessage
                withNetworkMessage(networkMessage)
            }
            "live" -> {
                liveMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForLive::class.java)
                } else {
                    null
                }
                resultMessage = liveMessage
                withLiveMessage(liveMessage)
            }
            "link" -> {
                linkMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForLink::class.java)
                } else {
                    null
                }
                resultMessage = linkMessage
                withLinkMessage(linkMessage)
            }
            "pk" -> {
                pkMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForPK::class.java)
                } else {
                    null
                }
                resultMessage = pkMessage
                withPKMessage(pkMessage)
            }
            "private" -> {
                diamondVideoMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForPrivate::class.java)
                } else {
                    null
                }
                resultMessage = diamondVideoMessage
                withPrivateMessage(diamondVideoMessage)
            }
            "diamonds" -> {
                diamondsMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForDiamonds::class.java)
                } else {
                    null
                }
                withDiamondsMessage(diamondsMessage)
            }
            "gift" -> {
                giftMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForGift::class.java)
                } else {
                    null
                }
                resultMessage = giftMessage
                if (resultMessage != null) {
                    // The listener learns of a received gift at once through giftBean, while its
                    // chat entry waits for addMessage's two-second merge.
                    mLiveImListener.receivedGift(giftMessage!!.giftBean)
                }
                addMessage(resultMessage)
            }
            "chat" -> {
                resultMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForChat::class.java)
                } else {
                    null
                }

                addMessage(resultMessage)
            }

            "follow" -> {
                resultMessage = if (paramModels != null) paramModels.jsonToClass(RoomMessageForFollow::class.java) else null
                addMessage(resultMessage)
            }
            "join" -> {
                joinMessage = if (paramModels != null) {
                    paramModels.jsonToClass(RoomMessageForJoin::class.java)
                } else {
                    null
                }
                resultMessage = joinMessage
                // Each received join raises the online count and plays the sender's enter effect
                // on the UI thread.
                if (resultMessage != null && resultMessage is RoomMessageForJoin) {
                    val joinedChatMessage = resultMessage
                    (mContext as BaseActivity).runOnUiThread {
                        mLiveImListener.onlineCountAdd()
                        mLiveImListener.playEnterEffect(joinedChatMessage)
                        // 没有进场特效时才在聊天列表展示加入消息
                        if (joinedChatMessage.enterEffectName.isNullOrEmpty()) {
                            addMessage(joinedChatMessage)
                        }
                    }


                }
            }
            "system" -> {
                systemMessage = if (paramModels != null) paramModels.jsonToClass(RoomMessageForSystem::class.java) else null
                resultMessage = systemMessage
                withSystemMessage(systemMessage)

            }
            "tp" -> {
                gameMessage = if (paramModels != null) paramModels.jsonToClass(RoomMessageForGame::class.java) else null
                resultMessage = gameMessage
                // Game messages are handled only when non-null, and withGameMessage shows them
                // only when params is also present.
                if (resultMessage != null) {

                    withGameMessage(gameMessage)
                }
            }
            "warning" -> {
                message = if (paramModels != null) paramModels.jsonToClass(RoomMessageForWarning::class.java) else null
                resultMessage = message
                withWarningMessage(message)
            }
        }
    }

    /**
     * Forwards the sender's user id and diamond total to both listeners on the UI thread; the
     * link-mic call is skipped while that listener is unset.
     */
    private fun withDiamondsMessage(message: RoomMessageForDiamonds?) {
        if (message != null) {
            (mContext as BaseActivity).runOnUiThread {
                mLinkMicListener?.updateDiamonds(message.userId, message.diamondsTotal)
                mLiveImListener.updateDiamonds(message.userId, message.diamondsTotal)
            }
        }
    }

    /**
     * Only warnings whose isOwner() returns true are posted to the default EventBus; all others
     * are dropped.
     */
    private fun withWarningMessage(message: RoomMessageForWarning?) {
        if (message == null) {
            return
        }
        if (message.isOwner()) {
            EventBus.getDefault().post(message)
        }
    }

    /**
     * 处理连麦消息
     */
    private fun withLinkMessage(message: RoomMessageForLink?) {
        if (message == null) {
            return
        }
        // params!! throws when the message has no params. Because this runs synchronously from the
        // receive callback, the exception is caught and logged there.
        val param = message.params!!
        val liveLinkInfo = JsonUtils.decode(param, LiveLinkInfo::class.java)
        val userId = liveLinkInfo.userId
        // This local isAnchor comes from the message's LiveLinkInfo and shadows the presenter's
        // own isAnchor property; every branch below uses the message's value.
        val isAnchor = liveLinkInfo.isAnchor
        (mContext as BaseActivity).runOnUiThread {
            // Types without a branch are ignored. In branches 5, 6, 8 and 9, each if/else passes
            // the message's own flag, so each pair behaves like passing isAnchor directly.
            when (message.type) {
                0 -> mLinkMicListener?.closeLinkMic()
                1 -> mLinkMicListener?.openLinkMic()
                2 -> if (isAnchor) {
                    mLinkMicListener?.inviteLinkMic(userId)
                } else {
                    mLinkMicListener?.requestLinkMic(userId)
                }
                3 ->
                    //加入连麦
                    {
                        LogUtils.e("add", "Im==========")
                        mLinkMicListener?.addLinkMic(liveLinkInfo)
                    }
                4 -> mLinkMicListener?.refuseLinkMic(userId, liveLinkInfo.nickname)
                5 -> if (isAnchor) {
                    mLinkMicListener?.openMic(userId, true)
                } else {
                    mLinkMicListener?.openMic(userId, false)
                }
                6 -> if (isAnchor) {
                    mLinkMicListener?.closeMic(userId, true)
                } else {
                    mLinkMicListener?.closeMic(userId, false)
                }
                7 -> mLinkMicListener?.leaveLinkMic(userId, isAnchor)
                8 -> if (isAnchor) {
                    mLinkMicListener?.openCamera(userId, true)
                } else {
                    mLinkMicListener?.openCamera(userId, false)

                }
                9 -> if (isAnchor) {
                    mLinkMicListener?.closeCamera(userId, true)
                } else {
                    mLinkMicListener?.closeCamera(userId, false)
                }
                10 -> mLinkMicListener?.needApply(liveLinkInfo.enable)
                11 -> mLinkMicListener?.enableOpenCamera(liveLinkInfo.enable)
                12 -> mLinkMicListener?.cancelLinkMic(userId)
            }
        }
    }

    /**
     * 处理PK消息指令
     */
    private fun withPKMessage(message: RoomMessageForPK?) {
        if (message == null) {
            return
        }
        // params!! throws on a missing params field, and the exception reaches the catch in the
        // receive callback.
        val param = message.params!!
        val livePKInfo = JsonUtils.decode(param, LivePKInfo::class.java)
        val userId = livePKInfo.userId
        val isAnchor = livePKInfo.isAnchor
        LogUtils.d(tag, "withPKMessage: >>${message.params!!}")
        (mContext as BaseActivity).runOnUiThread {

            // Every PK message is recorded as a point event before it is dispatched, whatever its
            // type, with the raw params under "pk_params".
            val data = HashMap<String, String>()
            data["pk_params"] = message.params!!
            PointEventHelper.insertEvent(
                "L03060908",
                null,
                true,
                Pair("data", GsonUtils.toJson(data).toString())
            )

            // Types 1 and 2 go to mLiveImListener, which is always present. Types 3 to 8 go to
            // mLivePKListener and are lost while it is null, for example after leaveRoom; other
            // types do nothing.
            when (message.type) {
                1 ->
                    //接受比赛
                    mLiveImListener.successMatch(livePKInfo)

                2 ->
                    //关闭匹配界面
                    mLiveImListener.closeMatch(userId)

                3 -> {
                    LogUtils.d(tag, "====mLivePKListener===${mLivePKListener}")
                    //邀请PK
                    mLivePKListener?.invitePK(livePKInfo)
                }

                4 -> mLivePKListener?.agreePK(userId, livePKInfo.pkId)

                5 -> mLivePKListener?.refusePK(userId, livePKInfo.nickname)
                6 -> mLivePKListener?.updateScore(livePKInfo)

                7 -> mLivePKListener?.resultPK(livePKInfo)

                8 -> mLivePKListener?.countdownPK(livePKInfo)
            }
        }
    }

    /**
     * 处理1v1消息
     */
    private fun withPrivateMessage(message: RoomMessageForPrivate?) {
        if (message == null) {
            return
        }
        LogUtils.d(tag, "with1v1Message: >>${message.params}")
        (mContext as BaseActivity).runOnUiThread {
            // The message's content string is passed on unchanged. Type 3 updates diamonds with an
            // empty user id, and types other than 1 to 3 are ignored.
            when (message.type) {

                1 -> mLiveImListener.balanceNotLeased(message.content)

                2 -> mLiveImListener.close1v1(message.content)

                3 -> mLiveImListener.updateDiamonds("", message.content)


            }
        }
    }

    /**
     * 处理游戏消息
     */
    private fun withGameMessage(message: RoomMessageForGame?) {
        if (message == null) {
            return
        }
        LogUtils.d(tag, "withGameMessage: >>${message.params}")
        // Only messages with params are shown. Those params must decode as
        // RoomMessageForGameInList, or the exception ends in the receive callback's catch.
        if (message.params != null) {
            val listData =
                JsonUtils.decode(message.params!!, RoomMessageForGameInList::class.java)
            (mContext as BaseActivity).runOnUiThread {
                addMessage(message)
            }
        }
    }

    /**
     * 处理直播相关
     */
    private fun withLiveMessage(message: RoomMessageForLive?) {
        if (message == null) {
            return
        }
        LogUtils.d(tag, "withLiveMessage: >>${message.params}")
        // Messages without params are ignored. Types 3 and 4 pass the decoded userId and status;
        // type 5 passes userId and blockUserId; other types do nothing.
        if (message.params != null) {
            val listData = JsonUtils.decode(message.params!!, RoomMessageForLiveInList::class.java)
            val receiverId = listData.userId
            val status = listData.status
            (mContext as BaseActivity).runOnUiThread {
                when (message.type) {
                    3 -> mLiveImListener.agoraCallback(
                        receiverId,
                        status
                    )

                    4 -> {
                        mLiveImListener.hostLiveStatus(
                            receiverId,
                            listData.status
                        )
                    }
                    5 -> mLiveImListener.hostBlockUser(
                        receiverId,
                        listData.blockUserId
                    )
                }
            }
        }
    }

    /**
     * 处理网络状态
     */
    private fun withNetworkMessage(message: RoomMessageForNetWork?) {
        if (message == null) {
            return
        }
        val receiverId = message.userId
        (mContext as BaseActivity).runOnUiThread {
            // Network messages never reach the chat list; only the sender's id is reported, in
            // string form.
            mLiveImListener.hostNetworkState(receiverId.toString())
        }

    }

    /**
     * 处理系统消息
     */
    private fun withSystemMessage(message: RoomMessageForSystem?) {

        if (message == null) {
            return
        }

        // Without params the mute, admin and block handling is skipped, but the message is still
        // added to chat at the end.
        if (message.params != null) {

            val muteData = JsonUtils.decode(message.params!!, DataMuteChat::class.java)
            val event = message.type
            // True only when the decoded userId equals the current user's uid, so actions aimed at
            // other users change nothing locally. These listener calls run on the thread that
            // delivered the message, not on the UI thread.
            val receiverId: Boolean = muteData.userId == UserModel.getInstance().userUid

            when (event) {
                "1", "2" -> {
                    //禁言消息只处理操作对象是自己的情况
                    if (receiverId) {
                        if (message.type == "1") {
                            mLiveImListener.muteChatting(true)
                        } else if (message.type == "2") {
                            mLiveImListener.muteChatting(false)
                        }
                    }
                }
                "3", "4" -> {
                    if (receiverId) {
                        if (message.type == "3") {
                            mLiveImListener.setAdmin(true)
                        } else if (message.type == "4") {
                            mLiveImListener.setAdmin(false)
                        }
                    }
                }
                "5" -> {
                    if (receiverId) {
                        mLiveImListener.setBlock()
                    }
                }
            }
        }
        // Every non-null system message reaches the chat list, including the room notice built in
        // joinChatRoom.
        addMessage(message)
    }

    /**
     * Synchronized on this presenter, so SDK and UI-thread callers take turns reading and updating
     * mGiftQue. A message whose event is "gift" must be a RoomMessageForGift, or the cast throws
     * ClassCastException.
     */
    @Synchronized
    private fun addMessage(msg: RoomMessage?) {
        if (msg == null) return
        if (msg.event == "gift") {
            var giftMsg = msg as RoomMessageForGift
            var giftItem = mGiftQue[giftMsg.giftKey]
            // For the first gift with a key, the message object itself is stored, and later gifts
            // with that key add to its giftNumber. Example: gifts of 1, 1 and 5 arriving within
            // two seconds of each other show as one entry of 7.
            if (giftItem == null) {

                mGiftQue[giftMsg.giftKey] = giftMsg
                // Both branches restart that key's two-second display timer.
                sendGiftMessage(giftMsg)
            } else {
                giftItem.giftNumber = giftItem.giftNumber + giftMsg.giftNumber
                sendGiftMessage(giftItem)
            }
        } else {
            // Non-gift messages are added to the list right away on the UI thread.
            ThreadUtils.runOnUiThread(Runnable {
                mChatList.addMessage(msg)
            })
        }
    }

    /**
     * 延时发送礼物的消息
     */
    private fun sendGiftMessage(msg: RoomMessageForGift) {
        // Disposing the previous timer cancels its pending display, so only the last timer for a
        // key shows the merged message. Example: same-key gifts at 0 s, 1 s and 2.5 s appear once,
        // at 4.5 s.
        mGiftDisposable[msg.giftKey]?.let {
            it.dispose()
            mGiftDisposable.remove(msg.giftKey)
        }
        // The callback runs on the main thread. It adds the message to the chat list and then
        // clears the key from both maps, so the next gift with that key starts a new entry.
        val disposable = Flowable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                mChatList.addMessage(msg)
                mGiftQue.remove(msg.giftKey)
                mGiftDisposable.remove(msg.giftKey)
            }
        mGiftDisposable[msg.giftKey] = disposable
    }


    /**
     * 发送自定义消息
     */
    private fun sendCustomMsg(message: RoomMessage, toRoomId: String, priority: Int) {
        // The message's JSON bytes go to group toRoomId. Success and failure are only logged;
        // nothing is retried and nothing is added locally.
        V2TIMManager.getInstance().sendGroupCustomMessage(
            message.toJson()?.toByteArray(), toRoomId, priority, object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(msg: V2TIMMessage?) {
                    LogUtils.d(tag, "send message success")
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtils.d(tag, "send message fail code=$code desc=$desc")
                }
            })
    }


    fun release() {
        // Disposing stops every pending gift timer, so merged gifts still waiting to be shown are
        // never added to the list.
        for (value in mGiftDisposable.values) {
            if (value != null) {
                value.dispose()
            }
        }
        // Resetting the counter gives a later joinChatRoom its three retries again.
        mChatRetryCount = 0
        mGiftDisposable.clear()
        // After this the SDK no longer calls the connection, group or message listeners.
        removeChatListener()
    }
}
