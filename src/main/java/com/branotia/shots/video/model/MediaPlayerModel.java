/*
 * Holds one shared IjkVideoView, built on the application context, for playing a media URL, and
 * stores the start and end of a cut range. Callers get it through getInstance, may add state
 * listeners, and then drive playback with start, pause, resume, seek, stop and release calls. The
 * cut range is plain state: setProgress stores it and the getters read it back, but no playback
 * method uses it.
 */
package com.branotia.shots.video.model;

import android.text.TextUtils;

import com.branotia.shots.video.VideoShotsApp;
import com.quarenia.common.ijkPlayer.listener.OnVideoViewStateChangeListener;
import com.quarenia.common.ijkPlayer.player.IjkVideoView;
import com.quarenia.common.ijkPlayer.player.PlayerConfig;
import com.quarenia.common.utils.LogUtils;

public class MediaPlayerModel {

    /**
     * Created on the first getInstance call and never cleared, so every caller shares one player.
     */
    private static MediaPlayerModel singleton = null;

    private IjkVideoView mIjkVideoView;

    // 音频剪切进度设置
    private float mCutProgress = 0;

    /**
     * Holds the end argument passed to setProgress; resetProgress leaves it unchanged.
     */
    private float mDuration = 0;
    
    /**
     * Building the view on the application context keeps the shared instance from holding any
     * Activity.
     */
    private MediaPlayerModel() {
        mIjkVideoView = new IjkVideoView(VideoShotsApp.getAppContext());

        PlayerConfig mPlayerConfig = new PlayerConfig.Builder().setLooping().build();
        // The builder turns looping on, but the flag is cleared right after, so playback does not
        // loop.
        mPlayerConfig.isLooping = false;
        mPlayerConfig.addToPlayerManager = true;
        mPlayerConfig.enableInfoChange = false;
        mIjkVideoView.setPlayerConfig(mPlayerConfig);
    }

    public static MediaPlayerModel getInstance() {
        if (singleton == null) {
            singleton = new MediaPlayerModel();
        }

        return singleton;
    }

    public void setStatusChangListener(OnVideoViewStateChangeListener onVideoViewStateChangeListener) {
        if (mIjkVideoView != null) {
            mIjkVideoView.addOnVideoViewStateChangeListener(onVideoViewStateChangeListener);
        }
    }

    /**
     * A null or empty URL is ignored. Otherwise current playback is stopped before the new URL is
     * set and started.
     */
    public void startMediaPlayer(String mp3URL) {
        if (TextUtils.isEmpty(mp3URL)) {
            return;
        }

        stopMediaPlayer();

        if (mIjkVideoView != null && !TextUtils.isEmpty(mp3URL)) {
            mIjkVideoView.setUrl(mp3URL);
            mIjkVideoView.start();
        }
    }

    /**
     * Calls start only when nothing is playing, so a call during playback does nothing.
     */
    public void reSetMediaPlayer() {
        if (mIjkVideoView != null && !mIjkVideoView.isPlaying()) {
            mIjkVideoView.start();
        }
    }

    public void stopMediaPlayer() {
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
        }
    }

    public void pauseMediaPlayer() {
        if (mIjkVideoView != null && mIjkVideoView.isPlaying()) {
            mIjkVideoView.pause();
        }
    }

    /**
     * Uses the same guard as reSetMediaPlayer but calls resume instead of start.
     */
    public void resumeMediaPlayer() {
        if (mIjkVideoView != null && !mIjkVideoView.isPlaying()) {
            mIjkVideoView.resume();
        }
    }

    public void releaseMediaPlayer() {
        if (mIjkVideoView != null) {
            mIjkVideoView.setEnableInfoChange(true);
            mIjkVideoView.release();
        }
    }

    /**
     * Start always follows the seek, so seeking while paused also resumes playback.
     */
    public void seekTo(long msec) {
        if (mIjkVideoView != null) {
            mIjkVideoView.seekTo(msec);
            mIjkVideoView.start();
        }
    }

    /**
     * For example, setProgress(5.5f, 30f) makes getProgress return 5.5, getDuration return 30 and
     * isCut return true.
     */
    public void setProgress(float start, float end) {
        mCutProgress = start;
        mDuration = end;
        LogUtils.i("MediaPlayerModel", "设置音乐剪切区间: start="+ start + ", end="+end);
    }

    public float getProgress() {
        LogUtils.i("MediaPlayerModel", "获取到音乐剪切开始进度: " + mCutProgress);
        return  mCutProgress;
    }

    public float getDuration() {
        LogUtils.i("MediaPlayerModel", "获取到音乐剪切总长度: " + mDuration);
        return mDuration;
    }

    /**
     * Clears only the start value, so isCut becomes false while the stored end value stays.
     */
    public void resetProgress() {
        mCutProgress = 0f;
        LogUtils.i("MediaPlayerModel", "音乐剪切进度重置为: " + "0.00");
    }

    /**
     * Looks only at the start value: a range from 0 to 30 counts as not cut.
     */
    public boolean isCut() {
        return mCutProgress != 0;
    }

    public IjkVideoView getIjkVideoView() {
        return mIjkVideoView;
    }
}
