/*
 * Declares PK-session callbacks. Score, invite, countdown and result each receive a LivePKInfo,
 * while refusal and agreement pass only identifiers. As in LinkMicListener, the four remote-state
 * and first-frame callbacks have empty default bodies and the rest are abstract.
 */
package com.branotia.live.interfaces

import android.os.Bundle
import android.view.View
import com.quarenia.common.model.LivePKInfo
import io.agora.rtc.IRtcEngineEventHandler

interface LivePKListener {

    fun openUserOrAnchorDialog(userId: String, nickname: String, view: View?)

    /**
     * speakers is nullable, and this interface has no TRTC-typed volume counterpart.
     */
    fun onRtcAudioVolumeIndication(
        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
        totalVolume: Int
    )

    fun onUserOffline(uid: Int, reason: Int)

    fun updateScore(pkInfo: LivePKInfo)

    fun invitePK(pkInfo: LivePKInfo)

    fun countdownPK(pkInfo: LivePKInfo)

    fun refusePK(userId: String, nickname: String)

    /**
     * agreePK passes a pkId alongside the userId, whereas refusePK passes a nickname instead.
     */
    fun agreePK(userId: String, pkId: String)

    fun resultPK(pkInfo: LivePKInfo)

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

    fun openCamera(userId: Int): Boolean

}
