/*
 * Connects one live room to its IM chat room: it logs in if needed, joins the room, registers
 * connection, message and room listeners, and turns incoming custom messages into chat-list rows
 * or listener calls. Outgoing chat, join, follow, gift and network messages are built from the
 * current user's profile and sent through ChatRoomPresenterImpl to the room named by imId. Most of
 * them are also echoed into the local list. Every row passes through addMessage, which holds gift
 * rows for two seconds per giftKey so repeats merge. imId must be set before joinChatRoom.
 * leaveRoom or release removes the listeners and disposes the timers.
 */
package com.branotia.live.ui

import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.branotia.dataplatform.model.ConfigurationModel
import com.branotia.dataplatform.utils.CTParamUtils
import com.branotia.live.R
import com.branotia.live.interfaces.LinkMicListener
import com.branotia.live.interfaces.LiveImListener
import com.branotia.live.interfaces.LivePKListener
import com.hyphenate.EMCallBack
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMChatRoom
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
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
import com.hyphenate.easeui.modules.chat.model.ChatConnectionListenerAdapter
import com.hyphenate.easeui.modules.chat.model.ChatMessageListenerAdapter
import com.hyphenate.easeui.modules.chat.model.ChatRoomChangeListenerAdapter
import com.hyphenate.easeui.modules.chat.presenter.ChatRoomPresenterImpl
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
import com.quarenia.common.widget.dialog.gift.data.BeanDataGift
import com.quarenia.common.widget.dialog.gift.data.RecordBean

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * 聊天室功能。
 * IM回调都走这
 */
