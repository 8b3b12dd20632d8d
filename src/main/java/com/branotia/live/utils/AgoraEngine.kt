/*
 * Builds one RTC engine when constructed, with a debug or release app id, and feeds all its
 * callbacks into a single AgoraRtcHandler that fans them out to listeners added through
 * registerRtcHandler. The companion object holds a process-wide instance: callers must pass the
 * constructed object to setAgoraEngine before rtcEngine can return it, and release destroys the
 * SDK engine.
 */
package com.branotia.live.utils

import android.app.Application
import android.content.Context
import com.branotia.live.R
import com.branotia.live.interfaces.RtcEventHandler
import com.quarenia.common.utils.LogFileUtil
import io.agora.rtc.Constants
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig

class AgoraEngine(application: Application, debug: Boolean) {
    /**
     * Created once per instance and set as the config's event handler, so listeners added or
     * removed later still receive callbacks without recreating the engine.
     */
    private val mRtcEventHandler: AgoraRtcHandler = AgoraRtcHandler()
    private val config: RtcEngineConfig = RtcEngineConfig()
    private lateinit var mRtcEngine: RtcEngine

    init {
        initRtcEngine(application, debug)
    }

    fun initRtcEngine(context: Context, debug: Boolean) {
        // Any failure here is only printed, so mRtcEngine stays unset and rtcEngine returns null.
        try {
            config.apply {
                mContext = context.applicationContext
                mAppId = context.getString(if (debug) R.string.agora_app_id_debug else R.string.agora_app_id_release)
                mEventHandler = mRtcEventHandler
                mLogConfig.filePath = LogFileUtil.rtcLogFilePath(context)
            }
            // Every successful creation enables video and audio, sets the live-broadcasting
            // channel profile and turns dual-stream mode off.
            mRtcEngine = RtcEngine.create(config).apply {
                enableVideo()
                enableAudio()
                setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
                enableDualStreamMode(false)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun registerRtcHandler(handler: RtcEventHandler) {
        mRtcEventHandler.registerEventHandler(handler)
    }

    fun removeRtcHandler(handler: RtcEventHandler) {
        mRtcEventHandler.removeEventHandler(handler)
    }

    fun release() {
        // Does nothing if the engine was never created
        if (::mRtcEngine.isInitialized) mRtcEngine.run {
            RtcEngine.destroy()
        }
    }

    companion object {
        var mAgoraEngine: AgoraEngine? = null
        fun setAgoraEngine(agoraEngine: AgoraEngine) {
            mAgoraEngine = agoraEngine
        }

        val rtcEngine: RtcEngine?
            // Returns null when no instance has been registered or its engine was not created.
            get() = mAgoraEngine?.let { if (it::mRtcEngine.isInitialized) it.mRtcEngine else null }
    }


}
