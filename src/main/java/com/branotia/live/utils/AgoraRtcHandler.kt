/*
 * Receives the RTC SDK's engine callbacks and relays most of them unchanged to every registered
 * RtcEventHandler, in registration order. Some are forwarded under different listener method
 * names, such as onConnectionStateChanged going to onRtmConnectionStateChanged. A few callbacks
 * are only logged (leaving the channel, role change) or only passed to the SDK base class (remote
 * audio stats, local video stats, video publish state), so listeners never see them. Errors are
 * also logged, and one error code is saved to shared preferences before listeners hear of it.
 */
package com.branotia.live.utils

import com.branotia.live.interfaces.RtcEventHandler
import com.quarenia.common.utils.LogUtils
import com.quarenia.common.utils.SpUtils
import io.agora.rtc.IRtcEngineEventHandler

class AgoraRtcHandler : IRtcEngineEventHandler() {

    /**
     * Listeners are kept in insertion order, and every forwarding loop calls them in that order.
     */
    private var mHandlers = ArrayList<RtcEventHandler>()

    fun registerEventHandler(handler: RtcEventHandler) {
        // The contains check uses equals, so registering the same listener twice keeps a single
        // entry, and one removeEventHandler call drops it.
        if (!mHandlers.contains(handler))
            mHandlers.add(handler)
    }


    fun removeEventHandler(handler: RtcEventHandler) {
        mHandlers.remove(handler)
    }

    /**
     * Forwarded as onRtcJoinChannelSuccess; a null channel is passed through as is.
     */
    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        for (handler in mHandlers) {
            handler.onRtcJoinChannelSuccess(channel, uid, elapsed)
        }
    }

    override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        for (handler in mHandlers) {
            handler.onRtcRemoteVideoStateChanged(uid, state, reason, elapsed)
        }
    }

    override fun onRtcStats(stats: RtcStats?) {
        for (handler in mHandlers) {
            handler.onRtcStats(stats)
        }
    }

    override fun onChannelMediaRelayStateChanged(state: Int, code: Int) {
        super.onChannelMediaRelayStateChanged(state, code)
        for (handler in mHandlers) {
            handler.onRtcChannelMediaRelayStateChanged(state, code)
        }
    }

    override fun onChannelMediaRelayEvent(code: Int) {
        super.onChannelMediaRelayEvent(code)
        for (handler in mHandlers) {
            handler.onRtcChannelMediaRelayEvent(code)
        }
    }

    override fun onAudioVolumeIndication(speakers: Array<out AudioVolumeInfo>?, totalVolume: Int) {
        for (handler in mHandlers) {
            handler.onRtcAudioVolumeIndication(speakers, totalVolume)
        }
    }


    override fun onAudioRouteChanged(routing: Int) {
        for (handler in mHandlers) {
            handler.onRtcAudioRouteChanged(routing)
        }
    }

    override fun onLocalAudioStateChanged(state: Int, error: Int) {
        for (handler in mHandlers) {
            handler.onLocalAudioStateChanged(state,error)
        }
    }

    override fun onLocalVideoStateChanged(localVideoState: Int, error: Int) {
        super.onLocalVideoStateChanged(localVideoState, error)
        for (handler in mHandlers) {
            handler.onLocalVideoStateChanged(localVideoState, error)
        }
    }

    override fun onError(err: Int) {
        super.onError(err)
        // Only code 1003 is stored, under the "camera_error" key, before logging and dispatch;
        // every other code is just logged and forwarded.
        if (err == 1003){
            SpUtils.put("camera_error",err)

        }
        LogUtils.live("error:$err")
        for (handler in mHandlers) {
            // This logs once per listener on top of the line above, so two listeners produce three
            // log lines for one error.
            LogUtils.live("error:============$err")
            handler.onError(err)
        }
    }

    /**
     * Logged only; no listener is told about leaving the channel.
     */
    override fun onLeaveChannel(stats: RtcStats?) {
        super.onLeaveChannel(stats)
        LogUtils.live("onLeaveChannel:stats:$stats")
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        super.onUserOffline(uid, reason)
        LogUtils.live("onUserOffline:uid:$uid  reason$reason")
        for (handler in mHandlers) {
            handler.onUserOffline(uid, reason)
        }
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        super.onUserJoined(uid, elapsed)
        LogUtils.live("onUserJoined:uid:$uid  elapsed$elapsed")
        for (handler in mHandlers) {
            handler.onUserJoined( uid, elapsed)
        }
    }

    /**
     * Connection state goes to the listener's onRtmConnectionStateChanged, not to an
     * onRtc-prefixed method.
     */
    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        for (handler in mHandlers) {
            handler.onRtmConnectionStateChanged(state, reason)
        }
    }

    override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
        super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        for (handler in mHandlers) {
            handler.onRemoteAudioStateChanged( uid, state, reason, elapsed)
        }
    }

    /**
     * Calls only the base class, so remote audio stats reach no listener.
     */
    override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
        super.onRemoteAudioStats(stats)
    }

    override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
        super.onClientRoleChanged(oldRole, newRole)
        LogUtils.live("onClientRoleChanged:oldRole:$oldRole  newRole$newRole")
    }

    override fun onLocalVideoStats(stats: LocalVideoStats) {
        super.onLocalVideoStats(stats)
    }

    /**
     * Publish state changes are not forwarded to listeners.
     */
    override fun onVideoPublishStateChanged(channel: String?, oldState: Int, newState: Int, elapseSinceLastState: Int) {
        super.onVideoPublishStateChanged(channel, oldState, newState, elapseSinceLastState)

    }

    override fun onRtmpStreamingEvent(url: String?, error: Int) {
        super.onRtmpStreamingEvent(url, error)
        for (handler in mHandlers) {
            handler.onRtmpStreamingEvent(url,error)
        }
    }

    override fun onRtmpStreamingStateChanged(url: String?, state: Int, errCode: Int) {
        super.onRtmpStreamingStateChanged(url, state, errCode)
        for (handler in mHandlers) {
            handler.onRtmpStreamingStateChanged(url,state,errCode)
        }
    }

}