class LiveImPresenter(
    val mContext: Context,
    val isAnchor: Boolean,
    val mChatList: LiveRoomChatRecyclerView,
    var isMuteChatting: Boolean,
    val mLiveImListener: LiveImListener
) {
    /**
     * Receives the link-mic events from withLinkMessage and the diamond updates from
     * withDiamondsMessage. It is set through setLinkMicListener and set back to null in leaveRoom,
     * so events after leaving are dropped by the safe calls.
     */
    private var mLinkMicListener: LinkMicListener? = null

    /**
     * Receives most PK events from withPKMessage. It is set through setLivePKListener and cleared
     * in leaveRoom.
     */
    private var mLivePKListener: LivePKListener? = null

    // 当前用户状态
    var userStatus = 0
    /**
     * Room id used for joining, sending and leaving. The caller must assign it before
     * joinChatRoom, resetIM or any send call.
     */
    var imId = ""

    // 消息队列-礼物队列
    private val mGiftQue by lazy { HashMap<String, RoomMessageForGift>() }

    // 消息队列-礼物定时器
    private val mGiftDisposable by lazy { HashMap<String, Disposable>() }

    /**
     * Counts failed joins. While it is below 3 a failure triggers resetIM. Example: failures one
     * to three see the values 0, 1 and 2 and each retry. The fourth failure sees 3 and shows the
     * error dialog instead. release sets it back to 0.
     */
    var mChatRetryCount = 0

    /**
     * Last room object fetched after a successful join. Nothing else in this file reads it.
     */
    var mChatRoom: EMChatRoom? = null

    /**
     * Log tag shared by every debug line in this presenter.
     */
    val tag = "LiveImPresenter"

    /**
     * 是否断开IM连接
     */
    private var isDisConnected = false

    // 监听网络连接
    private val mChatConnectionListenerAdapter: ChatConnectionListenerAdapter =
        object : ChatConnectionListenerAdapter() {

            // Clears the disconnect flag, so the next join success runs its setup again.
            override fun onConnected() {
                super.onConnected()
                LogUtils.e("环信","----已连接---onConnected-")
                if (isDisConnected){
                    isDisConnected =false
                }

            }

            // Marks the connection as lost. While it is set, a join success skips listener
            // registration and the welcome and join rows.
            override fun onDisconnected(errorCode: Int) {
                super.onDisconnected(errorCode)
                isDisConnected = true
                LogUtils.e("环信","----断开连接---errorCode-${errorCode}")

            }
        }

    // 监听消息变化
    private val mChatMessageChangeListenerAdapter: ChatMessageListenerAdapter = object :
        ChatMessageListenerAdapter() {
        // Runs for every batch the SDK delivers. Each message is handled on its own, so one
        // unknown type does not stop the rest of the batch.
        override fun onMessageReceived(messages: MutableList<EMMessage>?) {
            super.onMessageReceived(messages)
            messages?.forEach {
                // Only custom-body messages of a chat room are dispatched. The cast below relies
                // on the CUSTOM type check, and any other message is just logged.
                if (it.chatType == EMMessage.ChatType.ChatRoom && it.type == EMMessage.Type.CUSTOM) {
                    val body: EMCustomMessageBody = it.body as EMCustomMessageBody
                    LogUtils.d(tag, "onMessageReceived: 收到直播间消息>>event" + body.event())
                    LogUtils.d(tag, "onMessageReceived: 收到直播间消息>>params" + body.params["params"])
                    dispatchCustomMessage(body.event(), body.params)
                }else{
                    LogUtils.d(tag, "onMessageReceived: 收到直播间消息>> 未能识别的消息类型")
                }
            }
        }
    }

    // 监听聊天室变化
    private val mChatRoomChangeListenerAdapter: ChatRoomChangeListenerAdapter =
        object : ChatRoomChangeListenerAdapter() {
            // Forwards each joining participant to hostCreateLive on the UI thread. The string
            // template turns a null participant into the text "null" rather than passing null.
            override fun onMemberJoined(roomId: String?, participant: String?) {
                super.onMemberJoined(roomId, participant)
                LogUtils.d(tag, "onMemberJoined: 新成员加入>>${participant}")
                (mContext as BaseActivity).runOnUiThread{ mLiveImListener.hostCreateLive("$participant") }
            }

            // Mirror of onMemberJoined for exits, forwarding the participant to hostCloseLive on
            // the UI thread.
            override fun onMemberExited(roomId: String?, roomName: String?, participant: String?) {
                super.onMemberExited(roomId, roomName, participant)
                LogUtils.d(tag, "onMemberExited: 成员退出>>${participant}")
                (mContext as BaseActivity).runOnUiThread{ mLiveImListener.hostCloseLive("$participant") }
            }

            override fun onRemovedFromChatRoom(
                reason: Int,
                roomId: String?,
                roomName: String?,
                participant: String?
            ) {
                super.onRemovedFromChatRoom(reason, roomId, roomName, participant)
                LogUtils.d(tag, "onRemovedFromChatRoom: 聊天室人员被移除>>${participant}")
            }

            // Mutes the local user only when not already muted and the current user's uid appears
            // in the added list. The listener is called once for each matching entry.
            override fun onMuteListAdded(chatRoomId: String?, mutes: MutableList<String>?, expireTime: Long) {
                super.onMuteListAdded(chatRoomId, mutes, expireTime)
                if (!isMuteChatting && mutes != null) {
                    mutes.forEach {
                        if (UserModel.getInstance().userUid == it) {
                            isMuteChatting = true
                            mLiveImListener.muteChatting(isMuteChatting)
                        }
                    }
                }
            }

            // Unmutes only when currently muted and the current user's uid is in the removed list.
            // Ids of other members are ignored.
            override fun onMuteListRemoved(chatRoomId: String?, mutes: MutableList<String>?) {
                super.onMuteListRemoved(chatRoomId, mutes)
                if (isMuteChatting && mutes != null) {
                    mutes.forEach {
                        if (UserModel.getInstance().userUid == it) {
                            isMuteChatting = false
                            mLiveImListener.muteChatting(isMuteChatting)
                        }
                    }
                }
            }

            override fun onOwnerChanged(chatRoomId: String?, newOwner: String?, oldOwner: String?) {
                super.onOwnerChanged(chatRoomId, newOwner, oldOwner)
                LogUtils.d(tag, "onOwnerChanged: newOwner>>${newOwner}==oldOwner==$oldOwner")
            }
        }

    /**
     * 加入聊天室
     */
    fun joinChatRoom() {
        // A previous login lets the join proceed directly. Otherwise the login callback below
        // calls joinChatRoom again once the client is logged in.
        if (EMClient.getInstance().isLoggedInBefore){
            // The join succeeds or fails asynchronously. Both callbacks run on the SDK's thread,
            // so UI work is posted through addMessage or runOnUiThread.
            ChatRoomPresenterImpl.joinChatRoom(imId, object : EMValueCallBack<EMChatRoom> {
                override fun onSuccess(value: EMChatRoom?) {
                    // When the connection dropped before the callback arrived, none of the room
                    // setup runs; only the log line below is written.
                    if (!isDisConnected){
                        mChatRoom = value
                        mChatRoom = ChatRoomPresenterImpl.getChatRoom(imId)
                        addChatListener()
                        // The first row every member sees is the configured room notice, created
                        // as a system message of type "0" and shown locally only.
                        addMessage(
                            RoomMessageForSystem.createSystemChatMessage(
                                "0",
                                BaseConfig.getInstance().liveChatRoomNotice,
                                userStatus
                            )
                        )
                        // Only viewers announce themselves; the anchor's own entry sends no join
                        // message.
                        if (!isAnchor){
                            val joined: String = mContext.getString(R.string.live_joined)
                            sendJoinMessage(joined)

                        }
                    }
                    LogUtils.d(tag, "joinChatRoom: 加入聊天室成功>>${value?.name}")
                }

                override fun onError(error: Int, errorMsg: String?) {
                    LogUtils.d(
                        tag,
                        "joinChatRoom: 加入聊天室失败>>${error} ${errorMsg}")
                    // Retries by logging out and in again through resetIM, which rejoins on its
                    // own. After three retries it reports the error and shows a dialog instead.
                    if (mChatRetryCount < 3) {
                        resetIM()
                    } else {
                        // 直播行为埋点数据上报（家族）
                        val data: JSONArray = CTParamUtils.joinChatRoomError(imId)
                        EReport.reportEvent("family", data)
                        CommonDialogFragment.instance(
                            "",
                            "Failed to join the chat room",
                            goneCancel = true
                        ).showDialog(mContext as BaseActivity)
                    }
                    // Incremented after the branch, so the check above sees the count of earlier
                    // failures.
                    mChatRetryCount++
                }
            })
        }else{
            // The login id is the user's uid when logged into the app, otherwise the configuration
            // ctid.
            EMClient.getInstance().login(if (UserModel.getInstance().isLogin) UserModel.getInstance().userUid else ConfigurationModel.getInstance().ctid, "IM_PASSWORD_PLACEHOLDER", object :
                EMCallBack {
                override fun onSuccess() {
                    joinChatRoom()
                    LogUtils.d(tag, "环信登录成功>>")


                }
                override fun onError(code: Int, message: String?) {
                    // A failed login still joins when the client reports a previous login.
                    // Otherwise the join is abandoned and only logged.
                    if (EMClient.getInstance().isLoggedInBefore) {
                        joinChatRoom()
                    }

                    LogUtils.d(tag, "---------登录环信聊天服务器失败----code："+code+"-----message:"+message)
                }

                override fun onProgress(progress: Int, status: String?) {

                }

            })
        }



    }

    /**
     * Forces a fresh IM session: it logs out, logs back in with the same id rule as joinChatRoom,
     * then rejoins. Because the rejoin goes through joinChatRoom, a failure there can call this
     * again until mChatRetryCount reaches 3.
     */
    fun resetIM(){
        // Logout with true unbinds the device token. A failure falls through to the error callback
        // below.
        EMClient.getInstance().logout(true,object : EMCallBack{
            override fun onSuccess() {
                EMClient.getInstance().login(if (UserModel.getInstance().isLogin) UserModel.getInstance().userUid else ConfigurationModel.getInstance().ctid, "IM_PASSWORD_PLACEHOLDER", object :
                    EMCallBack {
                    override fun onSuccess() {
                        joinChatRoom()
                        LogUtils.d(tag, "环信登录成功>>")


                    }
                    override fun onError(code: Int, message: String?) {
                        if (EMClient.getInstance().isLoggedInBefore) {
                            joinChatRoom()
                        }

                        LogUtils.d(tag, "---------登录环信聊天服务器失败----code："+code+"-----message:"+message)
                    }

                    override fun onProgress(progress: Int, status: String?) {

                    }

                })
                LogUtils.e("环信","--------登录退出成功")


            }

            // When the token-unbinding logout fails, this logs out without unbinding and then runs
            // the success path, so the re-login still happens.
            override fun onError(code: Int, message: String?) {
                // Called without a callback, so the re-login below does not wait for this logout
                // to finish.
                EMClient.getInstance().logout(false)
                onSuccess()
            }



            override fun onProgress(progress: Int, status: String?) {

            }

        })
    }

    /**
     * Pass null to stop link-mic callbacks; every use goes through a safe call.
     */
    fun setLinkMicListener(listener: LinkMicListener?) {
        mLinkMicListener = listener
    }

    /**
     * Pass null to stop PK callbacks apart from match success and match close, which go to
     * mLiveImListener.
     */
    fun setLivePKListener(listener: LivePKListener?) {
        mLivePKListener = listener
    }

    /**
     * 离开聊天室
     */
    fun leaveRoom() {
        // Order matters here: the room is left, the external listeners are dropped, the visible
        // list is emptied, and then release disposes gift timers and removes the IM listeners.
        ChatRoomPresenterImpl.leaveChatRoom(imId)
        mLinkMicListener = null
        mLivePKListener = null
        mChatList.clear()
        release()
    }

    /**
     * 发送聊天消息
     */
    fun sendChatMessage(content: String) {
        // The event name "chat" is what dispatchCustomMessage matches on the receiving side, and
        // userStatus tags the sender's role.
        val msg = RoomMessageForChat(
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

        // Sends to the room and adds the same object to the local list right away.
        ChatRoomPresenterImpl.sendCustomMessage(msg, imId)
        addMessage(msg)
    }

    /**
     * 发送加入消息
     */
    private fun sendJoinMessage(content: String) {
        // Carries the user's entrance effect fields. Receivers skip the chat row when the effect
        // name is non-empty.
        val msg = RoomMessageForJoin(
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

        // Plays the sender's own entrance effect locally before sending. It is called from
        // joinChatRoom's callback thread.
        mLiveImListener.playEnterEffect(msg)

        ChatRoomPresenterImpl.sendCustomMessage(msg, imId)
        addMessage(msg)
    }

    /**
     * 发送关注消息
     */
    fun sendFollowMessage(content: String) {
        // Built like a chat message but with the event "follow", which receivers add straight to
        // their list.
        val msg = RoomMessageForFollow(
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

        ChatRoomPresenterImpl.sendCustomMessage(msg, imId)
        addMessage(msg)
    }

    /**
     * 发送礼物消息
     */
    fun sendGiftMessage(content: String, data: BeanDataGift,toNickname: String?) {
        // The giftKey is sender uid, gift id and receiver nickname joined by underscores. Example:
        // uid "42", gift 7 and a null nickname give "42_7_null". This key is what merges repeated
        // sends in addMessage. A cover image is preferred over skuImg, and a totalCount of 0 is
        // sent as 1.
        val msg = RoomMessageForGift(
            UserModel.getInstance().userUid2Int,
            UserModel.getInstance().userName,
            UserModel.getInstance().userAvatar,
            UserModel.getInstance().level,
            UserModel.getInstance().levelIcon,
            UserModel.getInstance().levelBg,
            "gift",
            content,
            userStatus,
            (data.id).toInt(),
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

        ChatRoomPresenterImpl.sendCustomMessage(msg, imId)
        addMessage(msg)
    }

    /**
     * 发送礼物消息(背包礼物)
     */
    fun sendBackpackGiftMessage(content: String, data: RecordBean,toNickname: String?) {
        // Backpack items carry no show type, so one is derived: 0 when there is no effect, 1 when
        // there is one.
        val type = if (data.effect.isNullOrEmpty()) {
            0
        } else {
            1
        }
        // Price and currency are sent as 0 for backpack gifts. The giftKey has the same shape as
        // for paid gifts, so a paid and a backpack send of the same id to the same receiver merge.
        val msg = RoomMessageForGift(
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
            0,//currency
            if (data.totalCount == 0) 1 else data.totalCount,
            type,
            UserModel.getInstance().userUid + "_" + data.id + "_" + toNickname,
            toNickname
        )

        ChatRoomPresenterImpl.sendCustomMessage(msg, imId)
        addMessage(msg)
    }

    /**
     * 发送系统消息
     */
    private fun sendSystemMessage(type: String, content: String) {
        // Sends a system row to the room and shows it locally. Only code in this class can call
        // it.
        val msg = RoomMessageForSystem.createSystemChatMessage(type, content, userStatus)
        ChatRoomPresenterImpl.sendCustomMessage(msg, imId)
        addMessage(msg)
    }

    /**
     * 发送网络消息
     */
    fun sendNetWorkMessage() {
        // Tells the room the sender's network state. Receivers pass the user id to
        // hostNetworkState.
        val msg = RoomMessageForNetWork.createNetworkMessage(
            UserModel.getInstance().userUid2Int,
            "net"
        )
        LogUtils.d(tag, "==sendNetWorkMessage===+" + msg)
        // Sent only; no local row is added for network messages.
        ChatRoomPresenterImpl.sendCustomMessage(msg, imId)


    }

    /**
     * Registers the three adapters after a successful join. Removing them first means a second
     * join starts from a removed state.
     */
    private fun addChatListener() {
        removeChatListener()
        ChatRoomPresenterImpl.addConnectionListener(mChatConnectionListenerAdapter)
        ChatRoomPresenterImpl.addMessageChangeListener(mChatMessageChangeListenerAdapter)
        ChatRoomPresenterImpl.addChatRoomChangeListener(mChatRoomChangeListenerAdapter)
    }

    /**
     * Removes the same adapter instances that addChatListener registered, since each is created
     * once per presenter.
     */
    private fun removeChatListener() {
        ChatRoomPresenterImpl.removeConnectionListener(mChatConnectionListenerAdapter)
        ChatRoomPresenterImpl.removeMessageChangeListener(mChatMessageChangeListenerAdapter)
        ChatRoomPresenterImpl.removeChatRoomChangeListener(mChatRoomChangeListenerAdapter)
    }

    /**
     * 往消息队列添加消息
     */
    @Synchronized
    private fun addMessage(msg: RoomMessage?) {
        // A null message is a no-op, which lets failed JSON parses pass through safely from the
        // dispatch code.
        if (msg == null) {
            return
        }

        // Only "gift" rows are delayed and merged; every other event is posted to the UI thread
        // and shown at once.
        when (msg.event) {
            "gift" -> {
                msg as RoomMessageForGift
                // Looks for a gift with the same key still waiting for its timer to fire.
                val msgFromQue = mGiftQue[msg.giftKey]
                // First gift for the key: it is stored and its two-second timer starts.
                if (msgFromQue == null) {
                    mGiftQue[msg.giftKey] = msg
                    sendGiftMessage(msg) // 倒计时内相同礼物合并数量，倒计时结束后显示
                } else {
                    // Repeated gift within the window: its count is added to the queued one and
                    // the timer restarts. Example: three sends of 1 arriving a second apart
                    // produce one row showing 3, two seconds after the last send.
                    msgFromQue.giftNumber += msg.giftNumber
                    sendGiftMessage(msgFromQue)
                }

            }
            else -> {
                // Adding to the list goes through the UI thread because callers include SDK
                // callback threads.
                ThreadUtils.runOnUiThread {
                    mChatList.addMessage(msg)
                }

            }
        }
    }

    /**
     * Restarts the two-second display timer for one giftKey, disposing any earlier timer for the
     * same key so only the newest one can show the row.
     */
    private fun sendGiftMessage(msg: RoomMessageForGift) {
        // Disposing the previous timer makes each key's countdown start over from the latest gift.
        mGiftDisposable[msg.giftKey]?.let {
            it.dispose()
            mGiftDisposable.remove(msg.giftKey)
        }
        var subscribe: Disposable? = null
        // The timer runs off the main thread and delivers on the main thread, where the list can
        // be changed directly.
        subscribe = Flowable.timer(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Locks on the presenter, the same monitor as the synchronized addMessage, so a
                // merge and a display cannot interleave for the queue and timer maps.
                synchronized(this@LiveImPresenter) {
                    // Skips the row when this timer is no longer the one stored for its key, for
                    // example after a newer gift replaced it.
                    if (mGiftDisposable[msg.giftKey] !== subscribe) return@synchronized
                    if (mChatList!=null){
                        mChatList.addMessage(msg)
                    }
                    // Clearing both map entries makes the next gift with this key start a new row
                    // and a new countdown.
                    mGiftQue.remove(msg.giftKey)
                    mGiftDisposable.remove(msg.giftKey)
                }
            }
        // Storing the disposable under the key is what the identity check in the timer callback
        // compares against.
        mGiftDisposable[msg.giftKey] = subscribe!!
    }



    /**
     * 消息分发
     */
    private fun dispatchCustomMessage(event: String?, params: Map<String, String>?) {
        // Declared as Any so one variable can hold whichever message type the event selects; each
        // branch casts it back.
        var roomMessage: Any? = null
        // The message JSON lives under the "params" key of the custom body. A missing key leaves
        // data null, and every branch then gets null.
        val data = params?.get("params")

        // Unknown event names fall through with no effect.
        when (event) {
            "chat" -> {
                // 收到聊天消息
                roomMessage = data?.let { data.jsonToClass(RoomMessageForChat::class.java) }
                addMessage(roomMessage as RoomMessage?)
            }
            "gift" -> {
                // 收到礼物消息
                roomMessage = data?.let { data.jsonToClass(RoomMessageForGift::class.java) }
                // The gift listener is called before the row is queued, so gift effects do not
                // wait for the merge timer.
                roomMessage?.let {
                    mLiveImListener.receivedGift((roomMessage as RoomMessageForGift).giftBean)
                }
                addMessage(roomMessage as RoomMessage?)
            }
            "join" -> {
                // 收到加入消息
                roomMessage = data?.let { data.jsonToClass(RoomMessageForJoin::class.java) }
                // 添加成员
                roomMessage?.let { msg ->
                    (mContext as BaseActivity).runOnUiThread {
                        // The online count and entrance effect are updated for each parsed join
                        // message.
                        mLiveImListener.onlineCountAdd()
                        mLiveImListener.playEnterEffect(msg)
                        // Joins with a named entrance effect get no chat row; the effect alone
                        // shows the arrival.
                        if (!msg.enterEffectName.isNullOrEmpty()) {
                            return@runOnUiThread
                        }
                        addMessage(msg)
                    }
                }

            }
            "follow" -> {
                // 收到关注消息
                roomMessage = data?.let { data.jsonToClass(RoomMessageForFollow::class.java) }
                addMessage(roomMessage as RoomMessage?)
            }
            "system" -> {
                // 收到系统消息
                roomMessage = data?.let { data.jsonToClass(RoomMessageForSystem::class.java) }
                withSystemMessage(roomMessage)
            }
            "link" -> {
                // Link, PK, private, live, network, warning and diamonds events are parsed here
                // and handed to handlers that call listeners, not the chat list.
                roomMessage = data?.let { data.jsonToClass(RoomMessageForLink::class.java) }
                withLinkMessage(roomMessage)
            }
            "pk" -> {
                roomMessage = data?.let { data.jsonToClass(RoomMessageForPK::class.java) }
                withPKMessage(roomMessage)
            }
            "private" -> {
                roomMessage = data?.let { data.jsonToClass(RoomMessageForPrivate::class.java) }
                withPrivateMessage(roomMessage)
            }
            "live" -> {
                roomMessage = data?.let { data.jsonToClass(RoomMessageForLive::class.java) }
                withLiveMessage(roomMessage)
            }
            "tp" -> {
                roomMessage = data?.let { data.jsonToClass(RoomMessageForGame::class.java) }
                // Game messages are only handled when parsing produced an object.
                roomMessage?.let { withGameMessage(roomMessage as RoomMessageForGame) }
            }
            "net" -> {
                roomMessage = data?.let{ data.jsonToClass(RoomMessageForNetWork::class.java)}
                withNetworkMessage(roomMessage)
            }
            "warning" ->{
                roomMessage = data?.let{data.jsonToClass(RoomMessageForWarning::class.java)}
                withWarningMessage(roomMessage)

            }
            "diamonds" -> {
                roomMessage = data?.let { data.jsonToClass(RoomMessageForDiamonds::class.java) }
                withDiamondsMessage(roomMessage)
            }

        }

    }

    // 钻石价格变更
    private fun withDiamondsMessage(msg: RoomMessageForDiamonds?) {
        // Both the link-mic listener and the room listener get the same user id and new total on
        // the UI thread.
        if (msg != null) {
            (mContext as BaseActivity).runOnUiThread {
                mLinkMicListener?.updateDiamonds(msg.userId, msg.diamondsTotal)
                mLiveImListener?.updateDiamonds(msg.userId, msg.diamondsTotal)
            }
        }

    }

    // 警告消息，仅房主时转发
    private fun withWarningMessage(msg: RoomMessageForWarning?) {
        // A failed parse is ignored.
        if (msg == null) {
            return
        }
        // Only warnings whose isOwner check passes are posted to the EventBus; others are dropped.
        if (msg.isOwner()) {
            EventBus.getDefault().post(msg)
        }


    }

    /**
     * 消息为连麦时的处理
     */
    private fun withLinkMessage(msg: RoomMessageForLink?) {
        // The nested params string is decoded into LiveLinkInfo; msg.params must be non-null here.
        msg ?: return
        val liveLinkInfo =
            JsonUtils.decode(msg.params!!, LiveLinkInfo::class.java)
        val userId = liveLinkInfo.userId
        // This local isAnchor comes from the decoded message and shadows the presenter's
        // constructor flag inside this method.
        val isAnchor = liveLinkInfo.isAnchor
        (mContext as BaseActivity).runOnUiThread {
            // Maps type codes 0 to 12 to link-mic listener calls on the UI thread. Unlisted codes
            // do nothing, and every call is skipped while no listener is set.
            when (msg.type) {
                0 -> mLinkMicListener?.closeLinkMic() // 关闭连麦
                1 -> mLinkMicListener?.openLinkMic() // 打开连麦
                // Type 2 is one code for two actions: the decoded isAnchor flag picks invite when
                // the anchor sent it, and request when a viewer did.
                2 -> {
                    if (isAnchor) {
                        mLinkMicListener?.inviteLinkMic(userId) // 邀请连麦
                    } else {
                        mLinkMicListener?.requestLinkMic(userId) // 申请连麦
                    }
                }
                3 -> {
                    LogUtils.e("add","Im==========")
                    mLinkMicListener?.addLinkMic(liveLinkInfo) // 加入连麦
                }
                4 -> mLinkMicListener?.refuseLinkMic(userId, liveLinkInfo.nickname) // 拒绝连麦
                5 -> mLinkMicListener?.openMic(userId, isAnchor) // 打开麦克风
                6 -> mLinkMicListener?.closeMic(userId, isAnchor) // 关闭麦克风
                7 -> mLinkMicListener?.leaveLinkMic(userId, isAnchor) // 离开连麦
                8 -> mLinkMicListener?.openCamera(userId, isAnchor) //开启摄像头
                9 -> mLinkMicListener?.closeCamera(userId, isAnchor) //关闭摄像头
                10 -> mLinkMicListener?.needApply(liveLinkInfo.enable) // 连麦需要判断审核
                11 -> mLinkMicListener?.enableOpenCamera(liveLinkInfo.enable) // 能否开启摄像头
                12 -> mLinkMicListener?.cancelLinkMic(userId) //取消申请
                else -> {}
            }
        }


    }

    /**
     * 消息为PK时的处理
     */
    private fun withPKMessage(msg: RoomMessageForPK?) {
        // PK params are decoded into LivePKInfo before any dispatch; msg.params must be non-null.
        msg ?: return
        // userId and isAnchor are taken from the decoded PK info. isAnchor is not read again in
        // this method.
        val pkInfo = JsonUtils.decode(msg.params!!, LivePKInfo::class.java)
        val userId = pkInfo.userId
        val isAnchor = pkInfo.isAnchor

        LogUtils.d(tag, "withPKMessage: >>${msg.params!!}")
        (mContext as BaseActivity).runOnUiThread {
            val pkDataMap = HashMap<String, String>()
            pkDataMap["pk_params"] = msg.params!!
            // Each PK message, whatever its type, is logged as a point event with the raw params
            // wrapped in a JSON map under "pk_params".
            PointEventHelper.insertEvent("L03060908", null, true, *arrayOf(
                "data" to GsonUtils.toJson(pkDataMap).toString()
            ))

            // Types 1 and 2, match success and match close, go to mLiveImListener, so they arrive
            // even without a PK listener. Types 3 to 8 need mLivePKListener.
            when (msg.type) {
                1 -> {
                    mLiveImListener?.successMatch(pkInfo)  // 匹配成功
                }
                6 -> mLivePKListener?.updateScore(pkInfo) // 更新积分
                3 -> mLivePKListener?.invitePK(pkInfo) // 邀请 PK
                4 -> mLivePKListener?.agreePK(userId, pkInfo.pkId) // 同意PK
                5 -> mLivePKListener?.refusePK(userId, pkInfo.nickname) // 拒绝 PK

                7 -> mLivePKListener?.resultPK(pkInfo) // PK结果
                8 -> mLivePKListener?.countdownPK(pkInfo) // PK倒计时
                2 -> mLiveImListener?.closeMatch(userId) // 匹配关闭
                else -> {}
            }
        }
    }

    /**
     * 一对一状态
     */
    private fun withPrivateMessage(msg: RoomMessageForPrivate?) {
        // Private-session messages need no nested decoding; type and content are read directly.
        msg?:return

        LogUtils.d(tag, "with1v1Message: >>${msg.params}")

        (mContext as BaseActivity).runOnUiThread {
            when (msg.type) {
                1 -> mLiveImListener?.balanceNotLeased(msg.content)//余额不足无法开启1v1服务
                2 -> mLiveImListener?.close1v1(msg.content)//关闭语音/视频1v1
                // Type 3 reports a diamond change with an empty user id and the message content as
                // the value.
                3 -> mLiveImListener.updateDiamonds("", msg.content)
                else -> {}
            }
        }

    }
    /**
     * 功能游戏切入
     */
    private fun withGameMessage(msg: RoomMessageForGame?) {
        // The message is added as a chat row on the UI thread only when its params are present.
        msg ?: return
        LogUtils.d(tag, "withGameMessage: >>${msg.params}")
        // A message without params is logged and then dropped.
        if (msg.params!=null){
            val gameInList = JsonUtils.decode(msg.params!!, RoomMessageForGameInList::class.java)

            (mContext as BaseActivity).runOnUiThread {
                //加入小游戏消息
                addMessage(msg)
            }
        }

    }
    /**
     * 直播
     */
    private fun withLiveMessage(msg: RoomMessageForLive?) {
        // Live status messages are decoded into RoomMessageForLiveInList for the user id and
        // status.
        msg ?: return
        LogUtils.d(tag, "withLiveMessage: >>${msg.params}")
        // Without params nothing is dispatched.
        if (msg.params!=null){
            val liveInList = JsonUtils.decode(msg.params!!, RoomMessageForLiveInList::class.java)
            val userId = liveInList.userId
            val status = liveInList.status

            (mContext as BaseActivity).runOnUiThread {
                // Type 3 reports whether a room exists, type 4 reports the host's live status, and
                // type 5 passes the blocked user id. Other types are ignored.
                when (msg.type) {
                    3 -> mLiveImListener?.agoraCallback(userId, status)  //回调是否有房间
                    4 -> mLiveImListener?.hostLiveStatus(userId, liveInList.status)  //直播前关播
                    5 -> mLiveImListener?.hostBlockUser(userId, liveInList.blockUserId) //黑名单回调

                    else -> {}
                }
            }
        }
    }
    /**
     * 网络状态刷新
     */
    private fun withNetworkMessage(msg: RoomMessageForNetWork?) {
        // The numeric user id is turned into a string before being passed to hostNetworkState.
        msg?:return
        val userId = msg.userId
        (mContext as BaseActivity).runOnUiThread {
            // Runs on the UI thread like the other listener calls in this class.
            mLiveImListener?.hostNetworkState(userId.toString())
        }
    }

    /**
     * 系统消息
     */
    private fun withSystemMessage(msg: RoomMessageForSystem?) {
        // A failed parse is dropped. Any other system message ends up as a chat row, whatever its
        // type.
        msg ?: return

        // Only messages with params can change the local user's state; those without still reach
        // addMessage below.
        if (msg.params != null) {
            val data =
                JsonUtils.decode(msg.params!!, DataMuteChat::class.java)
            // 1-禁言,2-解除禁言,3-设为房管,4-撤销房管,5-拉黑
            val type = msg.type
            // Actions apply to the local user only when the target id matches the current uid, so
            // actions aimed at others only show as rows.
            val isSelf = (data.userId == UserModel.getInstance().userUid)
            // Type strings map as: 1 mute, 2 unmute, 3 grant admin, 4 revoke admin, 5 block. Any
            // other type only adds the row.
            when (type) {
                "1", "2" -> {

                    if (isSelf) {
                        if (type == "1") {
                            mLiveImListener.muteChatting(true)
                        } else if (type == "2") {
                            mLiveImListener.muteChatting(false)
                        }
                    }
                }
                "3", "4" -> {
                    if (isSelf) {
                        if (type == "3") {
                            mLiveImListener.setAdmin(true)
                        } else if (type == "4") {
                            mLiveImListener.setAdmin(false)
                        }
                    }
                }
                "5" -> {
                    if (isSelf) {
                        mLiveImListener.setBlock()
                    }
                }
                else -> {}
            }
        }
        // Runs after the state change, so the notice row appears even when the action targeted
        // someone else.
        addMessage(msg)
    }

    /**
     * Disposes every pending gift timer, resets the retry count and removes the IM listeners.
     * leaveRoom calls it after leaving the room.
     */
    fun release() {
        // Disposing makes pending timers never fire, so held gift rows are not shown after
        // release.
        mGiftDisposable.forEach {
            val value = it.value ?: return@forEach
            value.dispose()

        }
        // Resetting lets a later join get its three retries again.
        mChatRetryCount = 0
        mGiftDisposable.clear()
        removeChatListener()


    }
}
