/*
 * Declares callbacks for room messages, gifts, chat moderation, link-mic, PK matching, host
 * status, and Agora or TRTC media events. Several members repeat signatures from LinkMicListener
 * and LiveRoomListener, such as updateDiamonds, cancelLinkMic and hostLiveStatus. A class
 * implementing these interfaces together satisfies each shared signature with one override.
 */
package com.branotia.live.interfaces

import android.os.Bundle
import android.view.View
import com.hyphenate.easeui.model.RoomMessageForGameInList
import com.hyphenate.easeui.model.RoomMessageForJoin
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.model.GiftBean
import com.quarenia.common.model.LiveGiftBean
import com.quarenia.common.model.LivePKInfo
import io.agora.rtc.IRtcEngineEventHandler
import java.util.ArrayList

/**
 * Every member except the remote-state callbacks is abstract, including getLiveGiftBean,
 * so implementers must define them all.
 */
interface LiveImListener {

    /**
     * The room's gift config (like gift, share gift); null until it has been loaded.
     */
    fun getLiveGiftBean(): LiveGiftBean?

    /**
     *   禁言后发消息
     * */
    fun setBlock()

    fun likeGift()

    /**
    * 收到成功或者取消管理员
     * */
    fun setAdmin(set: Boolean)

    /**
    * 观众余额不足
     * */
    fun balanceNotLeased(content: String)

    /**
     * 禁言
     * */
    fun muteChatting(mute: Boolean)

    /**
     * 新用户进入
     * */
    fun onlineCountAdd()

    /**
     * 用户进入 播放动画
     * */
    fun playEnterEffect(msg: RoomMessageForJoin)


    /**
     * 游戏通知大厅
     * */
    fun showGameNotice(msg: RoomMessageForGameInList)

    fun hostCloseLive(userId: String)

    /**
     * 下麦
     * */
    fun cancelLinkMic(userId: String)

    fun requestLinkMic(userId: String)

    /**
     * Callers going through this interface may omit view, which defaults to null. Overriding
     * implementations inherit that default but cannot redeclare it. LinkMicListener and
     * LivePKListener declare the same method without a default.
     */
    fun openUserOrAnchorDialog(
        userId: String,
        nickname: String,
        view: View?= null
    )

    fun updateDiamonds(uid: String, diamonds: String)

    /**
     * Unlike the same callback in LinkMicListener and LivePKListener, this one has no default
     * body. Every implementer must define it, and a class also implementing either of those must
     * override it.
     */
    fun onRemoteVideoStatusUpdated(
        userId: String,
        streamType: Int,
        status: Int,
        reason: Int,
        extraInfo: Bundle?
    )

    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {

    }

    /**
     * speakers may be null, so implementers must check for it before iterating.
     */
    fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int)

    fun onUserOffline(uid: Int, reason: Int)

    fun onUserJoined(uid: Int, elapsed: Int)

    /**
     * Receives the same LivePKInfo type that LivePKListener's score, invite, countdown and result
     * callbacks take.
     */
    fun successMatch(msg: LivePKInfo)

    fun closeLinkMic()

    fun openLinkMic()

    /**
     * Same signature as openCamera(Int) in LinkMicListener and LivePKListener, so one override
     * returning a Boolean serves all three.
     */
    fun openCamera(userId: Int): Boolean

    fun hostBlockUser(userId: String, blockUserId: String)

    fun hostCreateLive(userId: String)

    fun hostNetworkState(userId: String)

    fun hostLiveStatus(userId: String, status: Int)

    fun receivedGift(dataGift: GiftBean)

    /**
     * Requires a java.util.ArrayList or null, matching LinkMicListener's method of the same name.
     */
    fun onTRTCAudioVolumeIndication(speakers: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int)

    fun agoraCallback(userId: String, status: Int)

    fun closeMatch(userId: String)

    fun close1v1(content: String)

}
