/*
 * Fans out every TRTC SDK listener callback to a list of event handlers, so several parts of the
 * app can observe one TRTCCloud through a single listener object. Handlers are added with
 * registerEventHandler and removed with removeEventHandler. Every override calls the superclass
 * implementation and then loops over the list in registration order. Along the way many arguments
 * are normalised: a null or empty userId becomes an empty string, and a null extraInfo becomes an
 * empty Bundle. On some callbacks a null errMsg or userId means no handler is called at all, and a
 * few callbacks log their arguments at error level under the tag "TRTC".
 */
package com.branotia.live.utils

import android.os.Bundle
import com.branotia.live.interfaces.TRTCEventHandler
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import com.quarenia.common.utils.LogUtils

/**
 * Forwards TRTC SDK callbacks to all registered [TRTCEventHandler]s.
 */
class TRTCCloudImpListener : TRTCCloudListener() {
    /**
     * Each handler is held at most once, and the list order is the order in which handlers are
     * notified. Every callback reads this list afresh, so a handler registered after the listener
     * was attached to the cloud still receives later events.
     */
    private var mHandlers = ArrayList<TRTCEventHandler>()

    /**
     * contains compares with equals, so registering an equal handler a second time is ignored and
     * that handler is still called only once per event.
     */
    fun registerEventHandler(handler: TRTCEventHandler) {
        if (!mHandlers.contains(handler)) {
            mHandlers.add(handler)
        }
    }

    /**
     * Removing a handler that was never registered leaves the list unchanged.
     */
    fun removeEventHandler(handler: TRTCEventHandler) {
        mHandlers.remove(handler)
    }

