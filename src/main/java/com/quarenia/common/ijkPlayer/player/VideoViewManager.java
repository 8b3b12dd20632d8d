package com.quarenia.common.ijkPlayer.player;

/**
 * The video view that plays now, among those whose config adds them to the player manager.
 */
public class VideoViewManager {

    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private BaseIjkVideoView mPlayer;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(BaseIjkVideoView player) {
        mPlayer = player;
    }

    /**
     * Stops the view that played until now when another one starts.
     */
    void releaseVideoPlayerIfOther(BaseIjkVideoView player) {
        if (mPlayer != null && mPlayer != player) mPlayer.stopPlayback();
    }

    public BaseIjkVideoView getCurrentVideoPlayer() {
        return mPlayer;
    }

    public void startVideoPlayer() {
        if (mPlayer != null) mPlayer.resume();
    }

    public void pauseVideoPlayer() {
        if (mPlayer != null) mPlayer.pause();
    }

    public void releaseVideoPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
