/*
 * Declares the callbacks a link-mic handler implements, mostly keyed by String userId, with media
 * callbacks keyed by either Int uid or String userId. Volume reports arrive in both Agora and TRTC
 * types. Only the four remote-state and first-frame callbacks have empty default bodies; every
 * other member is abstract.
 */
package com.branotia.live.interfaces

import android.os.Bundle
import android.view.View
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.model.LiveLinkInfo
import io.agora.rtc.IRtcEngineEventHandler
import java.util.ArrayList

interface LinkMicListener {

    fun cancelLinkMic(userId: String)

    fun requestLinkMic(userId: String)

    fun inviteLinkMic(userId: String)

    fun applyLinkMic(position: Int)

    fun refuseLinkMic(userId: String, nickname: String)

    fun closeCamera(userId: String, isAnchor: Boolean)

    fun addLinkMic(userinfo: LiveLinkInfo)

    fun leaveLinkMic(userId: String, isAnchor: Boolean)

    fun closeLinkMic()

    fun openLinkMicDialog(index: Int)

    fun openLinkMic()

    fun updateDiamonds(uid: String, diamonds: String)

    fun ownerUpMic()

    fun closeMic(userId: String, isAnchor: Boolean)

    fun openMic(userId: String, isAnchor: Boolean)

    fun needApply(need: Int)

    /**
     * Overloads openCamera(String, Boolean) by argument type: this Int-keyed form returns a
     * Boolean, while the other returns nothing.
     */
    fun openCamera(userId: Int): Boolean

    fun openCamera(userId: String, isAnchor: Boolean)

    fun meLinked(): Boolean

    fun anchorOpenLinkMic()

    /**
     * 是否允许打开摄像头
     */
    fun enableOpenCamera(enable: Int)

    fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    fun onRemoteVideoStatusUpdated(
        userId: String,
        streamType: Int,
        status: Int,
        reason: Int,
        extraInfo: Bundle?
    ) {

    }

    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {

    }

    fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {

    }

    fun openUserOrAnchorDialog(
        userId: String,
        nickname: String,
        view: View?
    )

    /**
     * speakers is nullable, so implementers must handle a null array as well as an empty one.
     * onTRTCAudioVolumeIndication below is the counterpart that takes TRTC's list type.
     */
    fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int)

    fun onUserOffline(uid: Int, reason: Int)

    fun onUserJoined(uid: Int, elapsed: Int)

    /**
     * Takes java.util.ArrayList rather than List, so a caller holding a read-only List must copy
     * it into an ArrayList first.
     */
    fun onTRTCAudioVolumeIndication(speakers: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int)
}