    /**
     * Logs code, message and extras before forwarding them; extraInfo is passed on as it is, so
     * handlers may receive null here.
     */
    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
        super.onError(errCode, errMsg, extraInfo)
        LogUtils.e(
            "TRTC",
            "onError==code==" + errCode + "==msg==" + errMsg + "==extraInfo==" + extraInfo
        )
        for (handler in mHandlers) {
            handler.onError(errCode, errMsg, extraInfo)
        }
    }

    override fun onWarning(warningCode: Int, warningMsg: String, extraInfo: Bundle?) {
        super.onWarning(warningCode, warningMsg, extraInfo)
        for (handler in mHandlers) {
            handler.onWarning(warningCode, warningMsg, extraInfo)
        }
    }

    override fun onEnterRoom(result: Long) {
        super.onEnterRoom(result)
        for (handler in mHandlers) {
            handler.onEnterRoom(result)
        }
    }

    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        for (handler in mHandlers) {
            handler.onExitRoom(reason)
        }
    }

    override fun onSwitchRole(errCode: Int, errMsg: String?) {
        super.onSwitchRole(errCode, errMsg)
        for (handler in mHandlers) {
            // A null errMsg skips every handler, so no handler hears about the role switch at all;
            // errCode alone is never forwarded.
            if (errMsg == null) continue
            handler.onSwitchRole(errCode, errMsg)
        }
    }

    /**
     * Follows the same rule as onSwitchRole: a null errMsg suppresses the event for all handlers.
     */
    override fun onSwitchRoom(errCode: Int, errMsg: String?) {
        super.onSwitchRoom(errCode, errMsg)
        for (handler in mHandlers) {
            if (errMsg == null) continue
            handler.onSwitchRoom(errCode, errMsg)
        }
    }

    override fun onConnectOtherRoom(userId: String?, errCode: Int, errMsg: String?) {
        super.onConnectOtherRoom(userId, errCode, errMsg)
        LogUtils.e(
            "TRTC",
            "onConnectOtherRoom==userId==" + userId + "==errCode==" + errCode + "==errMsg==" + errMsg
        )
        // The result is a non-null String, and both null and "" arrive as "", so handlers cannot
        // tell those two cases apart.
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onConnectOtherRoom(id, errCode, errMsg!!)
        }
    }

    override fun onDisConnectOtherRoom(errCode: Int, errMsg: String?) {
        super.onDisConnectOtherRoom(errCode, errMsg)
        LogUtils.e("TRTC", "onDisConnectOtherRoom==errCode==" + errCode + "==errMsg==" + errMsg)
        for (handler in mHandlers) {
            // A null errMsg suppresses the disconnect for all handlers; the log line above still
            // records it.
            if (errMsg == null) continue
            handler.onDisConnectOtherRoom(errCode, errMsg)
        }
    }

    override fun onRemoteUserEnterRoom(userId: String?) {
        super.onRemoteUserEnterRoom(userId)
        LogUtils.e("TRTC", "onRemoteUserEnterRoom==userId==" + userId)
        // Handlers get "" for a missing userId, so a null id from the SDK still produces one
        // onRemoteUserEnterRoom per handler.
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onRemoteUserEnterRoom(id)
        }
    }

    override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
        super.onRemoteUserLeaveRoom(userId, reason)
        LogUtils.e("TRTC", "onRemoteUserLeaveRoom==userId==" + userId)
        // The leave reason is passed through unchanged; only the user id is normalised.
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onRemoteUserLeaveRoom(id, reason)
        }
    }

    override fun onUserVideoAvailable(userId: String?, available: Boolean) {
        super.onUserVideoAvailable(userId, available)
        // Unlike the enter and leave callbacks, this one does not log.
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onUserVideoAvailable(id, available)
        }
    }

    override fun onUserSubStreamAvailable(userId: String?, available: Boolean) {
        super.onUserSubStreamAvailable(userId, available)
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onUserSubStreamAvailable(id, available)
        }
    }

    override fun onUserAudioAvailable(userId: String?, available: Boolean) {
        super.onUserAudioAvailable(userId, available)
        LogUtils.e("TRTC", "onUserAudioAvailable==userId==" + userId)
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onUserAudioAvailable(id, available)
        }
    }

    override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
        super.onFirstVideoFrame(userId, streamType, width, height)
        LogUtils.e("TRTC", "==onFirstVideoFrame=" + userId + "==streamType=" + streamType)
        // streamType, width and height are forwarded exactly as the SDK reported them.
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onFirstVideoFrame(id, streamType, width, height)
        }
    }

    override fun onFirstAudioFrame(userId: String?) {
        super.onFirstAudioFrame(userId)
        val id = if (userId.isNullOrEmpty()) "" else userId
        for (handler in mHandlers) {
            handler.onFirstAudioFrame(id)
        }
    }

    override fun onSendFirstLocalVideoFrame(streamType: Int) {
        super.onSendFirstLocalVideoFrame(streamType)
        for (handler in mHandlers) {
            handler.onSendFirstLocalVideoFrame(streamType)
        }
    }

    override fun onSendFirstLocalAudioFrame() {
        super.onSendFirstLocalAudioFrame()
        for (handler in mHandlers) {
            handler.onSendFirstLocalAudioFrame()
        }
    }

    override fun onRemoteVideoStatusUpdated(
        userId: String?, streamType: Int,
        status: Int, reason: Int, extraInfo: Bundle?
    ) {
        // This override logs before calling super, while the others call super first.
        LogUtils.e("TRTC", "onRemoteVideoStatusUpdated===uid==" + userId)
        super.onRemoteVideoStatusUpdated(userId, streamType, status, reason, extraInfo)
        val id = if (userId.isNullOrEmpty()) "" else userId
        // A missing extraInfo is replaced by one new empty Bundle, and that same Bundle instance
        // is handed to every handler in the loop, so every handler sees a non-null Bundle.
        var info = extraInfo
        if (info == null) {
            info = Bundle()
        }
        for (handler in mHandlers) {
            handler.onRemoteVideoStatusUpdated(
                id, streamType,
                status, reason, info
            )
        }
    }

    override fun onNetworkQuality(
        localQuality: TRTCCloudDef.TRTCQuality,
        remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>
    ) {
        // The SDK's quality objects and list are forwarded as they are, so every handler receives
        // the same list instance.
        super.onNetworkQuality(localQuality, remoteQuality)
        for (handler in mHandlers) {
            handler.onNetworkQuality(localQuality, remoteQuality)
        }
    }

    override fun onStatistics(statistics: TRTCStatistics) {
        super.onStatistics(statistics)
        for (handler in mHandlers) {
            handler.onStatistics(statistics)
        }
    }

    override fun onSpeedTestResult(result: TRTCCloudDef.TRTCSpeedTestResult) {
        super.onSpeedTestResult(result)
        for (handler in mHandlers) {
            handler.onSpeedTestResult(result)
        }
    }

    override fun onCameraDidReady() {
        super.onCameraDidReady()
        for (handler in mHandlers) {
            handler.onCameraDidReady()
        }
    }

    override fun onMicDidReady() {
        super.onMicDidReady()
        for (handler in mHandlers) {
            handler.onMicDidReady()
        }
    }

    override fun onAudioRouteChanged(newRoute: Int, oldRoute: Int) {
        super.onAudioRouteChanged(newRoute, oldRoute)
        for (handler in mHandlers) {
            handler.onAudioRouteChanged(newRoute, oldRoute)
        }
    }

    override fun onUserVoiceVolume(
        userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?,
        totalVolume: Int
    ) {
        super.onUserVoiceVolume(userVolumes, totalVolume)
        for (handler in mHandlers) {
            // Unlike userId elsewhere, a null userVolumes list is forwarded as null rather than
            // replaced.
            handler.onUserVoiceVolume(userVolumes, totalVolume)
        }
    }

    override fun onRecvCustomCmdMsg(userId: String?, cmdID: Int, seq: Int, message: ByteArray) {
        super.onRecvCustomCmdMsg(userId, cmdID, seq, message)
        for (handler in mHandlers) {
            // A null userId drops the custom command for all handlers, whereas the presence
            // callbacks map a null id to "" and still deliver.
            if (userId == null) continue
            handler.onRecvCustomCmdMsg(userId, cmdID, seq, message)
        }
    }

    override fun onMissCustomCmdMsg(userId: String?, cmdID: Int, errCode: Int, missed: Int) {
        super.onMissCustomCmdMsg(userId, cmdID, errCode, missed)
        for (handler in mHandlers) {
            // Missed-message reports with a null userId are dropped in the same way as received
            // commands.
            if (userId == null) continue
            handler.onMissCustomCmdMsg(userId, cmdID, errCode, missed)
        }
    }

    override fun onRecvSEIMsg(userId: String?, data: ByteArray) {
        super.onRecvSEIMsg(userId, data)
        for (handler in mHandlers) {
            // SEI data from a null userId reaches no handler; the byte array is passed through
            // untouched.
            if (userId == null) continue
            handler.onRecvSEIMsg(userId, data)
        }
    }

    override fun onStartPublishing(err: Int, errMsg: String) {
        super.onStartPublishing(err, errMsg)
        // Only the error code is logged, although errMsg is forwarded to the handlers.
        LogUtils.e("TRTC", "onStartPublishing==error==" + err)
        for (handler in mHandlers) {
            handler.onStartPublishing(err, errMsg)
        }
    }

    override fun onStopPublishing(err: Int, errMsg: String) {
        super.onStopPublishing(err, errMsg)
        LogUtils.e("TRTC", "onStopPublishing==err==" + err)
        for (handler in mHandlers) {
            handler.onStopPublishing(err, errMsg)
        }
    }

    override fun onStartPublishCDNStream(err: Int, errMsg: String) {
        super.onStartPublishCDNStream(err, errMsg)
        for (handler in mHandlers) {
            handler.onStartPublishCDNStream(err, errMsg)
        }
    }

    override fun onStopPublishCDNStream(err: Int, errMsg: String) {
        super.onStopPublishCDNStream(err, errMsg)
        for (handler in mHandlers) {
            handler.onStopPublishCDNStream(err, errMsg)
        }
    }

    override fun onSetMixTranscodingConfig(err: Int, errMsg: String) {
        super.onSetMixTranscodingConfig(err, errMsg)

        // Logs both the code and the message before forwarding them.
        LogUtils.e("TRTC", "onSetMixTranscodingConfig==err==" + err + "==errMsg==" + errMsg)
        for (handler in mHandlers) {
            handler.onSetMixTranscodingConfig(err, errMsg)
        }

    }
}
