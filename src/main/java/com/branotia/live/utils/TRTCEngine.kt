/*
 * Creates and configures the shared TRTCCloud, attaches a single TRTCCloudImpListener to it, and
 * exposes the engine through companion-object statics. Construction configures the cloud
 * immediately, after which handlers are attached through registerRtcHandler. Other code reaches
 * the cloud through getTRTCEngine once setTRTCEngine has stored an engine.
 */
package com.branotia.live.utils

import android.content.Context
import com.branotia.live.interfaces.TRTCEventHandler
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.quarenia.common.utils.LogFileUtil

/**
 * Construction runs initTRTCEngine. If that throws, the exception is only printed and mEngine
 * stays unassigned, so getTRTCEngine returns null.
 */
class TRTCEngine(context: Context, debug: Boolean) {
    private lateinit var mEngine: TRTCCloud
    /**
     * This property is declared before the init block, so it is already created when
     * initTRTCEngine passes it to setListener.
     */
    private val mTRTCCloudImpListener: TRTCCloudImpListener = TRTCCloudImpListener()

    init {
        initTRTCEngine(context, debug)
    }


    fun initTRTCEngine(context: Context, debug: Boolean) {
        try {
            val cloud = TRTCCloud.sharedInstance(context)
            val params = TRTCCloudDef.TRTCParams()
            params.sdkAppId = if (debug) 0 /* debug SDKAppID */ else 0 /* release SDKAppID */
            params.role = TRTCCloudDef.TRTCRoleAnchor
            // Stored in the companion before the later calls, so the params stay set even if a
            // later step throws; each new engine overwrites them.
            mTRTCParams = params
            cloud.setVideoEncoderMirror(true)
            // disable gravity-sensor based rotation
            cloud.setGSensorMode(0)
            // The listener is attached once here, and handlers registered later are picked up
            // through its shared list.
            cloud.setListener(mTRTCCloudImpListener)
            TRTCCloud.setLogDirPath(LogFileUtil.trtcLogFilePath(context))
            TRTCCloud.setLogCompressEnabled(true)
            TRTCCloud.setConsoleEnabled(debug)
            mEngine = cloud
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun registerRtcHandler(handler: TRTCEventHandler) {
        mTRTCCloudImpListener.registerEventHandler(handler)
        // The guard lets a handler be recorded even when init failed and there is no cloud to
        // touch.
        if (::mEngine.isInitialized) mEngine.setListener(mTRTCCloudImpListener)
    }

    fun removeRtcHandler(handler: TRTCEventHandler) {
        mTRTCCloudImpListener.removeEventHandler(handler)
        if (::mEngine.isInitialized) mEngine.setListener(mTRTCCloudImpListener)
    }

    fun release() {
        // Neither mEngine nor mTRTCEngine is cleared, so getTRTCEngine keeps returning the same
        // reference after release.
        if (::mEngine.isInitialized) mEngine.run {
            TRTCCloud.destroySharedInstance()
        }
    }

    companion object {
        /**
         * Holds one engine; each call to setTRTCEngine replaces the previous one.
         */
        var mTRTCEngine: TRTCEngine? = null
        var mTRTCParams: TRTCCloudDef.TRTCParams? = null

        fun setTRTCEngine(engine: TRTCEngine) {
            mTRTCEngine = engine
        }

        /**
         * This returns null until setTRTCEngine has been called, or when its engine was not created.
         */
        fun getTRTCEngine(): TRTCCloud? {
            // Companion code may read the private lateinit of the stored instance, and the
            // isInitialized check keeps a failed init from throwing here.
            return mTRTCEngine?.let { if (it::mEngine.isInitialized) it.mEngine else null }
        }
    }
}
