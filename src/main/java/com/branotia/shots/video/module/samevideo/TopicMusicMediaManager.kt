/*
 * Drives one non-looping IjkVideoView, created from the application context, by URL.
 * startMediaPlayer loads and starts a URL; pause, resume and stop change playback and update the
 * public isStart and isPlaying flags, which record the requested state instead of querying the
 * view. release frees the view.
 */
package com.branotia.shots.video.module.samevideo

import android.text.TextUtils
import com.branotia.shots.video.VideoShotsApp
import com.branotia.shots.video.util.isNotEmptyOrNull
import com.quarenia.common.ijkPlayer.listener.OnPlayOperationListener
import com.quarenia.common.ijkPlayer.player.IjkVideoView
import com.quarenia.common.ijkPlayer.player.PlayerConfig

class TopicMusicMediaManager {

    private val mIjkVideoView = IjkVideoView(
        VideoShotsApp.getAppContext()
    )

    private var mListener:OnPlayOperationListener? = null

    var isStart = false

    var isPlaying = false

    init {
        val config = PlayerConfig.Builder().setLooping().build()
        // Overrides the builder's setLooping(), so playback does not repeat at the end.
        config.isLooping = false
        config.addToPlayerManager = true
        config.enableInfoChange = false
        mIjkVideoView.setPlayerConfig(config)
    }

    fun startMediaPlayer(url:String?,listener: OnPlayOperationListener){
        if (TextUtils.isEmpty(url)) return
        // Only the first listener is attached; listener arguments in later calls are ignored.
        if(mListener == null){
            mListener = listener
            mIjkVideoView.setOperationListener(listener)
        }
        if (url.isNotEmptyOrNull()){
            mIjkVideoView.setUrl(url)
            mIjkVideoView.start()
            isStart = true
            isPlaying = true
        }
    }

    fun pauseMediaPlayer(){
        // Cleared even when the view was not playing.
        isPlaying = false
        if (mIjkVideoView.isPlaying){
            mIjkVideoView.pause()
        }
    }

    fun resumeMediaPlayer(){
        isPlaying = true
        if (!mIjkVideoView.isPlaying){
            mIjkVideoView.resume()
        }
    }

    fun stopMediaPlayer(){
        isStart = false
        isPlaying = false
        mIjkVideoView.stopPlayback()
    }

    fun release(){
        mIjkVideoView.release()
    }

}
