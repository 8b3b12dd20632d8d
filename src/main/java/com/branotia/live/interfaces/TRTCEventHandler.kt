/*
 * Declares a listener over TRTC SDK types covering room entry and exit, role and room switching,
 * cross-room links, publishing and CDN relay, device readiness, volume, custom messages, network
 * quality, remote user streams, local recording, audio routing and screen capture. Every method is
 * abstract, so an implementer must define all of them, including ones it leaves empty.
 */
package com.branotia.live.interfaces

import android.os.Bundle
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCStatistics
import java.util.ArrayList

interface TRTCEventHandler {

    /**
     * extraInfo is nullable here and in onWarning and onRemoteVideoStatusUpdated, so
     * implementations must not assume a Bundle is present.
     */
    fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?)

    fun onEnterRoom(result: Long)

    fun onExitRoom(reason: Int)

    fun onSwitchRole(errCode: Int, errMsg: String)

    fun onSwitchRoom(errCode: Int, errMsg: String)

    fun onConnectOtherRoom(userId: String, errCode: Int, errMsg: String)

    fun onDisConnectOtherRoom(errCode: Int, errMsg: String)

    fun onWarning(warningCode: Int, warningMsg: String, extraInfo: Bundle?)

    fun onStartPublishing(err: Int, errMsg: String)

    fun onStopPublishing(err: Int, errMsg: String)

    fun onStartPublishCDNStream(err: Int, errMsg: String)

    fun onStopPublishCDNStream(err: Int, errMsg: String)

    fun onSetMixTranscodingConfig(err: Int, errMsg: String)

    fun onCameraDidReady()

    fun onMicDidReady()

    /**
     * userVolumes is a nullable java.util.ArrayList, and only the TRTC volume type is reported
     * here.
     */
    fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?, totalVolume: Int)

    /**
     * message arrives as raw bytes with cmdID and seq alongside, and decoding it is left to the
     * implementer.
     */
    fun onRecvCustomCmdMsg(userId: String, cmdID: Int, seq: Int, message: ByteArray)

    fun onMissCustomCmdMsg(userId: String, cmdID: Int, errCode: Int, missed: Int)

    fun onRecvSEIMsg(userId: String, data: ByteArray)

    fun onStatistics(statistics: TRTCStatistics)

    fun onConnectionLost()

    fun onTryToReconnect()

    fun onConnectionRecovery()

    fun onSpeedTestResult(result: TRTCCloudDef.TRTCSpeedTestResult)

    /**
     * localQuality may be null, while remoteQuality is a non-null list that can still be empty.
     */
    fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality?, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>)

    fun onRemoteUserEnterRoom(userId: String)

    fun onRemoteUserLeaveRoom(userId: String, reason: Int)

    fun onUserSubStreamAvailable(userId: String, available: Boolean)

    fun onUserVideoAvailable(userId: String, available: Boolean)

    fun onUserAudioAvailable(userId: String, available: Boolean)

    /**
     * userId is non-null here, whereas onFirstVideoFrame in LinkMicListener, LiveImListener and
     * LivePKListener takes String?, so the signatures differ.
     */
    fun onFirstVideoFrame(userId: String, streamType: Int, width: Int, height: Int)

    fun onFirstAudioFrame(userId: String)

    fun onSendFirstLocalVideoFrame(streamType: Int)

    fun onSendFirstLocalAudioFrame()

    fun onLocalRecordBegin(errCode: Int, storagePath: String)

    fun onLocalRecording(duration: Long, storagePath: String)

    fun onLocalRecordComplete(errCode: Int, storagePath: String)

    fun onAudioRouteChanged(newRoute: Int, oldRoute: Int)

    /**
     * Has no default body here, unlike the same-named callback in LinkMicListener and
     * LivePKListener.
     */
    fun onRemoteVideoStatusUpdated(
        userId: String,
        streamType: Int,
        status: Int,
        reason: Int,
        extraInfo: Bundle?
    )

    fun onScreenCaptureStarted()

    fun onScreenCapturePaused()

    fun onScreenCaptureResumed()

    fun onScreenCaptureStopped(reason: Int)

}
