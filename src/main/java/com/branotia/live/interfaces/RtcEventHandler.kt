/*
 * Declares sixteen RTC engine callbacks with no default bodies, so an implementer must override
 * every one. Object parameters such as channel, stats, speakers and url are nullable, while ids,
 * states, reasons and codes are plain Ints.
 */
package com.branotia.live.interfaces

import io.agora.rtc.IRtcEngineEventHandler

/**
 * Agora engine callbacks, handed on by AgoraRtcHandler to every registered handler.
 */
interface RtcEventHandler {

    fun onRtcJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int)

    fun onRtcRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int)

    fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?)

    fun onRtcChannelMediaRelayStateChanged(state: Int, code: Int)

    fun onRtcChannelMediaRelayEvent(code: Int)

    /**
     * speakers is an out-projected array, so an array of any AudioVolumeInfo subtype is accepted;
     * the array may also be null.
     */
    fun onRtcAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int)

    fun onRtcAudioRouteChanged(routing: Int)

    fun onLocalAudioStateChanged(state: Int, error: Int)

    fun onLocalVideoStateChanged(state: Int, error: Int)

    fun onError(err: Int)

    fun onUserOffline(uid: Int, reason: Int)

    fun onUserJoined(uid: Int, elapsed: Int)

    fun onRtmConnectionStateChanged(state: Int, reason: Int)

    fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int)

    fun onRtmpStreamingEvent(url: String?, error: Int)

    fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int)
}
